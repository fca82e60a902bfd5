/*
 * Holds one process-wide map of ad source ID configurations, keyed by string, which is filled from
 * AdCache and read by callers. loadCache creates the singleton on first use and swaps in the map
 * that AdCache returns; reloadCache and clear both go through loadCache. getInstance throws until
 * loadCache has run once. Every method also measures its own elapsed time with
 * System.currentTimeMillis and prints it only when it exceeds a fixed threshold. The instance
 * field and the map are read and replaced without locking.
 */
package unnamed;

import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.HashMap;
import java.util.Map;

public class AdSourceConfigCache {

    public static final String LOG_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * loadCache replaces this map right after it builds the instance, so lookups see the map from
     * AdCache rather than this one.
     */
    private Map<String, AdSourceIDConfig> adSourceConfigs = new HashMap<>();

    private AdSourceConfigCache() {

    }

    /**
     * Stays null until loadCache runs, and getInstance depends on that.
     */
    private static AdSourceConfigCache instance;

    @Deprecated
    public static void loadCache(Context context) {
        // The context argument is never read, which is why reloadCache can pass null. Each call
        // replaces the map object instead of merging into it, so configs missing from the new
        // AdCache result disappear.
        long startTime = System.currentTimeMillis();
        if (instance == null) {
            instance = new AdSourceConfigCache();
        }
        instance.adSourceConfigs = com.telmeno.core.adcore.ad.loader.cache.AdCache.getAdSourceIdConfigs();
        AppLog.info(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + instance.adSourceConfigs.toString());
        long endTime = System.currentTimeMillis();
        long useTime = endTime - startTime;
        if (useTime > 1700735449613L) System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static void clear() {
        long startTime = System.currentTimeMillis();
        if (instance != null) {
            // Empties the current map first; reloadCache then assigns whatever map AdCache
            // returns.
            instance.adSourceConfigs.clear();
        }
        reloadCache();
        long endTime = System.currentTimeMillis();
        long useTime = endTime - startTime;
        if (useTime > 1700735449613L) System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static void  reloadCache() {
        long startTime = System.currentTimeMillis();
        loadCache(null);
        long endTime = System.currentTimeMillis();
        long useTime = endTime - startTime;
        if (useTime > 1700735449613L) System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static AdSourceConfigCache getInstance() {
        long startTime = System.currentTimeMillis();
        // Callers must run loadCache first, directly or through reloadCache or clear; otherwise
        // this throws IllegalStateException.
        if (instance == null) {
            IllegalStateException exception = new IllegalStateException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            long endTime = System.currentTimeMillis();
            long useTime = endTime - startTime;
            if (useTime > 1700735449613L) System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));

            throw exception;
        }
        long endTime = System.currentTimeMillis();
        long useTime = endTime - startTime;
        if (useTime > 1700735449613L) System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return instance;
    }

    public Map<String, AdSourceIDConfig> getAdSourceConfigs() {
        long startTime = System.currentTimeMillis();
        // A null map yields a fresh empty HashMap that is not stored, so writes into it are lost.
        // Otherwise the live map itself is returned, not a copy.
        if (adSourceConfigs == null) {
            HashMap<String, AdSourceIDConfig> hashMap = new HashMap<>();
            long endTime = System.currentTimeMillis();
            long useTime = endTime - startTime;
            if (useTime > 1700735449613L) System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return hashMap;
        }
        long endTime = System.currentTimeMillis();
        long useTime = endTime - startTime;
        if (useTime > 1700735449613L) System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return this.adSourceConfigs;
    }

    public AdSourceIDConfig getAdSourceConfig(String str) {
        long startTime = System.currentTimeMillis();
        if (adSourceConfigs == null) {
            long endTime = System.currentTimeMillis();
            long useTime = endTime - startTime;
            if (useTime > 1700735449613L) System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return null;
        }
        // An absent key returns null here. A key that is present but mapped to null also returns
        // null through get below, so callers cannot tell the two cases apart.
        if (!adSourceConfigs.containsKey(str)) {
            long endTime = System.currentTimeMillis();
            long useTime = endTime - startTime;
            if (useTime > 1700735449613L) System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return null;
        }
        AdSourceIDConfig adSourceIDConfig = this.adSourceConfigs.get(str);
        long endTime = System.currentTimeMillis();
        long useTime = endTime - startTime;
        if (useTime > 1700735449613L) System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return adSourceIDConfig;
    }
}
