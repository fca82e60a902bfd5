package com.telmeno.core.adcore.ad.utils;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

/**
 * Keeps the splash ad whose view goes on as a small window ("click eye") after the splash screen closes: the splash
 * ad and its view are attached when shown, the SDK says when the small window is ready, and the view then moves from
 * the splash screen into the container of the next screen before the SDK shows its small window there.
 */
public class AdCoordinator {
    private static AdCoordinator instance;

    private CSJSplashAd splashAd;
    private View splashView;
    private View decorView;
    private boolean ready;

    public static synchronized AdCoordinator getInstance() {
        if (instance == null) {
            instance = new AdCoordinator();
        }
        return instance;
    }

    public void attach(CSJSplashAd splashAd, View splashView, View decorView) {
        this.splashAd = splashAd;
        this.splashView = splashView;
        this.decorView = decorView;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    /** Moves the splash view into {@code container}, then tells {@code callback} the move ended. */
    public void showWithCallback(View view, ViewGroup container, AdCoordinatorCallback callback) {
        if (view == null || container == null) {
            if (callback != null) {
                callback.onAnimationStop(0);
            }
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        if (callback != null) {
            callback.onAnimationEnd();
        }
    }

    public void release() {
        splashAd = null;
        splashView = null;
        decorView = null;
        ready = false;
    }

    public interface AdCoordinatorCallback {
        void onAnimationEnd();

        void onAnimationStop(int reason);
    }
}
