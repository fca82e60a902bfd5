package com.telmeno.core.adcore.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.telmeno.core.adcore.ad.controller.PositionConfigManager;
import com.telmeno.core.adcore.ad.controller.PositionRequest;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLifecycleListener;
import com.telmeno.core.adcore.ad.loader.AdLoadController;
import com.telmeno.core.adcore.ad.loader.NoFillAdLoader;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.loader.cache.AdCache;
import com.telmeno.core.adcore.ad.loader.cache.AdLoaderCachePool;
import com.telmeno.core.adcore.ad.loader.cache.StatisticsAdBeanCache;
import com.telmeno.core.adcore.ad.loader.manager.AdLoaderManager;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.ad.statistics.bean.AdStatisticsRecord;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.adcore.core.managers.BidRecordManager;
import com.telmeno.core.adcore.core.bean.ExtraRewardData;
import com.telmeno.core.base.common.ad.SceneAdRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import unnamed.AdCallback;
import unnamed.AdTaskManager;

/**
 * One ad request of one position: takes the position's config (fetched from the server through
 * PositionConfigManager when none is cached), makes a loader (SDK worker) for each of its items through the item's
 * AdSource, loads the bidding items side by side and the waterfall items one after another in the request's loader
 * group (AdLoadController; each failure hands on to the next), picks the loaded ad with the highest price (with bidding
 * items, a bidding round orders the loaders by price and its first ready one wins), and shows it; the listener gets
 * loaded/failed and the shown ad's show, click, reward and close events. A loaded ad that was not shown is reused by
 * the next load, and stays in the position's cache pool (AdLoaderCachePool) until shown. Candidates that have not
 * answered within {@link #LOAD_TIMEOUT_MS} are timed out and the request goes on with what has loaded.
 */
public class AdWorker {
    /** How long a request waits for its candidates. */
    public static final long LOAD_TIMEOUT_MS = 5000;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = this::onTimeout;
    private final Context context;
    private final SceneAdRequest request;
    private AdWorkerParams params;
    private IAdListener listener;
    private PositionConfigBean config;
    private final List<AdLoader> candidates = new ArrayList<>();
    private AdLoader loader;
    /** The request's loader group: the waterfall chain, run by its load step. */
    private AdLifecycleListener group = new NoFillAdLoader();
    /** The bidding loaders of the request; with any, a bidding round (AdLoadController's LoadingTask) ends the request. */
    private final List<AdLoader> bidders = new ArrayList<>();
    private AdLoadController biddingRound;
    private AdLoader waterfallHead;
    private final Map<String, AdStatisticsRecord> records = new HashMap<>();
    /** The request's statistics session: what was asked, by which strategy, and what filled. */
    private final AdSession session;
    private int pending;
    private String sessionId;
    private boolean loading;
    private boolean timedOut;

    public AdWorker(Context context, SceneAdRequest request, AdWorkerParams params) {
        this(context, request, params, null);
    }

    public AdWorker(Context context, SceneAdRequest request, AdWorkerParams params, IAdListener2 listener) {
        this.context = context;
        this.request = request;
        this.params = params == null ? new AdWorkerParams() : params;
        this.listener = listener;
        this.session = new AdSession(request.getPositionId());
    }

    public void setAdListener(IAdListener listener) {
        this.listener = listener;
    }

    public String getAdId() {
        return request.getPositionId();
    }

    public AdLoader getLoader() {
        return loader;
    }

    /** The request's loader group. */
    public AdLifecycleListener getLifecycleListener() {
        return group;
    }

    /** The source type of the loaded ad, or null before an ad has loaded. */
    public String getSourceKey() {
        return loader == null || loader.getSource() == null ? null : loader.getSource().getSourceType();
    }

    /** The load record of one source of this request: its loaded ad's statistics. */
    public AdStatisticsRecord getRecord(String sourceKey) {
        AdStatisticsRecord record = records.get(sourceKey);
        if (record == null) {
            record = new AdStatisticsRecord();
            record.setSourceName(sourceKey);
            records.put(sourceKey, record);
        }
        return record;
    }

