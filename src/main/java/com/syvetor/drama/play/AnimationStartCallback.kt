/*
 * Slides the red packet image from the end offset back to the start offset on both axes at once.
 * Running and temporary animation sets are cancelled first and the temporary images hidden, so
 * only one set moves the image. The new set is stored on the view so that the next call can cancel
 * it.
 */
package com.syvetor.drama.play

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Color
import android.view.View
import android.view.animation.AccelerateInterpolator
import com.syvetor.vipgift.StringDecoder
import unnamed.ViewSupplier

/**
 * 动态View转换动画开始
 */
internal class AnimationStartCallback(
    private val view: RadarRedPacketsView,
    private val endTranslationX: Float,
    private val startTranslationX: Float,
    private val endTranslationY: Float,
    private val startTranslationY: Float,
    private val showRadarRedPacket: ViewSupplier<Unit>
) : ViewSupplier<Unit> {
    override fun invoke() {
        // The background is reset only if an earlier set is still running, which is why this check
        // comes before cancel() below.
        if (view.animSet?.isRunning == true) {
            view.redPacketContainer.setBackgroundColor(Color.parseColor(StringDecoder.decode(byteArrayOf(),
                byteArrayOf()
            )))
        }
        view.animSet?.cancel()
        view.redPacketTempImage1?.visibility = View.INVISIBLE
        view.redPacketTempImage2?.visibility = View.INVISIBLE
        view.redPacketImage?.visibility = View.VISIBLE
        view.tempAnimSet?.cancel()
        val animSet = AnimatorSet() // 创建总的组合动画集
        // The values run from endTranslationX to startTranslationX, so the image moves back from
        // the end position and speeds up as it goes.
        val translationXAnimator = ValueAnimator.ofFloat(
            endTranslationX,
            startTranslationX
        ).apply {
            interpolator = AccelerateInterpolator()
            duration = 500 // 设置动画时长
            addUpdateListener {
                view.redPacketImage?.translationX =
                    it.animatedValue as Float
            }
        }

        // 创建ValueAnimator并设置监听器
        val translationYAnimator = ValueAnimator.ofFloat(
            endTranslationY,
            startTranslationY
        ).apply {
            interpolator = AccelerateInterpolator()
            duration = 500
            addUpdateListener {
                view.redPacketImage?.translationY =
                    it.animatedValue as Float
            }
        }
        // 将X和Y轴的动画放入AnimatorSet中，它们会同时执行
        animSet.playTogether(translationXAnimator, translationYAnimator)
        // The listener is built from the view and the show callback, so whatever it does happens
        // only after both axes finish.
        animSet.addListener(redPacketAnimatorListener(view, showRadarRedPacket))
        animSet.start()
        view.animSet = animSet
    }
}
