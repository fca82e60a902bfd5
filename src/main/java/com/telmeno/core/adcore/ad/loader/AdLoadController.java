package com.telmeno.core.adcore.ad.loader;

import com.telmeno.core.adcore.core.AdWorker;

import unnamed.AppLog;

/**
 * The loader group of one request: runs its chain of loaders through its load step ({@link AdLoadTask}), from the
 * head on (each failure hands on to the next loader), or takes a loaded ad of the chain that was not shown yet when it
 * loads from its cache pool. The request stops it when it stops waiting.
 */
public class AdLoadController extends AdLifecycleListener {
    final String logTag = "AdLoadController";
    final String logPrefix;
    final String loadInfo;
    final boolean logFile = false;
    final String placeId;
    final AdWorker workerConfig;
    /** Whether a load first looks for a loaded ad in the chain. */
    boolean useCachePool;
    boolean loadStarted;
    boolean loadRequested;
    boolean hasAdReady;
    boolean isFirstRefresh;
    boolean isFirstLoad;
    boolean isLoading;
    boolean stopped;
    RefreshListener refreshListener;
    private final AdLoadStep loadStep;

    /** Told when the group is asked to load again. */
    public interface RefreshListener {
        void onRefresh();
    }

    public AdLoadController(AdWorker worker, String placeId, AdLoader firstLoader) {
        this.workerConfig = worker;
        this.placeId = placeId;
        this.firstLoader = firstLoader;
        this.logPrefix = "[" + placeId + "] ";
        StringBuilder info = new StringBuilder();
        for (AdLoader each = firstLoader; each != null; each = each.getNextLoader()) {
            each.setParentAdLoaderStratifyGroup(this);
            info.append(each.getPositionId()).append(' ');
        }
        this.loadInfo = info.toString().trim();
        this.loadStep = new AdLoadTask(this);
    }

    /** Starts the group through its load step. */
    public void load() {
        loadStep.createLoadTask().run();
    }

    /** The request stopped waiting: the group's loaders still loading are timed out and the group stops. */
    public void markTimeOut() {
        timeOut = true;
        for (AdLoader each = firstLoader; each != null; each = each.getNextLoader()) {
            if (!each.isLoadSucceed()) {
                each.markTimeOut();
            }
        }
        loadStep.finish();
    }

    AdLoader getCachedLoader() {
        return getLoader();
    }

    boolean hasCachedAd() {
        return getCachedLoader() != null;
    }

    /** A load from the cache pool: a loaded ad of the chain answers at once, else the chain loads. */
    void beginLoad() {
        if (hasAdReady) {
            AppLog.debugChunked(logTag, logPrefix + loadInfo);
            isLoading = false;
            return;
        }
        beginNormalLoad();
    }

    void beginNormalLoad() {
        if (isFinished() || firstLoader == null) {
            isLoading = false;
            return;
        }
        isLoading = true;
        firstLoader.load();
    }

    boolean isFinished() {
        return stopped || timeOut;
    }

    boolean isLoading() {
        return isLoading && !isFinished();
    }

    void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    /** The group this one stands for; a group that wraps no other stands for itself. */
    public AdLifecycleListener getWrapped() {
        return this;
    }
}
