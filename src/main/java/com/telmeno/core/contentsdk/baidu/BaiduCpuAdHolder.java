/*
 * Wraps one CpuAdView from the Baidu SDK as a ContentFragment, built from the settings in a
 * CpuAdRequestBuilder. createView makes a FrameLayout container and then calls loadAd, which
 * builds the ad view with a status listener, starts the data request and puts the view in the
 * container. The listener passes load errors and impressions to any LoadStateListener set through
 * setLoading, sends tracking events and forwards each callback to the builder's InfoStyle when
 * there is one. The lifecycle and back-key methods pass straight through to the ad view and do
 * nothing until createView has run.
 */
package com.telmeno.core.contentsdk.baidu;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.CpuAdView;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.contentsdk.base.ContentFragment;
import com.telmeno.core.contentsdk.base.ContentLogger;
import com.telmeno.core.contentsdk.base.LoadStateListener;
import com.telmeno.core.contentsdk.base.info.InfoStyle;

import java.util.Map;

import unnamed.EventTracker;

final class BaiduCpuAdHolder implements ContentFragment {

    private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Supplies the source id, channel, request parameters, config and optional style, and is read
     * again inside each callback rather than copied.
     */
    private final CpuAdRequestBuilder adConfig;
    private FrameLayout container;
    private CpuAdView cpuAdView;
    private LoadStateListener loadingListener;
    /**
     * True from the start of loadAd until the first content impression, so the event guarded by it
     * goes out once per load.
     */
    private boolean requested;

    BaiduCpuAdHolder(CpuAdRequestBuilder adConfig) {
        this.adConfig = adConfig;
    }

    private void loadAd(Context context) {
        requested = true;
        CpuAdView.CpuAdViewInternalStatusListener listener = new CpuAdView.CpuAdViewInternalStatusListener() {
            @Override
            public void loadDataError(String error) {
                ContentLogger.logErrorTagged(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + error);
                // The listener is read when the callback fires, so one set after createView still
                // gets the later state changes.
                if (loadingListener != null) {
                    loadingListener.changeError(0);
                }
                InfoStyle info = adConfig.getStyle();
                if (info != null) {
                    info.loadDataError(error);
                }
            }

            @Override
            public void onAdClick() {
                ContentLogger.logTrace(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Content clicks do the same step below; it hands the builder's config to
                // ActivityLifecycleTracker.
                ActivityLifecycleTracker.setContentConfig(adConfig.getConfig());
                InfoStyle info = adConfig.getStyle();
                if (info != null) {
                    info.onAdClick();
                }
            }

            @Override
            public void onAdImpression(String count) {
                if (loadingListener != null){
                    loadingListener.changeLoading(4);
                }
                ContentLogger.logTrace(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + count);
                InfoStyle info = adConfig.getStyle();
                if (info != null) {
                    info.onAdImpression(count);
                }
            }

            @Override
            public void onContentClick() {
                ContentLogger.logTrace(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                EventTracker.createEvent(StringDecoder.decode(new byte[]{}, new byte[]{})).withContent(adConfig.getConfig()).send();
                ActivityLifecycleTracker.setContentConfig(adConfig.getConfig());
                InfoStyle info = adConfig.getStyle();
                if (info != null) {
                    info.onContentClick();
                }
            }

            @Override
            public void onContentImpression(String count) {
                if (loadingListener != null){
                    loadingListener.changeLoading(4);
                }
                ContentLogger.logTrace(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + count);
                // Falls back to one when parsing fails, so a count of "abc" sends one per-item
                // event while "3" sends three.
                int itemCount = 1;
                try {
                    itemCount = Integer.parseInt(count);
                }catch(Exception e){
                    // a count that is not a number counts as one impression
                }
                // requestAd does not set this flag again, so a later refresh does not repeat this
                // event.
                if (requested) {
                    EventTracker.createEvent(StringDecoder.decode(new byte[]{}, new byte[]{})).withContent(adConfig.getConfig()).send();
                    requested = false;
                }
                // A count of zero or below sends no per-item events.
                for (int i = 0; i < itemCount; i++) {
                    EventTracker.createEvent(StringDecoder.decode(new byte[]{}, new byte[]{})).withContent(adConfig.getConfig()).send();
                }

                InfoStyle info = adConfig.getStyle();
                if (info != null) {
                    info.onContentImpression(count);
                }
            }

            @Override
            public void onExitLp() {

            }

            @Override
            public void onLpContentStatus(Map<String, Object> map) {

            }
        };
        // The builder's settings are read once here; changing them later does not affect this
        // view.
        cpuAdView = new CpuAdView(context, adConfig.getSourceId(), adConfig.getChannel(), adConfig.createWebAdRequestParam(), listener);
        cpuAdView.requestData();
        // container is always set here when loadAd is reached through createView, because
        // createView assigns it first.
        if (container != null) {
            container.addView(cpuAdView);
        }
    }

    public void onPause() {
        if (cpuAdView != null) {
            cpuAdView.onPause();
        }
    }

    public void onResume() {
        if (cpuAdView != null){
            cpuAdView.onResume();
        }
    }

    public CpuAdView getCpuAdView() {
        return cpuAdView;
    }

    /**
     * Refreshes data on the existing view; before createView this does nothing.
     */
    public void requestAd() {
        if (cpuAdView != null) {
            cpuAdView.requestData();
        }
    }

    /**
     * Returns false while there is no ad view, so the back key is left for the caller to handle.
     */
    public boolean onKeyBackDown(int keyCode, KeyEvent event) {
        return cpuAdView != null && cpuAdView.onKeyBackDown(keyCode, event);
    }

    public void onDestroy() {
        if (cpuAdView != null) {
            cpuAdView.onDestroy();
        }
    }

    /**
     * Each call makes a new container and a new ad view and replaces the fields, so the earlier
     * view no longer gets the pause, resume or destroy calls.
     */
    public View createView(Context context) {
        container = new FrameLayout(context);
        loadAd(context);
        return container;
    }

    @Override
    public void setLoading(LoadStateListener listener) {
        loadingListener = listener;
    }
}
