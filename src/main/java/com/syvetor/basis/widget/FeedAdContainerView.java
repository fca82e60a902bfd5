/*
 * Places ad views inside this layer using window coordinates. addAdView attaches an ad at a fixed
 * width and wrap-content height. updateAdView then converts a window point into this layer's own
 * offset and sets whether the ad is visible.
 */
package com.syvetor.basis.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** A layer over a web page that holds native feed ads at the places the page gives (window coordinates). */
public class FeedAdContainerView extends FrameLayout {

    private final int[] location = new int[2];

    public FeedAdContainerView(Context context) {
        super(context);
    }

    public FeedAdContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addAdView(int width, ViewGroup adView) {
        WidgetHelper.removeFromParent(adView);
        addView(adView, new LayoutParams(width, LayoutParams.WRAP_CONTENT));
    }

    public void updateAdView(ViewGroup adView, int windowX, int windowY, boolean visible, boolean screenVisible) {
        // Subtracting this layer's window origin turns window coordinates into local ones. For
        // example, windowY 500 with the layer at window y 120 puts the ad at y 380.
        getLocationInWindow(location);
        adView.setX(windowX - location[0]);
        adView.setY(windowY - location[1]);
        showAdView(adView, visible && screenVisible);
    }

    public void showAdView(ViewGroup adView, boolean visible) {
        adView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
}
