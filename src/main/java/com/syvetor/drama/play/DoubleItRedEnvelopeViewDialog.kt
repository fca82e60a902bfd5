/*
 * Shows a dialog that cannot be cancelled by back press or outside taps, spins the red-pack image,
 * and offers three exits: watch video, close, or give up. Each exit dismisses the dialog first and
 * then runs a callback the caller set. Callers assign progressRedpackBean and the callbacks before
 * the dialog starts. onStart fills the amount labels from the bean and starts the spin, which
 * onStop cancels. The give-up path also hands its callback the red pocket's bounds from
 * ViewBoundsHelper.
 */
package com.syvetor.drama.play

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.TextView

import com.syvetor.drama.R
import com.syvetor.drama.base.NavBarColor000000Dialog
import com.syvetor.drama.model.ProgressRedpack
import com.syvetor.drama.util.NumberUtils
import com.syvetor.drama.util.ViewBoundsHelper
import com.syvetor.vipgift.StringDecoder

import unnamed.Callback2
import unnamed.ViewSupplier

class DoubleItRedEnvelopeViewDialog(
    context: Context,
) : NavBarColor000000Dialog(context, R.style.drama_common_animation_dialog2) {

    private val ivRedPack by lazy { requireViewById<View>(R.id.iv_red_pack_ani) }
    private val ivRedPocket by lazy { requireViewById<View>(R.id.iv_red_pocket) }
    private val tvBalanceNum by lazy { requireViewById<TextView>(R.id.tv_balance_num) }
    private val tvRedEnvelopeBottom by lazy { requireViewById<TextView>(R.id.tv_red_envelope_bottom) }
    private val tvGiveUup by lazy { requireViewById<TextView>(R.id.give_up) }

    var watchVideoRunnable: ViewSupplier<Unit>? = null
    var closeRunnable: ViewSupplier<Unit>? = null
    /**
     * Receives the bounds array that the give-up click handler measures for the red pocket; when
     * null, tapping give-up only closes the dialog.
     */
    var giveUpRunnable: Callback2<IntArray?, Unit>? = null

    /**
     * Read only in onStart; when null, every label keeps its layout text.
     */
    var progressRedpackBean: ProgressRedpack? = null

    private var animator: ValueAnimator? = null

    override fun getLayoutResource(): Int {
        return R.layout.gz_drama_doubleit_red_envelope_dialog
    }

    override fun init() {
        super.init()
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        animator = ValueAnimator.ofFloat(0f, 360f).apply {
            interpolator = LinearInterpolator() // 线性插值器，实现匀速旋转
            repeatCount = ValueAnimator.INFINITE // 无限循环
            duration = 10000 // 旋转一周的时间，单位：毫秒
            // Maps the loop fraction to degrees, so fraction 0.5 gives 180° and one turn takes 10
            // s.
            addUpdateListener { animation ->
                ivRedPack?.rotation = animation.animatedFraction * 360f
            }
        }

        findViewById<View>(R.id.red_envelope_bottom)?.setOnClickListener {
            dismiss()
            watchVideoRunnable?.invoke()
        }

        findViewById<View>(R.id.iv_close)?.setOnClickListener {
            dismiss()
            closeRunnable?.invoke()
        }

        tvGiveUup?.setOnClickListener {
            // Capture the red pocket's position before the dialog goes away
            val position = ivRedPocket?.let { ViewBoundsHelper.getViewBounds(it) }
            dismiss()
            giveUpRunnable?.invoke(position)
        }
    }

    @SuppressLint("")
    override fun onStart() {
        super.onStart()
        progressRedpackBean?.let { bean ->
            bean.userData?.amountList?.takeIf { it.isNotEmpty() }?.let {
                // The last entry is the one shown, so amounts [1, 5, 20] put 20, passed through
                // NumberUtils.formatNumber, into both labels.
                val lastAmount = it[it.size - 1]
                val balance = NumberUtils.formatNumber(lastAmount)
                tvBalanceNum?.text = "+${balance}"
                tvGiveUup?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + balance + ""
            }

            tvRedEnvelopeBottom?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + NumberUtils.formatNumber(bean.totalAmount) + ""
        }

        // start() begins again at fraction 0, so each restart after onStop spins from 0°.
        animator?.start()
    }

    override fun onStop() {
        super.onStop()
        animator?.cancel()
    }
}
