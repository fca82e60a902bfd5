/*
 * Dims the screen and places one button just under a target view, then reports the user's choice.
 * setDramaSubscriber supplies the target and an extra offset, and setOnResultCallback supplies the
 * receiver. show measures positions and reveals the layer; each tap hides it and reports once.
 */
package com.syvetor.drama.guide;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import unnamed.DramaMainFragmentSubscriber;
import unnamed.ResultCallback;

/**
 * The withdraw guide: a dimmed layer with one button below the first drama of the home list. The button answers
 * true (go on), a tap anywhere else false.
 */
public class GuideView extends FrameLayout {

    private final TextView goView;
    private DramaMainFragmentSubscriber dramaSubscriber;
    private ResultCallback<Boolean> onResultCallback;

    public GuideView(Context context) {
        this(context, null);
    }

    public GuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0x99000000);
        // Starts INVISIBLE so it still takes part in layout; show makes it VISIBLE.
        setVisibility(INVISIBLE);
        goView = new TextView(context);
        goView.setText(android.R.string.ok);
        goView.setTextColor(Color.BLACK);
        goView.setBackgroundColor(Color.YELLOW);
        goView.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        goView.setPadding(pad * 2, pad, pad * 2, pad);
        addView(goView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
        goView.setOnClickListener(v -> answer(true));
        // Taps on the button are consumed by its own listener, so only taps elsewhere reach this
        // one.
        setOnClickListener(v -> answer(false));
    }

    public void setDramaSubscriber(DramaMainFragmentSubscriber dramaSubscriber) {
        this.dramaSubscriber = dramaSubscriber;
    }

    public void setOnResultCallback(ResultCallback<Boolean> onResultCallback) {
        this.onResultCallback = onResultCallback;
    }

    public void show() {
        int top = 0;
        if (dramaSubscriber != null && dramaSubscriber.view != null) {
            int[] target = new int[2];
            int[] self = new int[2];
            dramaSubscriber.view.getLocationInWindow(target);
            getLocationInWindow(self);
            // The target's bottom in this layer's coordinates plus the offset. For example, a
            // target at window y 300 with height 200, a layer at y 100 and offset 20 give 420.
            top = target[1] - self[1] + dramaSubscriber.view.getHeight() + dramaSubscriber.offset;
        }
        ((LayoutParams) goView.getLayoutParams()).topMargin = Math.max(top, 0);
        goView.requestLayout();
        setVisibility(VISIBLE);
    }

    private void answer(boolean goOn) {
        setVisibility(GONE);
        if (onResultCallback != null) onResultCallback.onResult(goOn);
    }
}