    public AdWorkerParams getParams() {
        return params;
    }

    public AdWorkerParams getAdWorkerParams() {
        return params;
    }

    /** The position config this request loaded by. */
    public PositionConfigBean getAdData() {
        return config;
    }

    public boolean isReady() {
        return loader != null && loader.isLoadSucceed() && !loader.isHasShown();
    }

    public void load(Activity activity, AdWorkerParams params) {
        if (params != null) {
            this.params = params;
        }
        load();
    }

    public void preload() {
        load();
    }

    public void prepare() {
        if (!isReady()) {
            load();
        }
    }

    public void load() {
        if (loading) {
            return;
        }
        if (isReady()) {
            notifyLoaded();
            return;
        }
        String positionId = request.getPositionId();
        session.markRequest(this, "load", positionId);
        config = AdCache.get(positionId);
        if (config == null || config.isEmpty()) {
            // the position's config comes from the server first; its answer starts the load
            loading = true;
            PositionConfigManager.getInstance(context).requestPositionConfig(
                    new PositionRequest(positionId, AdCoreManager.getProductId(), new AdCallback() {
                        @Override
                        public void loadAds(PositionConfigBean configBean) {
                            loading = false;
                            config = configBean;
                            loadBy(configBean);
                        }

                        @Override
                        public void onAdError(int errorCode, String errorMessage) {
                            fail(new ErrorInfo(errorCode, errorMessage));
                        }
                    }));
            return;
        }
        loadBy(config);
    }

    private void loadBy(PositionConfigBean config) {
        String positionId = request.getPositionId();
        session.bindConfig(config, params.getAdScene());
        session.applyStrategy(config);
        if (AdLoaderManager.isShowLimitReached(context, positionId, config.getShowLimit())) {
            fail(new ErrorInfo(-2, "show limit reached for position " + positionId));
            return;
        }
        candidates.clear();
        bidders.clear();
        biddingRound = null;
        sessionId = UUID.randomUUID().toString();
        List<AdLoader> bidding = createLoaders(config.getBidConfigs());
        bidders.addAll(bidding);
        List<AdLoader> waterfall = createLoaders(config.getAdConfig());
        AdLoader head = AdLoaderManager.linkWaterfall(waterfall);
        waterfallHead = head;
        candidates.addAll(bidding);
        AdLoadController waterfallGroup = null;
        if (head != null) {
            candidates.add(head);
            waterfallGroup = new AdLoadController(this, positionId, head);
            group = waterfallGroup;
        } else {
            group = new NoFillAdLoader();
        }
        for (AdLoader each : bidding) {
            each.setParentAdLoaderStratifyGroup(group);
        }
        if (candidates.isEmpty()) {
            fail(new ErrorInfo(-3, "no ad source for position " + positionId));
            return;
        }
        loading = true;
        timedOut = false;
        pending = candidates.size();
        mainHandler.postDelayed(timeout, LOAD_TIMEOUT_MS);
        for (AdLoader each : bidding) {
            each.load();
        }
        if (waterfallGroup != null) {
            waterfallGroup.load();
        }
    }

    /** Whether the request stopped waiting for its candidates. */
    public boolean isTimeOut() {
        return timedOut;
    }

    /** The candidates still loading are timed out (their late answers are dropped); the request takes what loaded. */
    private void onTimeout() {
        if (!loading || biddingRound != null) {
            return;
        }
        timedOut = true;
        if (group instanceof AdLoadController) {
            ((AdLoadController) group).markTimeOut();
        }
        for (AdLoader head : candidates) {
            for (AdLoader each = head; each != null; each = each.getNextLoader()) {
                if (!each.isLoadSucceed()) {
                    each.markTimeOut();
                }
            }
        }
        finishRound();
    }

