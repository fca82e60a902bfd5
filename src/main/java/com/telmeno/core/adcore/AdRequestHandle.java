/*
 * Runs one app ad request (a LoadRequest) on the ad core. The constructor builds one AdWorker for
 * the request's position id, with the request's container as its banner container. The load,
 * preload, show, refresh, cancel and destroy calls all go to that worker. Worker events go back
 * through Events to the LoadCallback stored on the request. The paused flag only controls show.
 */
package com.telmeno.core.adcore;

import android.app.Activity;
import android.content.Context;

import com.syvetor.basis.componentprovider.config.LoadCallback;
import com.syvetor.basis.componentprovider.config.RecordRequestHandle;
import com.syvetor.basis.componentprovider.toggle.bean.LoadRequest;
import com.syvetor.basis.componentprovider.toggle.bean.PriceInfo;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.adcore.core.bean.ExtraRewardData;
import com.telmeno.core.base.common.ad.SceneAdRequest;

/**
 * The app's ad request (ComponentManager's ad component, createRequestHandle(LoadRequest)) run by the ad core:
 * an AdWorker for the request's position, its events handed to the request's LoadCallback.
 */
public class AdRequestHandle implements RecordRequestHandle {
    /**
     * The caller shares this request; the callback field that both setters write lives on the
     * request itself, not on this handle.
     */
    private final LoadRequest request;
    /**
     * Built once in the constructor and used by every later call, including the load that follows
     * destroy in refresh.
     */
    private final AdWorker worker;
    /**
     * Only show reads this flag; load and preload still run while paused.
     */
    private boolean paused;

    public AdRequestHandle(LoadRequest request) {
        this.request = request;
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(request.container);
        // An activity is used ahead of a plain context when both are set.
        Context context = request.activity != null ? request.activity : request.context;
        // The position id is read once here, so the worker stays bound to the id the request had
        // at construction.
        worker = new AdWorker(context, new SceneAdRequest(request.getPositionId()), params, new Events());
    }

    @Override
    public LoadRequest getLoadRequest() {
        return request;
    }

    @Override
    public LoadRequest getRequest() {
        return request;
    }

    @Override
    public void setListener(LoadCallback listener) {
        // setListener and setCallback do the same thing; null is allowed and makes Events drop
        // every later event.
        request.callback = listener;
    }

    @Override
    public void setCallback(LoadCallback callback) {
        request.callback = callback;
    }

    @Override
    public void load() {
        // onStart goes out before worker.load, so the callback sees the start before any result
        // the worker reports during that call.
        if (request.callback != null) {
            request.callback.onStart();
        }
        worker.load();
    }

    @Override
    public void requestLoad() {
        // requestLoad and start both go through load, so each also fires onStart; preload does
        // not.
        load();
    }

    @Override
    public void preload() {
        worker.preload();
    }

    @Override
    public void start() {
        load();
    }

    @Override
    public void refresh() {
        // The current ad is destroyed before the new load starts, so a show between the two has
        // nothing to show.
        worker.destroy();
        load();
    }

    @Override
    public boolean isReady() {
        return worker.isReady();
    }

    @Override
    public void show(Activity activity) {
        // A show while paused is dropped, not queued; resume does not replay it.
        if (!paused) {
            worker.show(activity);
        }
    }

    /** The price of the loaded ad and the source that serves it. */
    @Override
    public PriceInfo getPriceInfo() {
        AdLoader loader = worker.getLoader();
        // A worker without a loader yields null rather than a PriceInfo with a zero price.
        if (loader == null) {
            return null;
        }
        PriceInfo info = new PriceInfo();
        info.setPrice(loader.getEcpm());
        // A loader with no source still gives its price, with a null source type.
        info.setSource(loader.getSource() == null ? null : loader.getSource().getSourceType());
        return info;
    }

    @Override
    public void pause() {
        paused = true;
    }

    @Override
    public void resume() {
        paused = false;
    }

    @Override
    public void cancel() {
        // Unlike destroy, this keeps the callback, so a later load reports to it again.
        worker.destroy();
    }

    @Override
    public void destroy() {
        worker.destroy();
        // Once the callback is cleared, Events drops anything the worker still reports.
        request.callback = null;
    }

    /**
     * Reads request.callback on each event, so a callback set or cleared after construction takes
     * effect at once. Each forward skips a null callback.
     */
    private class Events implements IAdListener2 {
        @Override
        public void onAdLoaded() {
            if (request.callback != null) {
                request.callback.onAdLoaded();
            }
        }

        @Override
        public void onAdFailed(String message) {
            if (request.callback != null) {
                request.callback.onAdFailed(message);
            }
        }

        @Override
        public void onAdShowed() {
            if (request.callback != null) {
                request.callback.onAdShowed();
            }
        }

        @Override
        public void onAdShowFailed() {
            if (request.callback != null) {
                // A show failure goes out as onAdFailed with no message, so the callback cannot
                // tell it from a load failure.
                request.callback.onAdFailed((String) null);
            }
        }

        @Override
        public void onAdShowFailed(ErrorInfo errorInfo) {
            if (request.callback != null) {
                // Forwards the ErrorInfo's message; a null ErrorInfo gives a null message.
                request.callback.onAdFailed(errorInfo == null ? null : errorInfo.getMessage());
            }
        }

        @Override
        public void onAdClicked() {
            if (request.callback != null) {
                request.callback.onAdClicked();
            }
        }

        @Override
        public void onAdClosed() {
            if (request.callback != null) {
                request.callback.onAdClosed();
            }
        }

        @Override
        public void onVideoFinish() {
            if (request.callback != null) {
                request.callback.onAdFinished();
            }
        }

        @Override
        public void onRewardFinish() {
            if (request.callback != null) {
                request.callback.onReward();
            }
        }

        @Override
        public void onSkippedVideo() {
            if (request.callback != null) {
                request.callback.onSkip();
            }
        }

        @Override
        public void onStimulateSuccess() {
        }

        @Override
        public void onStimulateFail(ErrorInfo errorInfo) {
        }

        @Override
        public void onAdExtraReward(ExtraRewardData extraRewardData) {
        }
    }
}
