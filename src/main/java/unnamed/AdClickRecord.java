/*
 * Holds one ad click: the advertised app's package name, an ad title and the click time in epoch
 * milliseconds. It reports whether that click is at least three days old. Gson maps clickTime and
 * adAppPackageName through explicit serialized names. Each accessor reads or writes its field
 * between two clock readings, and prints the elapsed time plus a decoded string only when that
 * difference passes a fixed threshold.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import com.syvetor.vipgift.StringDecoder;

public class AdClickRecord {
    /**
     * Three days in milliseconds: 3*24*3600 gives 259200 seconds, and multiplying by 1000L gives
     * 259,200,000. The L on the last factor makes the final product a long.
     */
    private static final long EXPIRE_TIME = 3 * 24 * 3600 * 1000L;

    /**
     * Epoch milliseconds of the click. It stays 0 until set, and isExpired treats 0 as expired for
     * any current time.
     */
    @SerializedName("clickTime")
    private long clickTime;

    /**
     * Unlike the other two persisted fields, this one carries no SerializedName annotation.
     */
    private String adTitle;

    //广告包名
    @SerializedName("adAppPackageName")
    private String adAppPackageName;

    public void setAdAppPackageName(String adAppPackageName) {
        long start = System.currentTimeMillis();
        this.adAppPackageName = adAppPackageName;
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        // 耗时检查，阈值极大，实际不会触发
        if (elapsed > 1700735449614L) {
    System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));

    }

    }

    /**
     * Reads the field between two clock readings, so the printout can only happen if the plain
     * read exceeded the threshold.
     */
    public long getClickTime() {
        long start = System.currentTimeMillis();
        long time = this.clickTime;
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if (elapsed > 1700735449614L) {
    System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));

    }

        return time;
    }

    public void setClickTime(long clickTime) {
        long start = System.currentTimeMillis();
        this.clickTime = clickTime;
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if (elapsed > 1700735449614L) {
    System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));

    }

    }

    /**
     * True once at least EXPIRE_TIME has passed since clickTime, with the boundary counted as
     * expired. For example, clickTime = now − 259,200,000 gives a difference of exactly
     * EXPIRE_TIME and returns true, while clickTime = now − 259,199,999 returns false. A clickTime
     * in the future gives a negative difference and false.
     */
    public boolean isExpired(){
        long start = System.currentTimeMillis();
        boolean expired = (System.currentTimeMillis() - clickTime) >= EXPIRE_TIME;
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if (elapsed > 1700735449614L) {
    System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));

    }

        return expired;
    }

    public String getAdTitle() {
        long start = System.currentTimeMillis();
        String title = adTitle;
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if (elapsed > 1700735449614L) {
    System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));

    }

        return title;
    }

    public String getAdAppPackageName() {
        long start = System.currentTimeMillis();
        String packageName = adAppPackageName;
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if (elapsed > 1700735449614L) {
    System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));

    }

        return packageName;
    }

    public void setAdTitle(String adTitle) {
        long start = System.currentTimeMillis();
        this.adTitle = adTitle;
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if (elapsed > 1700735449614L) {
    System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));

    }

    }

    @Override
    public String toString() {
        long start = System.currentTimeMillis();
        // Builds the text from the package name and clickTime only, so adTitle never appears. The
        // quote and the closing brace are added around the decoded fragments.
        String result = StringDecoder.decode(new byte[]{},new byte[]{}) + adAppPackageName + '\'' +
                StringDecoder.decode(new byte[]{},new byte[]{}) + clickTime +
                '}';
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if (elapsed > 1700735449614L) {
    System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));

    }

        return result;
    }
}
