/*
 * Loads ads for one position through a cache pool, changing a few BaseAdLoader2 hooks. Cache
 * validity is always reported as true, preloading and loader skipping are turned off, and showAd
 * displays nothing. loadWithCache lets only cache-capable loaders reach the base logic. startLoad
 * adds each loader to loaderList, and when cacheConfig exists it also updates the load state and
 * starts the loader at once, before deferring to the base startLoad.
 */
package com.telmeno.core.adcore.ad.loader;

import android.app.Activity;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;

import unnamed.AppLog;

/**
 * 带缓存池的AdLoader
 */
public class CachedAdLoader extends BaseAdLoader2 {


    /**
     * logPrefix joins positionId, the context name and positionName with fixed decoded text
     * between them, and is read after super() has run.
     */
    public CachedAdLoader(AdLoaderContext adLoaderContext, PositionConfigBean positionConfigBean) {
        super(adLoaderContext, positionConfigBean);
        logPrefix = StringDecoder.decode(new byte[]{}, new byte[]{})
                + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoaderContext.getName()
                + StringDecoder.decode(new byte[]{},
                new byte[]{}) + positionName
                + StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Returns true on every path.
     */
    @Override
    protected boolean isCacheValid() {


        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1700735449634L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }


    /**
     * Returns false on every path, so this loader never offers preloading.
     */
    @Override
    public boolean canPreload() {


        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1700735449634L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return false;
    }

    /**
     * Shows nothing here: the activity and the priority are ignored.
     */
    @Override
    public void showAd(Activity activity, int priority) {


        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1700735449634L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Never skips a loader, whichever one is passed.
     */
    @Override
    protected boolean shouldSkipLoader(AdLoader adLoader) {


        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1700735449634L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return false;
    }

    /**
     * 不支持缓存的AdLoader只打印日志，不加载
     */
    @Override
    public void loadWithCache(AdLoader adLoader) {


        long currentTimeMillis = System.currentTimeMillis();
        // A loader that is not cache-capable is logged and the method returns before
        // super.loadWithCache. The base logic therefore only receives loaders that support
        // caching.
        if (!adLoader.isSupportCache()){
            AppLog.info(logTag, logPrefix + adLoader + StringDecoder.decode(new byte[]{}, new byte[]{}));
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1700735449634L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        super.loadWithCache(adLoader);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1700735449634L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * With no cacheConfig the loader is only added to loaderList. When a cacheConfig exists, the
     * load log is extended, the loader's state is updated with false, and the loader is added and
     * loaded straight away.
     */
    @Override
    protected void startLoad(AdLoader adLoader) {


        long currentTimeMillis = System.currentTimeMillis();
        AppLog.infoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), logFile);
        if (cacheConfig == null) {
            addLoader(loaderList, adLoader);
        } else {
            loadLog.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            updateLoadState(adLoader, false);
            // Adding comes before loadAdLoader, so the loader is already listed when its load
            // begins.
            addLoader(loaderList, adLoader);
            loadAdLoader(adLoader);
        }
        // Runs for both branches, after the loader is already in loaderList.
        super.startLoad(adLoader);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1700735449634L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


}
