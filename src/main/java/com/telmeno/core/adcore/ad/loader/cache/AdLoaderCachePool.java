package com.telmeno.core.adcore.ad.loader.cache;

import androidx.annotation.Nullable;

import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.loader.CacheListenerRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The cache pool: the loaded ads of each control id (the app's ad position) that were not shown yet, the highest
 * price first. A request (AdWorker) puts the ads it loaded here; the valid caches of a position (ValidCacheManager)
 * are read from here. An ad that was shown, or whose load
 * failed, timed out or that was destroyed is no longer valid and leaves the pool.
 */
public class AdLoaderCachePool implements AdLoaderCache {
    private static final AdLoaderCachePool INSTANCE = new AdLoaderCachePool();
    private final Map<String, List<AdLoader>> pools = new HashMap<>();

    public static AdLoaderCachePool getInstance() {
        return INSTANCE;
    }

    private static boolean isValid(AdLoader loader) {
        return loader.isLoadSucceed() && !loader.isHasShown() && !loader.isTimeOut() && !loader.isDestroyed();
    }

    /** The control id's loaders, the highest price first; the invalid ones are dropped when checked. */
    private synchronized List<AdLoader> loaders(String controlId, boolean isCheckCacheValid) {
        List<AdLoader> pool = pools.get(controlId);
        if (pool == null) {
            return new ArrayList<>();
        }
        if (isCheckCacheValid) {
            for (Iterator<AdLoader> it = pool.iterator(); it.hasNext(); ) {
                if (!isValid(it.next())) {
                    it.remove();
                }
            }
        }
        List<AdLoader> sorted = new ArrayList<>(pool);
        Collections.sort(sorted, (a, b) -> Double.compare(b.getEcpm(), a.getEcpm()));
        return sorted;
    }

    /** Takes the best valid loader out of the pool. */
    @Override
    public synchronized AdLoader getLoader(String controlId) {
        AdLoader loader = peekLoader(controlId);
        if (loader != null) {
            pools.get(controlId).remove(loader);
        }
        return loader;
    }

    @Override
    public AdLoader[] getLoaders(String controlId, @Nullable AdLoader excludeLoader, boolean isCheckCacheValid) {
        List<AdLoader> list = loaders(controlId, isCheckCacheValid);
        list.remove(excludeLoader);
        return list.toArray(new AdLoader[0]);
    }

    /** The best valid loader, left in the pool. */
    @Override
    public AdLoader peekLoader(String controlId) {
        return resolveLoader(controlId, null, true);
    }

    @Override
    public synchronized void remove(String controlId) {
        pools.remove(controlId);
    }

    @Override
    public AdLoader resolveLoader(String controlId, @Nullable AdLoader excludeLoader, boolean isCheckCacheValid) {
        AdLoader[] list = getLoaders(controlId, excludeLoader, isCheckCacheValid);
        return list.length == 0 ? null : list[0];
    }

    @Override
    public boolean isAvailable(String controlId, boolean isCheckCacheValid) {
        return getLoaderCount(controlId, isCheckCacheValid) > 0;
    }

    @Override
    public void putLoader(String controlId, AdLoader loader) {
        synchronized (this) {
            List<AdLoader> pool = pools.get(controlId);
            if (pool == null) {
                pool = new ArrayList<>();
                pools.put(controlId, pool);
            }
            if (pool.contains(loader)) {
                return;
            }
            pool.add(loader);
        }
        CacheListenerRegistry.getInstance().notifyCache(controlId, loader);
    }

    @Override
    public int getLoaderCount(String controlId, boolean isCheckCacheValid) {
        return loaders(controlId, isCheckCacheValid).size();
    }

    /** Puts the loader only when the control id has no valid loader yet. */
    @Override
    public synchronized void putLoaderIfAbsent(String controlId, AdLoader loader) {
        if (!isAvailable(controlId, true)) {
            putLoader(controlId, loader);
        }
    }
}
