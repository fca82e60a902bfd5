/*
 * Shows a short, centered text message in the top activity's content view and removes it after a
 * delay. showToast sets the text, and showInTopActivity posts attachToContainer onto the content
 * view. That method swaps out any other instance tagged with this class name, adds this view and
 * schedules the dismiss. When the delay ends, animateDismiss fades alpha from 1 to 0 and hide
 * detaches the view, so the same instance can be shown again.
 */
package com.syvetor.drama.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.drama.R;

import unnamed.TaskRunner;

public class DramaToastDialogView extends FrameLayout {

    /**
     * Set by findViews right after inflation; showToast checks it for null before writing to it.
     */
    private TextView toastText;

    public DramaToastDialogView(@NonNull Context context) {
        this(context, null);
    }

    public DramaToastDialogView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DramaToastDialogView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.drama_toast_dialog_view, this);
        findViews();
    }

    private void findViews() {
        toastText = findViewById(R.id.toast_text);
    }

    private void dismissDelayed(long dismissAnimatorDuration) {
        animateDismiss(dismissAnimatorDuration);
    }

    private void applyAnimatedAlpha(ValueAnimator valueAnimator) {
        setAlpha((float) valueAnimator.getAnimatedValue());
    }

    /**
     * A positive duration fades linearly and hides only when the animation ends, while zero or a
     * negative value hides at once. For example, with 300 the alpha is 0.5 about 150 into the
     * fade.
     */
    private void animateDismiss(long dismissAnimatorDuration) {
        if (dismissAnimatorDuration > 0) {
            ValueAnimator dismissAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
            dismissAnimator.setDuration(dismissAnimatorDuration);
            dismissAnimator.addUpdateListener(this::applyAnimatedAlpha);
            dismissAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    hide();
                }
            });
            dismissAnimator.setInterpolator(new LinearInterpolator());
            dismissAnimator.start();
        } else {
            hide();
        }
    }

    private void scheduleDismiss(long showDuration, long dismissAnimatorDuration) {
        // A zero or negative showDuration falls back to the fixed 0x7D0 delay, so waitingTime 0
        // still leaves the toast up for a while before it fades.
        long delay = showDuration > 0 ? showDuration : 0x7D0L;
        TaskRunner.postDelayed(() -> dismissDelayed(dismissAnimatorDuration), delay);
    }

    private void attachToContainer(View decorView, String containerKey, long showDuration, long dismissAnimatorDuration) {
        ViewGroup contentView = (ViewGroup) decorView;
        // The class-name tag keeps this path to one toast per content view. Another instance found
        // under the tag is removed first. If the tag finds this same instance, it only gets one
        // more dismiss scheduled and is neither re-added nor reset.
        DramaToastDialogView existingView = (DramaToastDialogView) decorView.findViewWithTag(containerKey);
        if (existingView != null) {
            if (existingView == this) {
                scheduleDismiss(showDuration, dismissAnimatorDuration);
                return;
            }
            contentView.removeView(existingView);
        }
        setTag(containerKey);
        // addView rejects a view that still has a parent, so this one is detached first.
        // Visibility and alpha are reset because an earlier hide left it GONE and a finished fade
        // left alpha at 0.
        removeFromParent();
        setVisibility(View.VISIBLE);
        setAlpha(1.0f);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        contentView.addView(this, params);
        bringToFront();
        scheduleDismiss(showDuration, dismissAnimatorDuration);
    }

    // ==================== 公开 API ====================

    /**
     * 从父容器中移除
     */
    public void removeFromParent() {
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public void showToast(String dialogText, long waitingTime, long dismissAnimatorDuration) {
        // Null or empty text keeps the previous message. Any other text is parsed as HTML, so
        // markup in it styles the result.
        if (!TextUtils.isEmpty(dialogText)) {
            if (toastText != null) {
                toastText.setText(Html.fromHtml(dialogText));
            }
        }
        showInTopActivity(waitingTime, dismissAnimatorDuration);
    }

    public void hide() {
        setVisibility(View.GONE);
        removeFromParent();
    }

    /**
     * 在当前 Activity 中显示（使用 addView，不创建独立 Activity/Dialog）
     */
    public void showInTopActivity(long waitingTime, long dismissAnimatorDuration) {
        // The toast goes into whichever activity is on top at call time. With none, nothing is
        // attached and no dismiss is scheduled.
        final Activity activity = ActivityUtils.getTopActivity();
        if (activity == null) return;

        final View decorView = activity.findViewById(android.R.id.content);
        final String containerKey = getClass().getName();
        if (decorView instanceof ViewGroup) {
            // Posting runs the attach on the content view's UI thread, so callers need not be on
            // the main thread.
            decorView.post(() -> attachToContainer(decorView, containerKey, waitingTime, dismissAnimatorDuration));
        }
    }
}
