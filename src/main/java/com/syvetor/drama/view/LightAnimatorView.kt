/*
 * Inflates its layout into itself and runs two looping animations on the children: a diagonal
 * slide on light_iv and a Lottie animation whose asset depends on UserUtil.rewardGroup.
 * startAnimations builds each animation on its first call and reuses it afterwards. stopAnimations
 * clears both. Nothing ties these calls to attach or detach, so the caller must invoke them.
 */
package com.syvetor.drama.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView

import com.airbnb.lottie.LottieAnimationView
import com.syvetor.drama.R
import com.syvetor.drama.util.UserUtil
import com.syvetor.vipgift.StringDecoder

class LightAnimatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Lazy, so the lookup waits until after contentView, which is declared below, has been
     * initialized.
     */
    private val lightIv by lazy {
        contentView?.findViewById<ImageView>(R.id.light_iv)
    }

    /**
     * Passing this as the root attaches the layout and returns this FrameLayout itself.
     */
    private val contentView: View? = LayoutInflater.from(getContext()).inflate(
        R.layout.gz_drama_light_animator_view,
        this
    )

    private var slideAnimation: Animation? = null
    private var lottieView: LottieAnimationView? = null

    fun stopAnimations() {
        lightIv?.clearAnimation()
        lottieView?.cancelAnimation()
    }

    fun startAnimations() {
        // 创建从左上到右下滑动的动画
        if (slideAnimation == null) {
            // Moves by one of its own width and height from up-left to down-right, passing through
            // the resting position.
            slideAnimation = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF,
                1.0f, // 开始和结束的 X 坐标
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF,
                1.0f // 开始和结束的 Y 坐标
            ).apply {
                duration = 3000 // 动画时长
                repeatCount = Animation.INFINITE // 无限循环
                repeatMode = Animation.RESTART // 每次循环重新开始
            }
        }
        // 启动 ImageView 的滑动动画
        lightIv?.startAnimation(slideAnimation)

        // 初始化 Lottie 动画
        if (lottieView == null) {
            // The lookup and asset choice happen only once, so a later change to rewardGroup does
            // not swap the asset.
            lottieView = contentView?.findViewById<LottieAnimationView>(R.id.lottie_animation_view)
            lottieView?.run {
                if (UserUtil.rewardGroup == 1) {
                    setAnimation(
                        StringDecoder.decode(
                            byteArrayOf(

                            ).apply { },
                            byteArrayOf(

                            ).apply { })
                    )
                } else {
                    setAnimation(
                        StringDecoder.decode(
                            byteArrayOf(

                            ).apply { },
                            byteArrayOf(

                            ).apply { })
                    )
                }
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.RESTART
            }
        }
        // Runs on every start, including after stopAnimations has cancelled it.
        lottieView?.playAnimation()
    }
}
