/*
 * Keeps one boolean flag in a PreferenceStore opened on the AdCoreManager context. getFlag reads
 * the flag, true by default, and setFlag overwrites it under the same key, so a value saved
 * through one instance is read by another that opens the same store.
 */
package unnamed;

import com.telmeno.core.adcore.core.AdCoreManager;
import com.syvetor.vipgift.StringDecoder;

public class FlagStore {

    private final PreferenceStore store;
    public FlagStore() {
        // Every instance passes the same store name, so all FlagStore objects share one underlying
        // store.
        store = new PreferenceStore(AdCoreManager.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public boolean getFlag() {
        long currentTime = System.currentTimeMillis();
        // Default true means the flag reads as set until setFlag(false) has been called.
        boolean value =  store.getBooleanOrDefault(StringDecoder.decode(new byte[]{}, new byte[]{}),
                true);
        long elapsed = System.currentTimeMillis() - currentTime;
        if (elapsed > 1700735449825L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return value;
    }

    public void setFlag(boolean flag) {
        long startTime = System.currentTimeMillis();
        store.saveBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), flag);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449825L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
