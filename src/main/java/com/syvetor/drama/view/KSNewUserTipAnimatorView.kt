/*
 * Draws a rounded-rectangle outline with a bitmap-shaded, round-capped stroke and moves a dash
 * pattern along it so lit segments appear to flow around the border. On the first layout, onLayout
 * creates the path once through buildPath. It then computes the perimeter and four dash intervals
 * and starts a looping ValueAnimator. Each animator frame installs a new DashPathEffect using the
 * animated value as the phase and invalidates the view, and onDraw strokes the path. Detaching
 * cancels the animator. The path and intervals are never recomputed, so later size changes keep
 * the first outline.
 */
package com.syvetor.drama.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

import com.blankj.utilcode.util.SizeUtils
import com.syvetor.drama.R
import com.syvetor.drama.util.DimenUtils
import com.syvetor.vipgift.StringDecoder

class KSNewUserTipAnimatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleRes: Int = 0
) :
    View(context, attrs, defStyleRes) {

    /**
     * Set up in init. Only pathEffect changes afterwards, once per animation frame.
     */
    private val paint = Paint()
    private val cornerRadius = DimenUtils.getDimension(R.dimen.gz_dp_20)
    /**
     * Half of this width is used as an inset on every edge so the stroke is not clipped at the
     * view bounds.
     */
    public val strokeWidth = SizeUtils.dp2px(6f).toFloat()
    public val label: String =
        StringDecoder.decode(byteArrayOf(

        ).apply { }, byteArrayOf(

        ).apply { })

    /**
     * Stays null until the first onLayout, so onDraw draws nothing before then.
     */
    private var path: Path? = null
    private var animator: ValueAnimator? = null
    /**
     * Zero means not yet computed. onLayout uses that as a one-time guard for the intervals and
     * the animation start.
     */
    private var pathLength = 0f
    private var dashIntervals: FloatArray? = null



    init {
        paint.apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            // Qualified so it reads the view's strokeWidth, not the Paint's own property.
            strokeWidth = this@KSNewUserTipAnimatorView.strokeWidth
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
        }
        // 用位图作为线条的着色器
        paint.shader = BitmapShader(
            BitmapFactory.decodeResource(resources, R.drawable.new_user_tip_color_bg),
            Shader.TileMode.CLAMP,
            Shader.TileMode.CLAMP
        )
    }

    /**
     * Takes height before width and traces the outline counterclockwise from the top of the left
     * edge. Each corner is a -90° arc whose connecting line is added by arcTo. For example, width
     * 200, height 100, radius 20 and stroke 6 start at (3,23), and the last arc ends back at
     * (3,23).
     */
    private fun buildPath(height: Int, width: Int) {
        path?.apply {
            // 拼接布局位置信息，结果未被使用
            val bounds = StringDecoder.decode(byteArrayOf(

            ).apply { }, byteArrayOf(

            ).apply { }) + left + StringDecoder.decode(byteArrayOf(

            ).apply { }, byteArrayOf(

            ).apply { }) + top + StringDecoder.decode(byteArrayOf(

            ).apply { }, byteArrayOf(

            ).apply { }) + right + StringDecoder.decode(byteArrayOf(

            ).apply { }, byteArrayOf(

            ).apply { }) + bottom

            /**
             * 出于绘制方便，控制点位于路径中央，转向后多出的一端无法被绘制到，需要进行缩进处理，否则会被切割掉
             */
            val halfSw = strokeWidth / 2
            val h = height.toFloat()
            val w = width.toFloat()
            // Diameter, the side of each corner arc's bounding square.
            val rc = cornerRadius * 2f
            val actualRight = w - halfSw
            moveTo(halfSw, halfSw + cornerRadius)
            // 逆时针遍历
            // LEFT
            lineTo(halfSw, h - cornerRadius - halfSw)
            // BOTTOM LEFT
            arcTo(
                RectF(
                    halfSw,
                    h - halfSw - rc,
                    halfSw + rc,
                    h - halfSw
                ), 180f, -90f
            )
            // BOTTOM
            lineTo(w - halfSw - cornerRadius, h - halfSw)
            // BOTTOM RIGHT
            arcTo(
                RectF(
                    actualRight - rc,
                    h - halfSw - rc,
                    actualRight,
                    h - halfSw
                ), 90f, -90f
            )
            // RIGHT
            lineTo(actualRight, halfSw + cornerRadius)
            // TOP RIGHT
            arcTo(
                RectF(
                    actualRight - rc,
                    halfSw,
                    actualRight,
                    halfSw + rc
                ), 0f, -90f
            )
            // TOP
            lineTo(halfSw + cornerRadius, halfSw)
            // TOP LEFT
            arcTo(
                RectF(
                    halfSw,
                    halfSw,
                    halfSw + rc,
                    halfSw + rc
                ), 270f, -90f
            )
        }
    }

    /**
     * Creates the animator once and reuses it later. The phase runs linearly from 0 to pathLength
     * over 3000 ms and restarts on each loop.
     */
    private fun startDashAnimation() {
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0f, pathLength).apply {
                duration = 3000
                interpolator = LinearInterpolator()
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.RESTART
                addUpdateListener { animation ->
                    dashIntervals?.let {
                        paint.pathEffect = DashPathEffect(it, animation.animatedValue as Float)
                        invalidate()
                    }
                }
            }
        }
        // Calling start on the existing animator begins again from phase 0.
        animator?.start()
    }

    private fun stopDashAnimation() {
        animator?.cancel()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopDashAnimation()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        StringDecoder.decode(byteArrayOf(

        ).apply { }, byteArrayOf(

        ).apply { })
        path?.let { canvas?.drawPath(it, paint) }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (path == null) {
            path = Path()
            buildPath(bottom - top, right - left)
        }
        if (pathLength == 0f) {
            // h and w are the straight-edge lengths. With height 100, width 200, stroke 6 and
            // radius 20, h=54 and w=154. That gives pathLength = 308 + 108 + 40π ≈ 541.7.
            val h = bottom - top - strokeWidth - cornerRadius * 2
            val w = right - left - strokeWidth - cornerRadius * 2
            pathLength =
                (2 * w + 2 * h + (cornerRadius * 2 * Math.PI)).toFloat() // 线条总长度
            val dl1 = 3 * w / 4
            val dl2 = (cornerRadius * 2 * Math.PI / 4)
            // The four intervals sum to 2w + 2h + four quarter circumferences, which equals
            // pathLength. A phase sweep from 0 to pathLength therefore shifts the pattern exactly
            // one cycle, so the restart shows no jump. In the example they are about 187.4, 96.9,
            // 109.8 and 147.6 (drawn, gap, drawn, gap).
            val dl3 = 3 * h / 4
            // 虚线的四段长度，随动画相位偏移形成流动效果
            dashIntervals = floatArrayOf(
                (dl1 + dl2 + dl3).toFloat(),
                (w / 4 + cornerRadius * 2 * Math.PI / 4 + h / 2).toFloat(),
                (w / 3 + cornerRadius * 2 * Math.PI / 4 + h / 2).toFloat(),
                (2 * w / 3 + cornerRadius * 2 * Math.PI / 4 + h / 4).toFloat(),
            )
            // Called only here, so a view that is detached and later re-laid-out does not restart
            // the animation.
            startDashAnimation()
        }
    }
}
