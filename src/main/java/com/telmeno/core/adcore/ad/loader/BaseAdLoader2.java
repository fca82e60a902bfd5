package com.telmeno.core.adcore.ad.loader;

import android.app.Activity;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.cache.AdLoaderCachePool;

import java.util.ArrayList;
import java.util.List;

/**
 * A loader group with a cache pool (CachedAdLoader): each loader it starts joins its chain and loads; one that
 * loaded goes into the position's cache pool. Without a position config the group only keeps its loaders.
 */
public abstract class BaseAdLoader2 extends AdLifecycleListener {
    protected final String logTag = "BaseAdLoader2";
    protected final boolean logFile = false;
    protected String logPrefix;
    protected final PositionConfigBean cacheConfig;
    protected final String positionId;
    protected final String positionName;
    protected final List<AdLoader> loaderList = new ArrayList<>();
    protected final StringBuilder loadLog = new StringBuilder();

    protected BaseAdLoader2(AdLoaderContext context, PositionConfigBean config) {
        cacheConfig = config;
        positionId = config == null ? null : config.getCpAdPosId();
        positionName = config == null ? null : config.getAdPosName();
    }

    protected abstract boolean isCacheValid();

    public abstract boolean canPreload();

    public abstract void showAd(Activity activity, int priority);

    protected abstract boolean shouldSkipLoader(AdLoader adLoader);

    /** Puts a loaded loader into the position's cache pool. */
    public void loadWithCache(AdLoader adLoader) {
        if (cacheConfig != null && adLoader.isLoadSucceed()) {
            AdLoaderCachePool.getInstance().putLoader(positionId, adLoader);
        }
    }

    /** After a loader started: once it has loaded, it is cached. */
    protected void startLoad(AdLoader adLoader) {
        updateLoadState(adLoader, adLoader.isLoadSucceed());
    }

    /** Adds the loader to the list and to the end of the group's chain. */
    protected void addLoader(List<AdLoader> list, AdLoader adLoader) {
        if (list.contains(adLoader)) {
            return;
        }
        if (!list.isEmpty()) {
            list.get(list.size() - 1).setNextLoader(adLoader);
        }
        list.add(adLoader);
        firstLoader = list.get(0);
        adLoader.setParentAdLoaderStratifyGroup(this);
    }

    protected void updateLoadState(AdLoader adLoader, boolean loaded) {
        if (loaded) {
            loadWithCache(adLoader);
        }
    }

    protected void loadAdLoader(AdLoader adLoader) {
        adLoader.load();
    }
}