    private List<AdLoader> createLoaders(List<PositionConfigBean.PositionConfigItem> items) {
        List<AdLoader> loaders = new ArrayList<>();
        if (items == null) {
            return loaders;
        }
        for (PositionConfigBean.PositionConfigItem item : items) {
            AdSourceRegistry registry = AdSourceRegistry.initInstance(AdCoreManager.getAdConfig());
            AdSource source = registry.getSource(item.getAdPlatform());
            if (source == null) {
                source = registry.resolveSource(item.getAdPlatform());
            }
            LoaderListener loaderListener = new LoaderListener();
            AdLoader created = source.createLoader(context, item, loaderListener, params, request.getPositionId());
            if (created != null) {
                loaderListener.loader = created;
                created.getStatisticsAdBean().setSessionId(sessionId);
                loaders.add(created);
            }
        }
        return loaders;
    }

    /** A candidate (a bidding loader, or the waterfall as a whole) answered. */
    private void onCandidateDone(AdLoader answered, boolean loaded) {
        if (!loading || answered.isTimeOut()) {
            return;
        }
        if (loaded) {
            answered.markLoaded();
            // the waterfall answers through the loader that filled; it stands for the chain's head
            for (int i = 0; i < candidates.size(); i++) {
                if (inChain(candidates.get(i), answered)) {
                    candidates.set(i, answered);
                }
            }
        }
        if (--pending > 0) {
            return;
        }
        finishRound();
    }

    /**
     * All candidates answered (or timed out): without bidding the result goes out at once; with bidding, a bidding
     * round over the bidding loaders and the waterfall chain orders them by price and hands the result out.
     */
    private void finishRound() {
        if (bidders.isEmpty()) {
            new Dispatcher(this).dispatch();
            return;
        }
        AdLoader head = null;
        for (int i = bidders.size() - 1; i >= 0; i--) {
            bidders.get(i).setNextLoader(head == null ? waterfallHead : head);
            head = bidders.get(i);
        }
        biddingRound = new AdLoadController(this, request.getPositionId(), head, true);
        group = biddingRound;
        final AdLoadController round = biddingRound;
        round.setLoadingTask(round::markLoadFinished);
        round.load();
    }

    private static boolean inChain(AdLoader head, AdLoader member) {
        for (AdLoader each = head; each != null; each = each.getNextLoader()) {
            if (each == member) {
                return true;
            }
        }
        return false;
    }

    private void dispatchResult() {
        if (!loading) {
            return;
        }
        loading = false;
        mainHandler.removeCallbacks(timeout);
        // after a bidding round the first ready loader of its price order wins
        AdLoader winner = biddingRound != null ? biddingRound.findReadyLoader() : AdLoaderManager.pickWinner(candidates);
        if (winner == null) {
            fail(new ErrorInfo(-4, "no fill for position " + request.getPositionId()));
            return;
        }
        for (AdLoader each : candidates) {
            if (each != winner && each.isLoadSucceed()) {
                winner.notifyBiddingResult(each);
            }
        }
        loader = winner;
        AdStatisticsRecord record = getRecord(getSourceKey());
        record.setAdBean(winner.getStatisticsAdBean());
        record.setSuccess(true);
        winner.notifyWin();
        BidRecordManager.getInstance().record(winner.getPositionType(), winner);
        StatisticsAdBean bean = winner.getStatisticsAdBean();
        bean.setPositionId(request.getPositionId());
        StatisticsAdBeanCache.getInstance().putStatisticsAdBean(request.getPositionId(), bean);
        session.onLoadSuccess(this, winner);
        // the loaded ads of the request go into the position's cache pool until they are shown
        for (AdLoader each : candidates) {
            if (each.isLoadSucceed() && each.isSupportCache()) {
                AdLoaderCachePool.getInstance().putLoader(request.getPositionId(), each);
            }
        }
        notifyLoaded();
    }

