/*
 * Shows a ring image and spins it while a separate timer animator calls back once per countdown
 * period. start builds the timer, whose repeat events drive the callback, then startScanMode
 * builds a second animator that actually rotates the view. pause, resume and destory act on both
 * animators together, and the isDestory flag stops callbacks after destory.
 */
package com.syvetor.drama.play

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView

import com.syvetor.drama.R

import kotlin.jvm.JvmOverloads

import unnamed.ViewSupplier

/**
 * 雷达红包-红包圈
 */
class RadarRedPacketsCirqueView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    private var animator: ValueAnimator? = null
    private var onlyRotation: ValueAnimator? = null
    private var sweepAngle = 0f
    init {
        scaleType = ImageView.ScaleType.FIT_XY
        setImageResource(R.drawable.radar_red_packets_cirque_view_ani)
    }

    /**
     * 启动旋转线 - 红包计时模式
     */
    private fun startScanMode(countDown: Int){
        onlyRotation?.cancel()
        // Resets the angle so each new spin starts upright rather than from where a cancelled spin
        // stopped.
        rotation = 0f
        visibility = VISIBLE
        onlyRotation = ValueAnimator.ofFloat(0f, 360f).apply {
            addUpdateListener {
                sweepAngle = 360f * it.animatedFraction
                rotation = sweepAngle
            }
            interpolator = LinearInterpolator()
            // Integer math gives six turns per countdown period; countDown 3 gives 3000 / 6 = 500
            // ms per turn.
            duration = countDown * 1000 / 6L
            repeatCount = -1
            start()
        }
    }
    /**
     * 增加一圈
     */
    fun addCircle(){
        animator?.run {
            // Only a finite repeat count is changed; start sets it to INFINITE, so in that case
            // this returns without restarting.
            if (repeatCount == ValueAnimator.INFINITE) return
            repeatCount += 1
            start()
        }
    }

    /**
     * 页面销毁,清除动画
     */
    private var isDestory : Boolean = false
    fun destory() {
        onlyRotation?.cancel()
        animator?.cancel()
        // Set after cancelling so that any repeat event still delivered is ignored instead of
        // invoking the callback.
        isDestory = true
    }
    fun pause(){
        onlyRotation?.pause()
        animator?.pause()
    }
    fun resume(){
        onlyRotation?.resume()
        animator?.resume()
    }

    /**
     * 启动动画
     * @param countDown 每一圈的秒数
     * @param hivebombVersion 雷达红包爆炸版本
     * @param callback 每转完一圈时回调
     */
    fun start(
        countDown: Int,
        hivebombVersion: Int,
        callback: ViewSupplier<Unit>,
    ) {
        animator = ValueAnimator.ofFloat(0f, 360f).apply {
            interpolator = LinearInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    if(isDestory) return
                }

                override fun onAnimationRepeat(animation: Animator) {
                    super.onAnimationRepeat(animation)
                    if(isDestory) return
                    // Fires at each loop boundary, that is every countDown seconds; this animator
                    // never sets the view's rotation itself.
                    callback.invoke()
                }

            })
            repeatCount = -1 //无限循环
            // Inside apply this resolves to the view's visibility, since ValueAnimator has no such
            // property.
            visibility = VISIBLE
            // countDown 5 gives 5000 ms per loop of the timer.
            duration = countDown * 1000L
            start()
        }

        startScanMode(countDown)

    }

    /**
     * 减少一圈,最少为0
     */
    fun subCircle() {
        animator?.run {
            if (repeatCount == ValueAnimator.INFINITE) return
            repeatCount -= 1
            // Floors the count at zero; a count of 0 minus 1 becomes -1 and is reset to 0.
            if (repeatCount < 0) repeatCount = 0
        }
    }
}
