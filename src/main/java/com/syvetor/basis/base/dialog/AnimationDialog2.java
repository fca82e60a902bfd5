/*
 * Supplies the enter and exit animations for a dialog that moves vertically: both come from one
 * helper that moves the view by a fraction of its own height over a fixed time.
 */
package com.syvetor.basis.base.dialog;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

/** An {@link AnimationDialog} that slides up from the bottom and back down. */
public abstract class AnimationDialog2 extends AnimationDialog {

    private static final long DURATION_MS = 250L;

    public AnimationDialog2(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected AnimationSet getInAnimation() {
        return slide(1f, 0f);
    }

    @Override
    protected AnimationSet getOutAnimation() {
        return slide(0f, 1f);
    }

    private static AnimationSet slide(float fromY, float toY) {
        AnimationSet set = new AnimationSet(true);
        // Y values are fractions of the view's own height: 1 is one full height below its place
        // and 0 is its place, so entering runs 1 to 0 and leaving runs 0 to 1.
        TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        translate.setDuration(DURATION_MS);
        set.addAnimation(translate);
        // Keeps the view at the end position, so after the exit it stays off its place instead of
        // jumping back.
        set.setFillAfter(true);
        return set;
    }
}
