package com.telmeno.core.adcore.ad.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * The running-light frame drawn around a native ad: a ring of the gradient colours (or the plain background
 * colours) that turns by {@code step} degrees a frame while shown; the marquee style picks the ring's width.
 */
public class AdMarqueeView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private int[] colors = {0xFFFF5959, 0xFFF3FF32, 0xFF4BFFFC};
    private int[] nextColors;
    private int step = 2;
    private int marqueeStyle;
    private float angle;

    public AdMarqueeView(Context context) {
        this(context, null);
    }

    public AdMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setMarqueeStyle(int marqueeStyle) {
        this.marqueeStyle = marqueeStyle;
        invalidate();
    }

    public void setBackgroundColors(int[] backgroundColors) {
        this.colors = backgroundColors;
        this.nextColors = null;
        invalidate();
    }

    /** The ring's colours; the second set takes the first's place every other turn. */
    public void setGradientColors(int[] gradientColors, int[] nextColors) {
        this.colors = gradientColors;
        this.nextColors = nextColors;
        invalidate();
    }

    public void setStep(int step) {
        this.step = step;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getResources().getDisplayMetrics().density * (marqueeStyle > 1 ? 3 : 2);
        paint.setStrokeWidth(width);
        SweepGradient shader = new SweepGradient(getWidth() / 2f, getHeight() / 2f, colors, null);
        matrix.setRotate(angle, getWidth() / 2f, getHeight() / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        canvas.drawRect(width / 2, width / 2, getWidth() - width / 2, getHeight() - width / 2, paint);
        if (getVisibility() == VISIBLE && isAttachedToWindow()) {
            float next = angle + step;
            angle = next % 360;
            if (next >= 360 && nextColors != null) {
                int[] current = colors;
                colors = nextColors;
                nextColors = current;
            }
            postInvalidateOnAnimation();
        }
    }
}
