/*
 * Draws one stroked arc whose sweep is the progress times 360 degrees, starting at the top. Colour
 * and width live in the single Paint, and each setter except setAnimator calls invalidate so the
 * next draw uses the new value. The ValueAnimator is supplied from outside and is only held so it
 * can be cancelled.
 */
package com.telmeno.core.adcore.ad.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise with the progress (0..1); the animator that drives it is cancelled when the view
 * leaves the window.
 */
public class CircleProgressView2 extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress;
    private ValueAnimator animator;

    public CircleProgressView2(Context context) {
        this(context, null);
    }

    public CircleProgressView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke style makes drawArc draw only the ring rather than a filled wedge.
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setRingColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setRingWidth(float width) {
        paint.setStrokeWidth(width);
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * Only stored; this view never starts the animator or listens to it, it only cancels it on
     * detach.
     */
    public void setAnimator(ValueAnimator animator) {
        this.animator = animator;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The oval is inset by half the stroke width because the stroke is centred on the oval's
        // edge. For example, a width of 8 on a 100px view gives an oval from 4 to 96, so the
        // stroke stays inside the view.
        float half = paint.getStrokeWidth() / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        // A start angle of -90 is the top. The progress is not clamped: 0.5 sweeps 180 degrees,
        // and any value of 1 or more draws the full ring.
        canvas.drawArc(oval, -90, 360 * progress, false, paint);
    }
}
