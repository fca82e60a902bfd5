/*
 * Fades the window's content view in when the dialog starts and out before it is dismissed,
 * closing only when the out-animation ends. The dismissing flag ties dismiss, the animation
 * listener and callDismiss together: while it is set, further dismiss calls return at once, and
 * callDismiss clears it.
 */
package com.syvetor.basis.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import androidx.annotation.Nullable;

/**
 * A dialog of the layout {@link #getLayoutResource()} that plays {@link #getInAnimation()} when it shows and
 * {@link #getOutAnimation()} before it goes; {@link #callDismiss()} then closes it.
 */
public abstract class AnimationDialog extends Dialog {

    private static final long DURATION_MS = 200L;

    /**
     * True from the start of the out-animation until callDismiss runs.
     */
    private boolean dismissing;

    public AnimationDialog(Context context) {
        super(context);
    }

    public AnimationDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected abstract int getLayoutResource();

    /** Sets up the views once the layout is in place. */
    protected abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResource());
        init();
    }

    @Nullable
    protected AnimationSet getInAnimation() {
        return fade(0f, 1f);
    }

    @Nullable
    protected AnimationSet getOutAnimation() {
        return fade(1f, 0f);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Cleared so that a dialog shown again can be dismissed with its animation.
        dismissing = false;
        AnimationSet in = getInAnimation();
        View content = content();
        if (in != null && content != null) {
            content.startAnimation(in);
        }
    }

    /** Plays the out animation, then closes. */
    @Override
    public void dismiss() {
        // Repeated calls during the out-animation, or calls on a hidden dialog, do nothing.
        if (dismissing || !isShowing()) {
            return;
        }
        AnimationSet out = getOutAnimation();
        View content = content();
        // Without an animation or a content view, the dialog closes at once.
        if (out == null || content == null) {
            callDismiss();
            return;
        }
        dismissing = true;
        out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // callDismiss is posted to the view's queue, so it runs after the end callback has
                // returned.
                content.post(AnimationDialog.this::callDismiss);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        content.startAnimation(out);
    }

    public void dismissNoAnimation() {
        callDismiss();
    }

    /** Closes the dialog at once. */
    protected void callDismiss() {
        dismissing = false;
        super.dismiss();
    }

    protected static AnimationSet fade(float from, float to) {
        AnimationSet set = new AnimationSet(true);
        AlphaAnimation alpha = new AlphaAnimation(from, to);
        alpha.setDuration(DURATION_MS);
        set.addAnimation(alpha);
        // fillAfter keeps the last alpha: fade(1, 0) leaves the content invisible until the window
        // closes.
        set.setFillAfter(true);
        return set;
    }

    @Nullable
    private View content() {
        // Null when the dialog has no window; otherwise the platform's content frame, which may
        // also be null.
        return getWindow() == null ? null : getWindow().findViewById(android.R.id.content);
    }
}
