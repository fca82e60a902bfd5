/*
 * Keeps a few string and long values in one MMKV instance fetched through MmkvProvider by a
 * decoded identifier. Each accessor calls getStore() again instead of caching the handle, and
 * readers fall back to "" or 0 for keys never written. writeTextAndStamp stores a string together
 * with the current wall-clock time, which getStoredString and readStamp read back;
 * writeText/readText and writeLong/readLong are independent pairs. Every method times itself and
 * prints when that exceeds a fixed threshold.
 */
package unnamed;

import com.tencent.mmkv.MMKV;
import com.telmeno.core.base.utils.MmkvProvider;

import static com.syvetor.vipgift.StringDecoder.decode;

public class MmkvStore2 {
    /**
     * Selects the MMKV instance; the other four constants are entry keys inside it.
     */
    private static final String primaryKey = decode(new byte[]{}, new byte[]{});
    private static final String stringKey = decode(new byte[]{}, new byte[]{});
    private static final String stampKey = decode(new byte[]{}, new byte[]{});
    private static final String longKey = decode(new byte[]{}, new byte[]{});
    private static final String textKey = decode(new byte[]{}, new byte[]{});

    public static MMKV getStore() {
        long stimedMs = System.currentTimeMillis();
        MMKV result = MmkvProvider.getMmkv(primaryKey);
        long elapsedMs = System.currentTimeMillis() - stimedMs;
        // Prints the elapsed milliseconds with a decoded suffix only above this fixed threshold;
        // each method below ends with the same check.
        if (elapsedMs > 1700735449809L) {
            System.out.println(elapsedMs + decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public static String getStoredString() {
        long stimedMs = System.currentTimeMillis();
        String result = getStore().getString(stringKey, "");
        long elapsedMs = System.currentTimeMillis() - stimedMs;
        if (elapsedMs > 1700735449809L) {
            System.out.println(elapsedMs + decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public static String readText() {
        long stimedMs = System.currentTimeMillis();
        String result = getStore().getString(textKey, "");
        long elapsedMs = System.currentTimeMillis() - stimedMs;
        if (elapsedMs > 1700735449809L) {
            System.out.println(elapsedMs + decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public static long readStamp() {
        long stimedMs = System.currentTimeMillis();
        long result = getStore().getLong(stampKey, 0);
        long elapsedMs = System.currentTimeMillis() - stimedMs;
        if (elapsedMs > 1700735449809L) {
            System.out.println(elapsedMs + decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public static long readLong() {
        long stimedMs = System.currentTimeMillis();
        long result = getStore().getLong(longKey, 0);
        long elapsedMs = System.currentTimeMillis() - stimedMs;
        if (elapsedMs > 1700735449809L) {
            System.out.println(elapsedMs + decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * The two encode calls are separate, so a reader between them can see the new string with the
     * previous stamp; the stamp is taken after the string is written.
     */
    public static void writeTextAndStamp(String content) {
        long stimedMs = System.currentTimeMillis();
        getStore().encode(stringKey, content);
        getStore().encode(stampKey, System.currentTimeMillis());
        long elapsedMs = System.currentTimeMillis() - stimedMs;
        if (elapsedMs > 1700735449809L) {
            System.out.println(elapsedMs + decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Whatever long is passed is stored as is under longKey and returned unchanged by readLong.
     */
    public static void writeLong(long timestamp) {
        long stimedMs = System.currentTimeMillis();
        getStore().encode(longKey, timestamp);
        long elapsedMs = System.currentTimeMillis() - stimedMs;
        if (elapsedMs > 1700735449809L) {
            System.out.println(elapsedMs + decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void writeText(String content) {
        long stimedMs = System.currentTimeMillis();
        getStore().encode(textKey, content);
        long elapsedMs = System.currentTimeMillis() - stimedMs;
        if (elapsedMs > 1700735449809L) {
            System.out.println(elapsedMs + decode(new byte[]{}, new byte[]{}));
        }
    }
}
