/*
 * Keeps one process-wide list of cache listeners. notifyCache wraps a position's loader as a
 * ValidCache and hands it to each listener in the order they were added.
 */
package com.telmeno.core.adcore.ad.loader;

import com.telmeno.core.adcore.ad.cache.ValidCache;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.CacheListener;

/** The listeners told of each loaded ad that goes into the cache pool. */
public class CacheListenerRegistry {
    private static final CacheListenerRegistry INSTANCE = new CacheListenerRegistry();
    /**
     * The copy-on-write list lets notifyCache iterate over a snapshot while other threads add
     * listeners.
     */
    private final List<CacheListener<ValidCache>> listeners = new CopyOnWriteArrayList<>();

    public static CacheListenerRegistry getInstance() {
        return INSTANCE;
    }

    public boolean contains(CacheListener<ValidCache> listener) {
        return listeners.contains(listener);
    }

    public void add(CacheListener<ValidCache> listener) {
        // A listener already present is not added again, so it is told at most once per
        // notifyCache.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void notifyCache(String positionId, AdLoader loader) {
        // The id matches ValidCacheFinder's, session id and position id joined by "_", so
        // listeners can match it against findValidCaches results.
        ValidCache cache = new ValidCache(ValidCacheFinder.cacheId(loader), loader.getEcpm());
        for (CacheListener<ValidCache> each : listeners) {
            each.onCache(positionId, cache);
        }
    }
}
