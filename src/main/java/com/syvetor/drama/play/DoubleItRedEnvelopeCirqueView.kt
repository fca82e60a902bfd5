/*
 * Draws a filled circle with a ring arc that sweeps clockwise from the top, filling once per
 * animation cycle. startAnimation builds a linear ValueAnimator whose fraction sets sweepAngle and
 * triggers a redraw. The caller's repeat and end callbacks fire on each repeat and at the end,
 * unless cancelAnimation has set the cancelled flag. The other public methods pause, resume or
 * restart the current animator, or change its remaining repeats. onLayout computes the center,
 * radius and arc bounds that onDraw reads.
 */
package com.syvetor.drama.play

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

import com.syvetor.drama.R
import com.syvetor.drama.util.DimenUtils
import com.syvetor.vipgift.StringDecoder

import unnamed.ViewSupplier

class DoubleItRedEnvelopeCirqueView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    private var centerX: Float = 0f
    private var centerY: Float = 0f
    private var radius: Float = 0f
    /**
     * The same width sets the arc stroke and insets arcRect by half on each side, so the stroke
     * stays inside the view.
     */
    private val strokeWidth: Float = DimenUtils.getDimension(R.dimen.gz_dp_3)
    private var arcRect: RectF? = null
    private val gradientColors = intArrayOf()
    private var sweepAngle = 0f
    private var animator: ValueAnimator? = null

    /**
     * Nothing shown resets this flag, so after cancelAnimation later ends and repeats never reach
     * the callbacks, even if the animator is started again.
     */
    private var cancelled = false

    private val circlePaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
    }
    /**
     * Lazy, so the shader is built on first draw from the centerX and centerY of that moment; a
     * later layout does not rebuild it.
     */
    private val arcPaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            strokeWidth = this@DoubleItRedEnvelopeCirqueView.strokeWidth
            strokeCap = Paint.Cap.ROUND
            style = Paint.Style.STROKE
            color = Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            val gradient = SweepGradient(centerX, centerY, gradientColors, null)
            val matrix = Matrix()
            // Rotating by -90 degrees moves the gradient's start to the top, where the arc begins.
            matrix.setRotate(-90f, centerX, centerY)
            gradient.setLocalMatrix(matrix)
            shader = gradient
        }
    }

    private fun updateSweep(animator: ValueAnimator) {
        // Uses the fraction rather than the animated value, e.g. fraction 0.25 gives 90 degrees of
        // arc.
        sweepAngle = 360f * animator.animatedFraction
        invalidate()
    }

    fun startAnimation(duration: Int, repeatCount: Int, repeat: ViewSupplier<Unit>, end: ViewSupplier<Unit>) {
        animator = ValueAnimator.ofFloat(0f, 360f).apply {

            addUpdateListener { updateSweep(it) }
            interpolator = LinearInterpolator()
            addListener(object : AnimatorListenerAdapter() {

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    if (cancelled) {
                        return
                    }
                    end.invoke()
                }

                override fun onAnimationRepeat(animation: Animator) {
                    super.onAnimationRepeat(animation)
                    if (cancelled) {
                        return
                    }
                    repeat.invoke()
                }
            })

            // a negative repeat count means a single short run
            val duration: Long = if (repeatCount < 0) {
                300
            } else {
                // duration is in seconds, e.g. 5 becomes 5000 ms.
                duration * 1000L
            }

            // A negative count keeps the animator's default of no repeats, so it runs once for 300
            // ms.
            if (repeatCount >= 0) {
                setRepeatCount(repeatCount)
            }
            setDuration(duration).start()
        }
    }

    fun pauseAnimation() {
        animator?.pause()
    }

    fun addRepeat() {
        animator?.let {
            // Raising the count on a running animator adds one more full sweep before the end
            // callback.
            it.repeatCount++
        }
    }

    /**
     * start on an animator that is already running restarts it from a zero sweep.
     */
    fun beginAnimation() {
        animator?.start()
    }

    fun resumeAnimation() {
        animator?.resume()
    }

    fun decrementRepeat() {
        // Clamped at zero, so a count of 0 stays 0 rather than becoming -1, which would mean
        // repeat forever.
        animator?.let { val newValue = it.repeatCount - 1; it.repeatCount = if (newValue < 0) 0 else newValue }
    }

    fun cancelAnimation() {
        // The flag is set before cancel, because cancel triggers onAnimationEnd and the flag makes
        // it return without calling end.
        cancelled = true
        animator?.cancel()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas?.let {
            it.drawCircle(centerX, centerY, radius, circlePaint)
            // The arc is drawn only after the first layout has created arcRect; -90 degrees starts
            // it at the top.
            arcRect?.let { rect ->
                it.drawArc(rect, -90f, sweepAngle, false, arcPaint)
            }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        centerX = width / 2f
        centerY = height / 2f
        // The radius uses width only, so a circle in a view that is not square fits the width.
        radius = width / 2f
        arcRect = RectF(strokeWidth / 2f, strokeWidth / 2f, width - strokeWidth / 2f,
            height - strokeWidth / 2f)
    }
}
