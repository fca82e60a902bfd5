/*
 * A process-wide singleton that forwards cache-listener registration and valid-cache lookup to
 * classes in the ad core loader package. The membership test and registration go to the listener
 * registry's instance. Cache lookup by position and ad id goes to ValidCacheFinder.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.cache.ValidCache;

import java.util.ArrayList;
import java.util.List;

public class ValidCacheManager {

    private final List<CacheListener<ValidCache>> caches = new ArrayList<>();

    public static ValidCacheManager getInstance () {
        long startTime = System.currentTimeMillis();
        ValidCacheManager instance = SingletonHolder.INSTANCE;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449741L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return instance;
    }

    /**
     * JVM class initialisation creates INSTANCE once, on the first getInstance call, without
     * explicit locking.
     */
    private static final class SingletonHolder {
        private static final ValidCacheManager INSTANCE = new ValidCacheManager();
    }

    public boolean containsCache(CacheListener<ValidCache> cache) {
        long startTime = System.currentTimeMillis();
        // The answer comes from the external registry, so it reflects listeners registered there
        // by any caller, not only through addCache.
        boolean result = com.telmeno.core.adcore.ad.loader.CacheListenerRegistry.getInstance().contains(cache);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449741L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public void addCache(CacheListener<ValidCache> cache) {
        long startTime = System.currentTimeMillis();
        // Registration is passed straight to the registry that containsCache queries.
        com.telmeno.core.adcore.ad.loader.CacheListenerRegistry.getInstance().add(cache);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449741L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * positionId is annotated non-null. Both keys are passed unchanged to the finder, and the
     * returned list is given to the caller as-is.
     */
    public List<ValidCache> getCaches(@NonNull String positionId, int adId) {
        long startTime = System.currentTimeMillis();
        List<ValidCache> result = com.telmeno.core.adcore.ad.loader.ValidCacheFinder.findValidCaches(positionId, adId);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449741L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }
}
