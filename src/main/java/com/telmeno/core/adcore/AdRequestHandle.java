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
    private final LoadRequest request;
    private final AdWorker worker;
    private LoadCallback listener;
    private boolean paused;

    public AdRequestHandle(LoadRequest request) {
        this.request = request;
        this.listener = request.callback;
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(request.container);
        Context context = request.activity != null ? request.activity : request.context;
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
        this.listener = listener;
    }

    @Override
    public void setCallback(LoadCallback callback) {
        this.listener = callback;
    }

    @Override
    public void load() {
        if (listener != null) {
            listener.onStart();
        }
        worker.load();
    }

    @Override
    public void requestLoad() {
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
        worker.destroy();
        load();
    }

    @Override
    public boolean isReady() {
        return worker.isReady();
    }

    @Override
    public void show(Activity activity) {
        if (!paused) {
            worker.show(activity);
        }
    }

    /** The price of the loaded ad and the source that serves it. */
    @Override
    public PriceInfo getPriceInfo() {
        AdLoader loader = worker.getLoader();
        if (loader == null) {
            return null;
        }
        PriceInfo info = new PriceInfo();
        info.setPrice(loader.getEcpm());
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
        worker.destroy();
    }

    @Override
    public void destroy() {
        worker.destroy();
        listener = null;
    }

    private class Events implements IAdListener2 {
        @Override
        public void onAdLoaded() {
            if (listener != null) {
                listener.onAdLoaded();
            }
        }

        @Override
        public void onAdFailed(String message) {
            if (listener != null) {
                listener.onAdFailed(message);
            }
        }

        @Override
        public void onAdShowed() {
            if (listener != null) {
                listener.onAdShowed();
            }
        }

        @Override
        public void onAdShowFailed() {
            if (listener != null) {
                listener.onAdFailed((String) null);
            }
        }

        @Override
        public void onAdShowFailed(ErrorInfo errorInfo) {
            if (listener != null) {
                listener.onAdFailed(errorInfo == null ? null : errorInfo.getMessage());
            }
        }

        @Override
        public void onAdClicked() {
            if (listener != null) {
                listener.onAdClicked();
            }
        }

        @Override
        public void onAdClosed() {
            if (listener != null) {
                listener.onAdClosed();
            }
        }

        @Override
        public void onVideoFinish() {
            if (listener != null) {
                listener.onAdFinished();
            }
        }

        @Override
        public void onRewardFinish() {
            if (listener != null) {
                listener.onReward();
            }
        }

        @Override
        public void onSkippedVideo() {
            if (listener != null) {
                listener.onSkip();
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
