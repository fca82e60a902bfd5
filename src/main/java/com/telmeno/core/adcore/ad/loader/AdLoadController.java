package com.telmeno.core.adcore.ad.loader;

import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.AdWorkerParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AppLog;

/**
 * The loader group of one request: runs its chain of loaders through its load step ({@link AdLoadTask}), from the
 * head on (each failure hands on to the next loader), or takes a loaded ad of the chain that was not shown yet when it
 * loads from its cache pool. The request stops it when it stops waiting.
 * A bidding round ({@link LoadingTask}) is a group over all the request's answered loaders: it takes each source's best
 * bidding price, orders the chain by price ({@link #applyBiddingPrices}) and hands the request its result; the first
 * ready loader of that order wins.
 */
public class AdLoadController extends AdLifecycleListener {
    final String logTag = "AdLoadController";
    final String logPrefix;
    final String loadInfo;
    final boolean logFile = false;
    final String placeId;
    final AdWorker workerConfig;
    final String sceneId;
    /** The request waiting for the bidding round; told once the round has ordered the loaders and answered. */
    LoadingListener loadingTask;
    boolean biddingFinished;
    boolean loadFinished;
    boolean hasReadyLoader;
    /** Whether the ready ad is handed on as soon as the round is over, with no request waiting. */
    boolean autoShow;
    int stateCode;
    private StateListener listener;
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

    /** The request that waits for a bidding round. */
    public interface LoadingListener {
        void onLoaded();
    }

    /** Told whether the position has an ad once a bidding round starts loading. */
    public interface StateListener {
        void notifyState(int state, boolean hasAd);
    }

    /** Told when the group is asked to load again. */
    public interface RefreshListener {
        void onRefresh();
    }

    public AdLoadController(AdWorker worker, String placeId, AdLoader firstLoader) {
        this(worker, placeId, firstLoader, false);
    }

    /** A group whose load step is a bidding round when {@code bidding}. */
    public AdLoadController(AdWorker worker, String placeId, AdLoader firstLoader, boolean bidding) {
        this.workerConfig = worker;
        this.sceneId = worker.getParams() == null ? null : worker.getParams().getAdScene();
        this.placeId = placeId;
        this.firstLoader = firstLoader;
        this.logPrefix = "[" + placeId + "] ";
        StringBuilder info = new StringBuilder();
        for (AdLoader each = firstLoader; each != null; each = each.getNextLoader()) {
            each.setParentAdLoaderStratifyGroup(this);
            info.append(each.getPositionId()).append(' ');
        }
        this.loadInfo = info.toString().trim();
        this.loadStep = bidding ? new LoadingTask(this) : new AdLoadTask(this);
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

    boolean isLoadFinished() {
        return loadFinished;
    }

    AdWorkerParams getLoadParams() {
        return workerConfig.getParams();
    }

    StateListener getListener() {
        return listener;
    }

    /** The first loader of the chain that loaded and was not shown. */
    public AdLoader findReadyLoader() {
        return getLoader();
    }

    /** No ready loader: the group has no ad; {@code notify}: the request learns it at once. */
    void handleEmpty(boolean notify) {
        hasAdReady = false;
        if (notify) {
            new AdWorker.Dispatcher(workerConfig).dispatch();
        }
    }

    /** Hands the ready ad to the request. */
    void showReadyAd() {
        if (findReadyLoader() != null) {
            new AdWorker.Dispatcher(workerConfig).dispatch();
        }
    }

    /** With no request waiting, the chain goes on loading. */
    void loadNext() {
        beginNormalLoad();
    }

    public void setLoadingTask(LoadingListener loadingTask) {
        this.loadingTask = loadingTask;
    }

    /** The round is over: nothing more loads in it. */
    public void markLoadFinished() {
        biddingFinished = true;
        loadFinished = true;
        isLoading = false;
    }

    /**
     * Orders the chain by price: each source keeps only its bidding loaders at its best price ({@code bestBySource},
     * -1: no price), which go in before the first other loader of a lower price; a bidding loader with no price, or
     * below its source's best, leaves the chain (the request tells the loaded ones that they lost). {@code task}: the
     * request that waits for the round.
     */
    void applyBiddingPrices(Map<String, Double> bestBySource, LoadingListener task) {
        List<AdLoader> ordered = new ArrayList<>();
        List<AdLoader> bidders = new ArrayList<>();
        for (AdLoader each = firstLoader; each != null; each = each.getNextLoader()) {
            (each.isBiddingMode() || each.isMultilevelMode() ? bidders : ordered).add(each);
        }
        for (AdLoader bidder : bidders) {
            Double sourceBest = bestBySource.get(bidder.getSource().getSourceType());
            boolean priced = bidder.isLoadSucceed() || bidder.isBiddingStatusS2sGetPriceSuccess();
            if (!priced || sourceBest == null || bidder.getEcpmByProperty() < sourceBest) {
                continue;
            }
            int at = 0;
            while (at < ordered.size() && ordered.get(at).getEcpm() >= bidder.getEcpmByProperty()) {
                at++;
            }
            ordered.add(at, bidder);
        }
        for (int i = 0; i < ordered.size(); i++) {
            ordered.get(i).setNextLoader(i + 1 < ordered.size() ? ordered.get(i + 1) : null);
        }
        firstLoader = ordered.isEmpty() ? null : ordered.get(0);
    }
}
