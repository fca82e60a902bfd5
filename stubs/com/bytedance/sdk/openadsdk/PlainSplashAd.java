// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk): the plain splash ad that a load answers with;
// showing it puts an empty FrameLayout in the container and reports shown, then closed at the countdown's end (2).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

class PlainSplashAd implements CSJSplashAd {
    private final View splashView;
    private SplashAdListener listener;

    PlainSplashAd(Context context) {
        this.splashView = new FrameLayout(context);
    }

    @Override
    public int getInteractionType() {
        return 3;
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    @Override
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    @Override
    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void setSplashClickEyeListener(SplashClickEyeListener listener) {
    }

    @Override
    public void showSplashView(ViewGroup container) {
        if (splashView.getParent() == null) {
            container.addView(splashView);
        }
        PlainAdNative.MAIN.post(() -> {
            if (listener != null) {
                listener.onSplashAdShow(this);
                listener.onSplashAdClose(this, 2);
            }
        });
    }

    @Override
    public View getSplashView() {
        return splashView;
    }

    @Override
    public void showSplashClickEyeView(ViewGroup container) {
    }
}
