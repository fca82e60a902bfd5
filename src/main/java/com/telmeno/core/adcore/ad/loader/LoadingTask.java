/*
 * Runs one load round for an AdLoadController as its AdLoadStep, and keeps all its state in that
 * controller's fields except loadingFlag. The runnable from createLoadTask marks the controller
 * loading and calls refreshAd, which gathers the best eCPM per source type. On its first call
 * only, refreshAd waits for AdCache to be ready and then hands the prices to onBiddingResult.
 * startLoading then runs off the calling thread: it reports status to the listener, applies the
 * prices to the controller's loading task, dispatches an AdWorker, and posts requestLoad to the
 * main thread.
 */
package com.telmeno.core.adcore.ad.loader;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.controller.AdScheduler;
import com.telmeno.core.adcore.ad.loader.cache.AdCache;
import com.telmeno.core.adcore.ad.loader.manager.AdLoaderManager;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.ResultCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AppLog;
import unnamed.DelayedCallback;
import unnamed.HandlerUtil;
import unnamed.OnceCallback;

class LoadingTask implements AdLoadStep {
    /**
     * The shared controller whose flags and loaders every method reads and writes.
     */
    private final AdLoadController context;
    private final String logTag;
    private final String logPrefix;
    /**
     * Set by the first refreshAd call and never reset in this class, so later calls on the same
     * instance only recompute prices and return.
     */
    private final AtomicBoolean loadingFlag;

    /**
     * The tag and prefix are copied once here, so later changes to the controller's values are not
     * seen.
     */
    public LoadingTask(final AdLoadController context2) {
        context = context2;
        loadingFlag = new AtomicBoolean(false);
        logTag = context2.logTag;
        logPrefix = context2.logPrefix;
    }

