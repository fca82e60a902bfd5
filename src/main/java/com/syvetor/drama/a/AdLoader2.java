/*
 * Wraps one RecordRequestHandle from the ad component so callers can load, show, preload and
 * release one ad position, and adds a load timeout and debug shortcuts. Each constructor except
 * the bare LoadRequest one installs an AdListenerProxy that forwards every callback it overrides
 * to the caller's LoadCallback. The proxy and the timeout logic share handler, ignoreNextCallback
 * and pendingTip. loadAdWithTimeout requests a load and schedules onLoadTimeout; any load result
 * cancels that timer, while a timeout reports failure itself and marks the next late result to be
 * dropped.
 */
package com.syvetor.drama.a;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.config.LoadCallback;
import com.syvetor.basis.componentprovider.config.RecordRequestHandle;
import com.syvetor.basis.componentprovider.toggle.bean.LoadError;
import com.syvetor.basis.componentprovider.toggle.bean.LoadRequest;
import com.syvetor.basis.componentprovider.toggle.bean.PriceInfo;
import com.syvetor.basis.utils.AppConfig;
import com.syvetor.basis.utils.AppDebugUtils;
import com.syvetor.basis.utils.ConfigStore;
import com.syvetor.basis.widget.AdTipView;
import com.syvetor.drama.debug.DramaDebug;
import com.syvetor.vipgift.StringDecoder;

import unnamed.AppPrefs;
import unnamed.TaskRunner;

public class AdLoader2 {

    /**
     * The single request handle behind this instance; most instance methods simply delegate to it.
     */
    private final RecordRequestHandle loader;
    /**
     * Stays null with the LoadRequest-only constructor until setAdListener is called. The timeout,
     * debug and show helpers check for that.
     */
    private AdListenerProxy listenerProxy;

    public AdLoader2(Context context, String positionID, LoadCallback adListenerAdapter) {
        LoadRequest param = new LoadRequest();
        param.setContext(context);
        param.setPositionId(positionID);

        loader = ComponentManager.Companion.getInstance().getAdComponent().createRequestHandle(param);

        listenerProxy = new AdListenerProxy(loader, adListenerAdapter);
        loader.setListener(listenerProxy);
    }

    public AdLoader2(Context context, String positionID, ViewGroup adContainer, LoadCallback adListenerAdapter) {
        LoadRequest param = new LoadRequest();
        param.setContext(context);
        param.setPositionId(positionID);
        param.setBannerContainer(adContainer);

        loader = ComponentManager.Companion.getInstance().getAdComponent().createRequestHandle(param);

        listenerProxy = new AdListenerProxy(loader, adListenerAdapter);
        loader.setListener(listenerProxy);
    }

    public AdLoader2(LoadRequest param, LoadCallback adListenerAdapter) {
        loader = ComponentManager.Companion.getInstance().getAdComponent().createRequestHandle(param);

        listenerProxy = new AdListenerProxy(loader, adListenerAdapter);
        loader.setListener(listenerProxy);
    }

    /**
     * Installs no proxy, so timeouts and debug shortcuts report nothing, and no tip is shown,
     * until setAdListener is called.
     */
    public AdLoader2(LoadRequest param) {
        loader = ComponentManager.Companion.getInstance().getAdComponent().createRequestHandle(param);
    }


    /**
     * new Handler() binds to the looper of the constructing thread. The constructing thread
     * therefore needs a looper, and timeouts run on that thread.
     */
    private Handler handler = new Handler();

    /**
     * Tip text kept from showAdWithTip until onAdShowed displays it and clears it.
     */
    private String pendingTip;

    /**
     * 展示已加载的广告
     */
    private void showLoadedAd() {
        if (listenerProxy != null) {
            listenerProxy.onAdLoaded();
        }
    }

    /**
     * Creates a fresh handle on every call instead of using an instance. A delay of zero or less
     * preloads at once; otherwise the preload is posted through TaskRunner after
     * delayedPreLoadTime.
     */
    public static void preloadAd(final LoadRequest adParam, int delayedPreLoadTime) {
        if (delayedPreLoadTime <= 0) {
            ComponentManager.Companion.getInstance().getAdComponent().createRequestHandle(adParam).preload();
        } else {
            TaskRunner.postDelayed(() -> ComponentManager.Companion.getInstance().getAdComponent().createRequestHandle(adParam).preload(), delayedPreLoadTime);
        }
    }

    /**
     * Set by a timeout so that the next onAdLoaded or onAdFailed from the loader is swallowed
     * once; loadAdWithTimeout resets it.
     */
    private boolean ignoreNextCallback = false;

