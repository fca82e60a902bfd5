package com.telmeno.core.adcore.ad.loader;

import android.app.Activity;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.cache.AdLoaderCachePool;

/**
 * A loader group whose ad is taken as it loads (PrimeAdLoader): each loader that loads is attached to the group's
 * chain and its listener is told; the loaders that support a cache are kept in the position's cache pool.
 */
public abstract class BaseAdLoader extends AdLifecycleListener {
    protected static final String TAG = "BaseAdLoader";
    protected final boolean logToFile = false;
    protected final String prefix;
    protected final String suffix;
    protected String logPrefix;
    protected final StringBuilder sourceBuilder = new StringBuilder();
    /** Told of each loader the group takes. */
    protected LoadListener loadListener;

    public interface LoadListener {
        void onLoaded(AdLoader loader);
    }

    protected BaseAdLoader(AdLoaderContext context, PositionConfigBean positionConfig) {
        prefix = positionConfig == null ? null : positionConfig.getCpAdPosId();
        suffix = positionConfig == null ? null : positionConfig.getAdPosName();
    }

    public abstract boolean supportsCache();

    public abstract boolean isReadyToShow();

    public abstract void showAd(Activity activity, int bottomTabHeight);

    protected abstract boolean canLoad(AdLoader lastLoader);

    /** Keeps a loaded loader in the position's cache pool. */
    public void cacheLoader(AdLoader loader) {
        if (supportsCache() && loader.isLoadSucceed()) {
            AdLoaderCachePool.getInstance().putLoader(prefix, loader);
        }
    }

    /** A loader of the group loaded (the subclasses take it). */
    protected void startLoading(AdLoader tailLoader) {
    }

    protected void notifyListener(LoadListener listener, AdLoader loader) {
        if (listener != null) {
            listener.onLoaded(loader);
        }
    }

    /** Puts the loader at the end of the group's chain. */
    protected void attachLoader(AdLoader loader, boolean asHead) {
        loader.setParentAdLoaderStratifyGroup(this);
        if (asHead || firstLoader == null) {
            loader.setNextLoader(firstLoader);
            firstLoader = loader;
            return;
        }
        AdLoader tail = firstLoader;
        while (tail.getNextLoader() != null) {
            tail = tail.getNextLoader();
        }
        tail.setNextLoader(loader);
    }

    /** The group took the loader: it goes into the cache pool. */
    protected void finishLoading(AdLoader loader) {
        cacheLoader(loader);
    }
}