    @Override
    public Runnable createLoadTask() {
        long start = System.currentTimeMillis();
        try {
            Runnable task = () -> {
                onLoadStart();
            };
            return task;
        } finally {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1700735449644L) {
                System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

    }

    @Override
    public boolean tryLoadNext() {
        long start = System.currentTimeMillis();
        try {
            // With no loading task, bidding and loading are both marked finished before the check
            // below.
            if (context.loadingTask == null) {
                context.biddingFinished = true;
                context.loadFinished = true;
            } else {
                AppLog.debugChunked(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            // Returns false after triggering refreshAd when the controller reports the load
            // finished, and true otherwise.
            if (context.isLoadFinished()) {
                AppLog.info(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
                refreshAd();
                return false;
            }

            return true;
        } finally {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1700735449644L) {
                System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    @Override
    public void finish() {
        long start = System.currentTimeMillis();
        try {
            // The stopped flag makes this run once: only the first call on an unstopped controller
            // logs and refreshes.
            if (!context.stopped) {
                context.stopped = true;
                AppLog.debugChunked(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
                refreshAd();
            }

        } finally {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1700735449644L) {
                System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

    }

    @Override
    public void requestLoad() {
        long start = System.currentTimeMillis();
        try {
            // With a loading task present, the call is forwarded to its onLoaded and nothing else
            // changes here.
            if (context.loadingTask != null) {
                context.loadingTask.onLoaded();
            } else {
                AppLog.info(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
                // hasReadyLoader is cleared before the autoShow choice between showing a ready ad
                // and loading the next one.
                context.hasReadyLoader = false;
                if (context.autoShow) {
                    context.showReadyAd();
                } else {
                    context.loadNext();
                }
            }

        } finally {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1700735449644L) {
                System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

    }

    @Override
    public void release() {
        long start = System.currentTimeMillis();
        try {
            AdLoader readyLoader = context.findReadyLoader();
            // The flag records whether findReadyLoader returned a loader. handleEmpty(true) runs
            // only when none was found, and showReadyAd runs in both cases.
            context.hasReadyLoader = readyLoader != null;
            if (!context.hasReadyLoader) {
                context.handleEmpty(true);
            }

            context.showReadyAd();
        } finally {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1700735449644L) {
                System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

    }

    private void onLoadStart() {
        long start = System.currentTimeMillis();
        try {
            // isLoading is set before refreshAd, so it is already true by the time bidding work
            // starts.
            context.isLoading = true;
            AppLog.info(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
            refreshAd();
        } finally {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1700735449644L) {
                System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

    }

    private void onBiddingResult(Map<String, Double> ecpmBySource, Boolean success) {
        long start = System.currentTimeMillis();
        try {
            AppLog.info(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The prices captured when refreshAd ran are passed on unchanged, and the work moves
            // off the calling thread.
            HandlerUtil.executeAsync(() -> {
                startLoading(ecpmBySource);
            });
        } finally {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1700735449644L) {
                System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

    }

    private void startLoading(Map<String, Double> ecpmBySource) {
        long start = System.currentTimeMillis();
        try {
            // The result of computeStatus for the controller's place, scene and load params is the
            // hasAd value given to the listener.
            boolean hasAd = AdLoaderManager.computeStatus(context.placeId, context.sceneId, context.getLoadParams());
            updateLoadingState(hasAd);
            // Prices are applied and the worker dispatched before requestLoad is posted, so
            // requestLoad runs after both.
            context.applyBiddingPrices(ecpmBySource, context.loadingTask);
            (new AdWorker.Dispatcher(context.workerConfig)).dispatch();
            HandlerUtil.runOnMainThread(() -> {
                requestLoad();
            });
        } finally {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1700735449644L) {
                System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

    }

    private void updateLoadingState(boolean hasAd) {
        long start = System.currentTimeMillis();
        try {
            // Does nothing without a listener; otherwise it passes the controller's stateCode
            // together with hasAd.
            if (context.getListener() != null) {
                context.getListener().notifyState(context.stateCode, hasAd);
            }

        } finally {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1700735449644L) {
                System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

    }

    @Override
    public void refreshAd() {
        long start = System.currentTimeMillis();
        try {
            // Computed before the flag check, so every call walks the whole loader chain even when
            // it then returns without loading.
            Map<String, Double> ecpmBySource = computeEcpmBySource();
            // only the first request goes on to load
            if (loadingFlag.compareAndSet(false, true)) {
                // Callbacks are nested: delayedCallback wraps onceCallback, which wraps
                // resultCallback, which leads to onBiddingResult.
                ResultCallback<Boolean> resultCallback = ready -> onBiddingResult(ecpmBySource, ready);
                OnceCallback<Boolean> onceCallback = new OnceCallback<>(resultCallback);
                DelayedCallback<Boolean> delayedCallback = new DelayedCallback<>(onceCallback, 60, Boolean.FALSE);

                // When the cache is ready, TRUE is delivered at once on the current thread.
                // Otherwise the callback is registered with AdScheduler, and its completion
                // callback unregisters it.
                if (AdCache.isReady()) {
                    delayedCallback.onResult(Boolean.TRUE);
                } else {
                    delayedCallback.setCompletionCallback(() -> {
                        long start1 = System.currentTimeMillis();
                        try {
                            AdScheduler.getInstance().unregister(delayedCallback);
                        } finally {
                            long cost = System.currentTimeMillis() - start1;
                            if (cost > 1700735449644L) {
                                System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }

                    });
                    AdScheduler.getInstance().register(delayedCallback);
                }
                return;
            }

        } finally {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1700735449644L) {
                System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

    }

    // highest eCPM per source type among bidding and multilevel loaders; -1 when no price is known
    private Map<String, Double> computeEcpmBySource() {
        long start = System.currentTimeMillis();
        try {
            Map<String, Double> result = new HashMap<>();
            // Follows the singly linked chain from firstLoader through getNextLoader until it
            // reaches null; an empty chain yields an empty map.
            AdLoader currentLoader = context.firstLoader;

            while (true) {
                if (currentLoader == null) {
                    return result;
                }

                // Loaders in neither bidding nor multilevel mode add nothing, not even a -1 entry.
                if (currentLoader.isBiddingMode() || currentLoader.isMultilevelMode()) {
                    String sourceType = currentLoader.getSource().getSourceType();
                    double ecpm;
                    // A loader has a usable price when either its server-to-server price request
                    // succeeded or its load succeeded.
                    if (!currentLoader.isBiddingStatusS2sGetPriceSuccess() && !currentLoader.loadSucceed) {
                        ecpm = -1.0;
                    } else {
                        ecpm = currentLoader.getEcpmByProperty();
                    }

                    if (!result.containsKey(sourceType)) {
                        result.put(sourceType, ecpm);
                    } else {
                        // A stored null counts as -1. For one source, loaders priced -1 then 2.0
                        // leave 2.0, and 1.5 then -1 leave 1.5.
                        double existingEcpm = -1.0;
                        Double storedEcpm = result.get(sourceType);
                        if (storedEcpm != null) {
                            existingEcpm = storedEcpm;
                        }
                        if (ecpm > existingEcpm) {
                            result.put(sourceType, ecpm);
                        }
                    }
                }

                currentLoader = currentLoader.getNextLoader();
            }
        } finally {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1700735449644L) {
                System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

    }
}