    private void notifyLoaded() {
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    private void fail(ErrorInfo error) {
        loading = false;
        mainHandler.removeCallbacks(timeout);
        session.onLoadError(this, null, error);
        if (listener != null) {
            listener.onAdFailed(error.getMessage());
        }
    }

    public void show(Activity activity) {
        if (!isReady()) {
            if (listener instanceof IAdListener2) {
                ((IAdListener2) listener).onAdShowFailed(new ErrorInfo(-5, "no ad ready"));
            } else if (listener != null) {
                listener.onAdShowFailed();
            }
            return;
        }
        session.markRequest(this, "show", request.getPositionId());
        loader.show(activity);
    }

    /** Marks on the ad's statistics when the app took the loaded ad. */
    public void trackMGet() {
        if (loader != null) {
            loader.getStatisticsAdBean().setGetTime(System.currentTimeMillis());
        }
    }

    /** Marks on the ad's statistics when the app asked for the ad to be prepared. */
    public void trackMPrepare() {
        if (loader != null) {
            loader.getStatisticsAdBean().setPrepareTime(System.currentTimeMillis());
        }
    }

    public void destroy() {
        for (AdLoader each : candidates) {
            for (AdLoader l = each; l != null; l = l.getNextLoader()) {
                l.destroy();
            }
        }
        candidates.clear();
        loader = null;
        loading = false;
    }

    /** Tells what a request is doing: whether its ad came through bidding. */
    public static class Checker {
        private final AdWorker worker;

        public Checker(AdWorker worker) {
            this.worker = worker;
        }

        public boolean isBidding() {
            return worker.loader != null && worker.loader.isBiddingMode();
        }
    }

    /** Hands a request's result out once all its candidates have answered. */
    public static class Dispatcher {
        private final AdWorker worker;

        public Dispatcher(AdWorker worker) {
            this.worker = worker;
        }

        /** On the main thread: at once there, else posted to it. */
        public void dispatch() {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                worker.dispatchResult();
            } else {
                worker.mainHandler.post(worker::dispatchResult);
            }
        }
    }

    /** The listener each loader reports to; events of the shown loader reach the request's listener. */
    private class LoaderListener implements IAdListener2 {
        AdLoader loader;

        private boolean isShown() {
            return loader == AdWorker.this.loader;
        }

        @Override
        public void onAdLoaded() {
            onCandidateDone(loader, true);
        }

        @Override
        public void onAdFailed(String message) {
            onCandidateDone(loader, false);
        }

        @Override
        public void onAdShowed() {
            if (isShown()) {
                AdLoaderManager.recordShow(context, request.getPositionId());
                // the shown ad's price goes to the eCPM and count tasks
                AdTaskManager.getInstance().loadAds(loader);
                if (listener != null) {
                    listener.onAdShowed();
                }
            }
        }

        @Override
        public void onAdShowFailed() {
            if (isShown() && listener != null) {
                listener.onAdShowFailed();
            }
        }

        @Override
        public void onAdShowFailed(ErrorInfo errorInfo) {
            if (isShown() && listener instanceof IAdListener2) {
                ((IAdListener2) listener).onAdShowFailed(errorInfo);
            } else {
                onAdShowFailed();
            }
        }

        @Override
        public void onAdClicked() {
            if (isShown() && listener != null) {
                listener.onAdClicked();
            }
        }

        @Override
        public void onAdClosed() {
            if (isShown() && listener != null) {
                listener.onAdClosed();
            }
        }

        @Override
        public void onVideoFinish() {
            if (isShown() && listener != null) {
                listener.onVideoFinish();
            }
        }

        @Override
        public void onRewardFinish() {
            if (isShown() && listener != null) {
                listener.onRewardFinish();
            }
        }

        @Override
        public void onSkippedVideo() {
            if (isShown() && listener != null) {
                listener.onSkippedVideo();
            }
        }

        @Override
        public void onStimulateSuccess() {
            if (isShown() && listener != null) {
                listener.onStimulateSuccess();
            }
        }

        @Override
        public void onStimulateFail(ErrorInfo errorInfo) {
            if (isShown() && listener instanceof IAdListener2) {
                ((IAdListener2) listener).onStimulateFail(errorInfo);
            }
        }

        @Override
        public void onAdExtraReward(ExtraRewardData extraRewardData) {
            if (isShown() && listener instanceof IAdListener2) {
                ((IAdListener2) listener).onAdExtraReward(extraRewardData);
            }
        }
    }
}
