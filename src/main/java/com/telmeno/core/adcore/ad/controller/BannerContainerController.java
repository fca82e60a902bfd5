package com.telmeno.core.adcore.ad.controller;

import android.view.View;
import android.view.ViewGroup;

/**
 * Ties a banner's ad view to its container: when the container leaves the window, the ad is destroyed.
 */
public final class BannerContainerController {
    private BannerContainerController() {
    }

    public static void bindDestroyCallback(ViewGroup container, View adView, Runnable onDestroy) {
        if (container == null || adView == null || onDestroy == null) {
            return;
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                onDestroy.run();
            }
        });
    }
}
