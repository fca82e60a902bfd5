/*
 * Turns scroll changes into start and stop events. The first change after rest reports a start,
 * and every change pushes back a delayed check, so the stop is reported once no change has come
 * for 100 ms. The scrolling flag, shared by onScrollChanged and that check, keeps a start from
 * repeating within one scroll.
 */
package com.syvetor.drama.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** A ScrollView that tells its listener when scrolling starts and when it has come to rest. */
public class ScrollStateScrollView extends ScrollView {

    private static final long STOP_DELAY_MS = 100;

    private IScrollViewEventListener listener;
    private boolean scrolling;
    private final Runnable stopCheck = () -> {
        scrolling = false;
        if (listener != null) listener.onScrollStop();
    };

    public ScrollStateScrollView(Context context) {
        super(context);
    }

    public ScrollStateScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIScrollViewEventListener(IScrollViewEventListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (!scrolling) {
            scrolling = true;
            if (listener != null) listener.onScrollStart();
        }
        // Removing the pending check before posting again restarts the wait, so a fling of many
        // changes yields a single stop.
        removeCallbacks(stopCheck);
        postDelayed(stopCheck, STOP_DELAY_MS);
    }

    public interface IScrollViewEventListener {
        void onScrollStart();

        void onScrollStop();
    }
}
