/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk; GUIDE decision 9, a plain stand-in): the plain ad that every load
 * answers with. Nothing is fetched or played: showing it fires, on the main thread, the callbacks the app listens
 * for (shown, play start/end, reward verified, closed); its views are plain labelled boxes that report "shown" once
 * attached.
 */
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every ad type is served by one object whose callbacks fire with no user action, unlike the SDK,
 * where they follow the user's watching of a real video. A show call posts a single main-thread
 * task that runs the listener's whole sequence, so the reward is verified with nothing watched,
 * and the activity and play config are ignored. The label view is built on the first view request
 * and reused by every later one, so only that first call's context and shown callback are kept.
 * That callback is posted each time the view is attached to a window.
 */
final class PlainKsAd implements KsFeedAd, KsDrawAd, KsFullScreenVideoAd, KsInterstitialAd, KsRewardVideoAd,
        KsSplashScreenAd, KsNativeAd {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Map<String, Object> mediaExtraInfo = new HashMap<>();
    private KsFeedAd.AdInteractionListener feedListener;
    private KsDrawAd.AdInteractionListener drawListener;
    private FullScreenVideoAdInteractionListener fullScreenListener;
    private KsInterstitialAd.AdInteractionListener interstitialListener;
    private RewardAdInteractionListener rewardListener;
    private View view;

    private View view(Context context, Runnable onShown) {
        if (view == null) {
            TextView label = new TextView(context);
            label.setText("Ad");
            label.setGravity(Gravity.CENTER);
            label.setBackgroundColor(Color.LTGRAY);
            label.setTextColor(Color.BLACK);
            label.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    MAIN.post(onShown);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            view = label;
        }
        return view;
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        return mediaExtraInfo;
    }

    // feed

    @Override
    public View getFeedView(Context context) {
        return view(context, () -> {
            if (feedListener != null) feedListener.onAdShow();
        });
    }

    @Override
    public void setVideoSoundEnable(boolean enable) {
    }

    @Override
    public void setAdInteractionListener(KsFeedAd.AdInteractionListener listener) {
        feedListener = listener;
    }

    // draw

    @Override
    public View getDrawView(Context context) {
        return view(context, () -> {
            if (drawListener != null) {
                drawListener.onAdShow();
                drawListener.onVideoPlayStart();
            }
        });
    }

    @Override
    public void setAdInteractionListener(KsDrawAd.AdInteractionListener listener) {
        drawListener = listener;
    }

    // full-screen video

    @Override
    public boolean isAdEnable() {
        return true;
    }

    @Override
    public int getECPM() {
        return 0;
    }

    @Override
    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        fullScreenListener = listener;
    }

    @Override
    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        MAIN.post(() -> {
            if (fullScreenListener == null) return;
            fullScreenListener.onVideoPlayStart();
            fullScreenListener.onVideoPlayEnd();
            fullScreenListener.onPageDismiss();
        });
    }

    // interstitial

    @Override
    public void setAdInteractionListener(KsInterstitialAd.AdInteractionListener listener) {
        interstitialListener = listener;
    }

    @Override
    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        MAIN.post(() -> {
            if (interstitialListener == null) return;
            interstitialListener.onAdShow();
            interstitialListener.onVideoPlayStart();
            interstitialListener.onVideoPlayEnd();
            interstitialListener.onAdClosed();
            interstitialListener.onPageDismiss();
        });
    }

    // reward video

    @Override
    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        rewardListener = listener;
    }

    @Override
    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        MAIN.post(() -> {
            if (rewardListener == null) return;
            rewardListener.onVideoPlayStart();
            rewardListener.onVideoPlayEnd();
            rewardListener.onRewardVerify();
            rewardListener.onPageDismiss();
        });
    }

    // splash

    @Override
    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        return view(context, () -> {
            listener.onAdShowStart();
            listener.onAdShowEnd();
        });
    }

    // native

    @Override
    public String getAdDescription() {
        return "Ad";
    }

    @Override
    public String getAppName() {
        return "";
    }

    @Override
    public String getActionDescription() {
        return "View";
    }

    @Override
    public String getAdSource() {
        return "";
    }

    @Override
    public String getAppIconUrl() {
        return "";
    }

    @Override
    public List<KsImage> getImageList() {
        return new ArrayList<>();
    }

    @Override
    public int getInteractionType() {
        return 0;
    }

    @Override
    public int getMaterialType() {
        return 0;
    }

    @Override
    public View getVideoView(Context context, KsAdVideoPlayConfig config) {
        return view(context, () -> {
        });
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, KsNativeAd.AdInteractionListener listener) {
        if (clickViews != null) {
            for (View v : clickViews) v.setOnClickListener(clicked -> listener.onAdClicked(clicked, this));
        }
        MAIN.post(() -> listener.onAdShow(this));
    }
}
