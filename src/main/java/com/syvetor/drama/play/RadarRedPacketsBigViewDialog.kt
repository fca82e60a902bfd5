/*
 * A non-cancelable dialog that scales its root layout in from zero, shows the balance text and
 * pulses the go button. Clicking close or go reads the red-pocket view's bounds, dismisses the
 * dialog and passes those bounds to the matching callback. onStart reads addBalance and xy, so
 * callers set them before the dialog starts. The animator sets are kept in fields so a new onStart
 * cancels the previous run and onStop cancels both.
 */
package com.syvetor.drama.play

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.widget.TextView
import com.syvetor.drama.R
import com.syvetor.drama.base.NavBarColor000000Dialog
import com.syvetor.drama.util.ViewBoundsHelper
import kotlin.math.absoluteValue

class RadarRedPacketsBigViewDialog(context: Context) :
    NavBarColor000000Dialog(context, R.style.drama_common_animation_dialog) {

    /**
     * Called with the red-pocket bounds read at click time, after the dialog has been dismissed.
     */
    var closeRunnable :((IntArray?)->Unit)?= null
    var goRunnable :((IntArray?)->Unit)?= null
    var addBalance: String? = null

    /**
     * Read as four values: the pivot is x plus half the absolute width, and y plus half the
     * absolute height.
     */
    private var xy: IntArray? = null

    private val clRoot by lazy { requireViewById<View>(R.id.cl_root) }
    private val ivGo by lazy { requireViewById<View>(R.id.iv_go) }
    private val ivRedPocket by lazy { requireViewById<View>(R.id.iv_red_pocket) }
    private val tvBalanceNum by lazy { requireViewById<TextView>(R.id.tv_balance_num) }
    private val tvTotalBalanceNum by lazy { requireViewById<TextView>(R.id.tv_total_balance_num) }
    private val tvTotalBalanceDesc by lazy { requireViewById<TextView>(R.id.tv_total_balance_desc) }
    override fun getLayoutResource(): Int {
        return R.layout.gz_drama_radar_red_packets_big_success_dialog
    }

    override fun init() {
        super.init()

        // Neither back nor an outside tap dismisses, so only the two buttons end the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        findViewById<View?>(R.id.iv_close)?.setOnClickListener { v->

            ivRedPocket?.let {
                ivRedPocketPosition = ViewBoundsHelper.getViewBounds(it)
            }
            clRoot?.let {
                // Close shrinks the root to zero over 300 ms, and dismisses and calls back only
                // when that ends.
                it.animate()
                    .setDuration(300)
                    .scaleX(0f)
                    .scaleY(0f)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            dismissNoAnimation()
                            // A ViewPropertyAnimator keeps its listener for later animations on
                            // the same view, so it is cleared here to stop this callback firing
                            // again.
                            it.animate()
                                .setListener(null)
                            closeRunnable?.invoke(ivRedPocketPosition)
                        }
                    }).start()
            }

        }
        findViewById<View?>(R.id.iv_go)?.setOnClickListener { v->
            ivRedPocket?.let {
                ivRedPocketPosition = ViewBoundsHelper.getViewBounds(it)
            }
            // Go dismisses at once, without the shrink.
            dismissNoAnimation()
            goRunnable?.invoke(ivRedPocketPosition)
        }

    }

    /**
     * Null sets, so the entrance comes only from the scale animators in onStart.
     */
    override fun getInAnimation(): AnimationSet?= null
    override fun getOutAnimation(): AnimationSet? = null

    override fun onStart() {
        super.onStart()

        addBalance?.let {s->
          tvBalanceNum?.text = s
        }

        clRoot?.apply {
            // Starting at zero keeps a full-size frame from showing before the animator runs.
            scaleX = 0f
            scaleY = 0f

            xy?.let {
                // For example, xy = [100, 200, -60, 40] gives a pivot of (130, 220).
                pivotX = it[0] + it[2].toFloat().absoluteValue / 2f
                pivotY = it[1] + it[3].toFloat().absoluteValue / 2f
            }

            clRootAni?.cancel()
            clRootAni = AnimatorSet().apply {
                playTogether(
                    ValueAnimator.ofFloat(0f, 1.2f, 1f).apply {
                        interpolator = LinearInterpolator()
                        duration = 300
                        addUpdateListener { v ->
                            val scale = v.animatedValue as Float
                            clRoot?.scaleX = scale
                            clRoot?.scaleY = scale
                        }
                    }
                )
                start()
            }
        }

        // Both animators start together and write the same scale properties of the go button.
        ivGoAni?.cancel()
        ivGoAni = AnimatorSet().apply {
            playTogether(
                ValueAnimator.ofFloat(0f, 1.2f, 1f).apply {
                    interpolator = LinearInterpolator()
                    duration = 300
                    addUpdateListener { v ->
                        val scale = v.animatedValue as Float
                        ivGo?.scaleX = scale
                        ivGo?.scaleY = scale
                    }
                },
                ValueAnimator.ofFloat(1f, 1.2f, 1f).apply {
                    interpolator = LinearInterpolator()
                    duration = 880
                    // Repeats until cancelled by onStop or by the next onStart.
                    repeatCount = ValueAnimator.INFINITE
                    addUpdateListener { v ->
                        val scale = v.animatedValue as Float
                        ivGo?.scaleX = scale
                        ivGo?.scaleY = scale
                    }
                }
            )
            start()
        }
    }

    override fun onStop() {
        super.onStop()

        // Stops the infinite pulse once the dialog is no longer visible.
        clRootAni?.cancel()
        ivGoAni?.cancel()
    }

    private var clRootAni: AnimatorSet? = null
    private var ivGoAni: AnimatorSet? = null

    private var ivRedPocketPosition: IntArray? = null

    fun xy(xy:IntArray){
        this.xy = xy
    }
}
