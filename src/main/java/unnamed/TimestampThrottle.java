/*
 * Keeps a last-time value in memory, backed by a PreferenceStore, alongside a fixed 30-second
 * interval. getLastTime reads the stored value again whenever the cached one is more than 30
 * seconds behind the current clock; setLastTime writes to both the store and the cache.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreManager;

public class TimestampThrottle {
    private static final int intervalMillis = 30000;
    /**
     * Starts at zero, so the first getLastTime call always reads the store.
     */
    private long lastTime = 0;
    private final PreferenceStore store = new PreferenceStore(AdCoreManager.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));

    public long getLastTime() {
        long startTime = System.currentTimeMillis();
        // With lastTime 1,000,000 and the clock at 1,040,000 the gap is 40,000 ms, above 30,000,
        // so the store is read again; at 1,020,000 the cached value is returned.
        if (System.currentTimeMillis() - this.lastTime > ((long) intervalMillis)) {
            this.lastTime = this.store.getLong(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        long result = this.lastTime;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449825L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public long getInterval() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449825L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return (long) intervalMillis;
    }

    public void setLastTime(long lastTime) {
        long startTime = System.currentTimeMillis();
        // The store is written before the field, so a later reread from the store returns this
        // same value.
        this.store.saveLong(StringDecoder.decode(new byte[]{}, new byte[]{}), lastTime);
        this.lastTime = lastTime;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449825L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
