package com.telmeno.core.adcore.ad.loader;

import com.telmeno.core.adcore.ad.cache.CacheComparator;
import com.telmeno.core.adcore.ad.cache.ValidCache;
import com.telmeno.core.adcore.ad.loader.cache.AdLoaderCachePool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Reads the valid caches of a position from the cache pool. */
public class ValidCacheFinder {
    private ValidCacheFinder() {
    }

    /** The id of a cached ad: its request's session and its SDK slot. */
    public static String cacheId(AdLoader loader) {
        return loader.getSessionId() + "_" + loader.getPositionId();
    }

    /** The position's loaded ads that may still be shown, the highest price first, at most {@code limit}. */
    @SuppressWarnings("unchecked")
    public static List<ValidCache> findValidCaches(String positionId, int limit) {
        List<ValidCache> caches = new ArrayList<>();
        for (AdLoader loader : AdLoaderCachePool.getInstance().getLoaders(positionId, null, true)) {
            caches.add(new ValidCache(cacheId(loader), loader.getEcpm()));
        }
        Collections.sort(caches, new CacheComparator());
        return caches.size() > limit ? new ArrayList<>(caches.subList(0, limit)) : caches;
    }
}
