/*
 * Reads and writes one string in a PreferenceStore opened on the ad core application under a
 * decoded store name and key. Each read or write is timed, and the elapsed milliseconds are
 * printed only when they exceed a fixed threshold.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreManager;

public class TimedValueStore {
    /**
     * AdCoreManager.getApplication is called each time a TimedValueStore is constructed, not at
     * first use.
     */
    private final PreferenceStore store = new PreferenceStore(AdCoreManager.getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}));

    public String loadValue() {
        long startTime = System.currentTimeMillis();
        String value = store.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        long elapsed = System.currentTimeMillis() - startTime;
        // Both branches return the same value; timing decides only whether a line is printed.
        if (elapsed > 1700735449825L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return value;
        }
        return value;
    }

    public void storeValue(String value) {
        long startTime = System.currentTimeMillis();
        store.saveString(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449825L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