    /**
     * Reports failure to the caller directly, then sets the flag so the loader's late result is
     * not delivered a second time.
     */
    private void onLoadTimeout() {
        if (listenerProxy != null) {
            listenerProxy.onAdFailed(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        ignoreNextCallback = true;
    }

    /**
     * Debug-only failure path. It leaves ignoreNextCallback unset because no real load was
     * requested.
     */
    private void onLoadTimeoutFallback() {
        if (listenerProxy != null) {
            listenerProxy.onAdFailed(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Debug path for showing: it fires onAdShowed and then onExposure on the proxy without
     * touching the loader, so the show is still counted in AppPrefs.
     */
    private void releaseAd() {
        if (listenerProxy != null) {
            listenerProxy.onAdShowed();
            listenerProxy.onExposure();
        }
    }

    public void pause() {
        loader.pause();
    }

    public boolean isReady() {
        return loader.isReady();
    }

    public void resume() {
        loader.resume();
    }

    public void loadAdWithTimeout(long timeOutMiss) {
        // Drops a timeout left over from an earlier load before starting a new one.
        handler.removeCallbacksAndMessages(null);
        if (AppDebugUtils.isDebug()) {
            // In debug builds, a stored config value makes the load succeed after a delay of 2000
            // without calling the loader; otherwise the DramaDebug switch makes it fail. In both
            // cases no timeout is scheduled.
            if (ConfigStore.getInstance().getString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})).equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                TaskRunner.postDelayed(() -> showLoadedAd(), 2000L);
                return;
            } else if (DramaDebug.isSwitchOn()) {
                TaskRunner.postDelayed(() -> onLoadTimeoutFallback(), 2000L);
                return;
            }
        }

        loader.requestLoad();

        // Reset for this load, so a result from this request is delivered unless its own timeout
        // fires first.
        ignoreNextCallback = false;
        // 超时处理
        handler.postDelayed(() -> onLoadTimeout(), timeOutMiss);

    }

    public void showAd(Activity activity) {
        showAdWithTip(activity, null);
    }

    public void showAdWithTip(Activity activity, String pendingTip) {
        // Cancels any pending load timeout, so showing before the load result arrives stops the
        // timeout failure.
        handler.removeCallbacksAndMessages(null);

        if (AppDebugUtils.isDebug()) {
            // Debug config shortcut: reports shown and exposure without calling the loader, and
            // the tip is not stored.
            if (ConfigStore.getInstance().getString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})).equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                TaskRunner.postDelayed(() -> releaseAd(), 1L);
                return;
            }
        }

        // Stored before show so that onAdShowed can read it even if it fires during show.
        this.pendingTip = pendingTip;

        loader.show(activity);

    }

    public void setAdListener(LoadCallback adListenerAdapter) {
        // Replaces the proxy and registers it on the request's listener, not through
        // loader.setListener as the constructors do.
        listenerProxy = new AdListenerProxy(loader, adListenerAdapter);
        loader.getLoadRequest().setListener(listenerProxy);
    }

    public void load() {
        loader.load();
    }

    public void showIfAllowed() {
        // Preloads only when AppConfig allows ads; otherwise nothing happens and no callback
        // fires.
        if (AppConfig.getInstance().isAdEnabled()) {
            //加载广告
            loader.preload();
        }
    }

    //加载广告
    public void loadAd() {
        // With 5000 passed in, if neither onAdLoaded nor onAdFailed arrives within 5000 ms, the
        // caller receives onAdFailed from onLoadTimeout and the later real result is dropped.
        loadAdWithTimeout(5000L);
    }

    public LoadRequest getAdParam() {
        return loader.getLoadRequest();
    }

    public PriceInfo getAdInfo() {
        return loader.getPriceInfo();
    }

    public void recycle() {
        loader.destroy();
    }

    /**
     * As an inner class it shares handler, ignoreNextCallback and pendingTip with the outer
     * object. Every override calls super before forwarding.
     */
    private class AdListenerProxy extends LoadCallback {

        private final RecordRequestHandle loader;
        /**
         * Must be non-null, because every override forwards to it without a check.
         */
        private final LoadCallback listener;

        public AdListenerProxy(RecordRequestHandle loader, LoadCallback adListener) {
            this.loader = loader;
            this.listener = adListener;
        }

        @Override
        public void onStart() {
            super.onStart();
            listener.onStart();
        }

        @Override
        public void onSuccess() {
            super.onSuccess();
            listener.onSuccess();
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();

            // Any load result cancels the pending timeout. A result that arrives after a timeout
            // is dropped once and the flag is reset.
            handler.removeCallbacksAndMessages(null);
            if (ignoreNextCallback) {
                ignoreNextCallback = false;
                return;
            }
            listener.onAdLoaded();
        }

        @Override
        public void onExposure() {
            super.onExposure();
            listener.onExposure();
        }

        @Override
        public void onAdClicked() {
            super.onAdClicked();
            listener.onAdClicked();
        }

        @Override
        public void onAdFailed(String message) {
            super.onAdFailed(message);

            // Same timeout handling as onAdLoaded, so the caller never gets two failures for one
            // load.
            handler.removeCallbacksAndMessages(null);
            if (ignoreNextCallback) {
                ignoreNextCallback = false;
                return;
            }
            listener.onAdFailed(message);
        }

        @Override
        public void onAdClosed() {
            super.onAdClosed();
            listener.onAdClosed();
        }

        @Override
        public void onReward() {
            super.onReward();
            listener.onReward();
        }

        @Override
        public void onAdFinished() {
            super.onAdFinished();
            listener.onAdFinished();
        }

        @Override
        public void onAdShowed() {
            super.onAdShowed();
            // Counts each show per position ID in AppPrefs, and skips the count when the request
            // or its ID is null.
            if (loader.getLoadRequest() != null && loader.getLoadRequest().getPositionId() != null) {
                AppPrefs.INSTANCE.incrementCountForKey(loader.getLoadRequest().getPositionId());
            }

            // The tip is used at most once: it is cleared even when no top activity is available
            // to show it on.
            if (!TextUtils.isEmpty(pendingTip)) {
                Activity topActivity = ActivityUtils.getTopActivity();
                if (topActivity != null) {
                    AdTipView adTipLayout = new AdTipView(topActivity);
                    adTipLayout.show(getAdParam().getPositionId(), pendingTip, null);
                    adTipLayout.recordShow(getAdParam().getPositionId());
                }

                pendingTip = null;
            }
            listener.onAdShowed();
        }

        @Override
        public void onDismiss() {
            super.onDismiss();
            listener.onDismiss();
        }

        @Override
        public void onError(LoadError errorInfo) {
            super.onError(errorInfo);
            listener.onError(errorInfo);
        }
    }
}
