/*
 * Holds one string, fixed at construction, and returns it through ContentInfo.getValue after the
 * same timing check used in the other classes.
 */
package unnamed;

public class StringWrapper implements ContentInfo{
    /**
     * Final and never reassigned, so getValue always returns the constructor's argument, which may
     * be null.
     */
    private final String value;

    public StringWrapper(String value){
        this.value = value;
    }

    @Override
    public String getValue(){
        long start = System.currentTimeMillis();
        String var = value;

        long cost = System.currentTimeMillis() - start;
        if (cost > 1700735449928L) {
            // 方法耗时过长
            System.out.println(cost + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return var;
    }
}
