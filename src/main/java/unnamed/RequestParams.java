/*
 * Holds a url string and a data string. Each accessor reads System.currentTimeMillis() before and
 * after its work and prints the elapsed milliseconds, followed by a suffix string, when that time
 * exceeds a fixed threshold.
 */
package unnamed;

public class RequestParams {
    /**
     * Both fields start as "", but the constructor always overwrites them, and it can store null.
     */
    private  String url="";
    private  String data="";
    public RequestParams(String url,String data){
        this.url = url;
        this.data = data;
    }

    public String getUrl() {
        // The elapsed time covers only the two clock reads, and it is compared against the same
        // constant in every accessor.
        long startTime = System.currentTimeMillis();
        long loadTime = System.currentTimeMillis() - startTime;
        if (loadTime > 1700735449781L) {
            System.out.println(loadTime + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}));
        }
        return url;
    }

    public void setUrl(String url) {
        long startTime = System.currentTimeMillis();
        // The field is assigned between the two clock reads, so the measured time includes the
        // assignment.
        this.url = url;
        long loadTime = System.currentTimeMillis() - startTime;
        if (loadTime > 1700735449781L) {
            System.out.println(loadTime + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}));
        }
    }

    public void setData(String data) {
        long startTime = System.currentTimeMillis();
        this.data = data;
        long loadTime = System.currentTimeMillis() - startTime;
        if (loadTime > 1700735449781L) {
            System.out.println(loadTime + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}));
        }
    }

    public String getData() {

        long startTime = System.currentTimeMillis();
        long loadTime = System.currentTimeMillis() - startTime;
        if (loadTime > 1700735449781L) {
            System.out.println(loadTime + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}));
        }
        return data;
    }
}
