/*
 * Drives a progress red-envelope widget. `start` reads the progress counts and runs the ring
 * animation. Each finished step advances the counter, reports progress through `DataCenter` and
 * may play a balance-gain animation. When the count is full, a tap opens a dialog offering to
 * watch a video or give up. Both paths end in the same balance animation: small red pockets fly to
 * the balance icon while the figure rolls up. Animators and posted tasks are kept in fields so
 * `release` can cancel them and drop every callback.
 */
package com.syvetor.drama.play

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.syvetor.drama.R
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.model.ProgressRedpack
import com.syvetor.drama.util.DimenUtils
import com.syvetor.drama.util.NumberUtils
import com.syvetor.drama.util.ViewBoundsHelper
import com.syvetor.vipgift.StringDecoder

import org.greenrobot.eventbus.EventBus

import unnamed.TaskRunner

class DoubleItRedEnvelopeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    /**
     * Each child view is looked up lazily on first use, after `init` has inflated the layout;
     * `requireViewById` throws if an id is absent from that layout.
     */
    private val tvCircle by lazy { requireViewById<TextView>(R.id.tv_circle) }
    private val tvNoFullTip by lazy { requireViewById<TextView>(R.id.tv_no_full_tip) }
    private val tvNoFullTipArrow by lazy { requireViewById<View>(R.id.tv_no_full_tip_arrow) }
    private val ivFullTip by lazy { requireViewById<View>(R.id.iv_full_tip) }
    private val ivFullTipBg by lazy { requireViewById<View>(R.id.iv_full_tip_bg) }
    private val tvBalanceNum by lazy { requireViewById<TextView>(R.id.tv_balance_num) }
    private val tvBalanceAdd by lazy { requireViewById<TextView>(R.id.tv_balance_add) }
    private val ivBalanceNum by lazy { requireViewById<View>(R.id.iv_balance_num) }
    private val llBalanceNum by lazy { requireViewById<View>(R.id.ll_balance_num) }
    private val llBalanceAddTip by lazy { requireViewById<View>(R.id.ll_balance_add_tip) }
    private val ivRedPocket by lazy { requireViewById<View>(R.id.iv_red_pocket) }
    private val tvFullTip by lazy { requireViewById<View>(R.id.tv_full_tip) }
    private val doubleItRedEnvelopeCirqueView by lazy { requireViewById<DoubleItRedEnvelopeCirqueView>(R.id.double_it_red_envelope_cirque_view) }
    private val flAni by lazy { requireViewById<ViewGroup>(R.id.fl_ani) }
    /**
     * Used only for the delayed hide of the not-full tip; clearing it before each post lets
     * repeated taps restart the 3-second timer.
     */
    private val noFullTipHandler by lazy { Handler(Looper.getMainLooper()) }
    private val llBalanceNumHandler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * `totalCount` and `currentCount` are set in `start` and then advanced by the ring callbacks;
     * the widget counts as full when they are equal.
     */
    private var totalCount = 0
    private var currentCount = 0
    /**
     * Both dialogs are created once on first use and reused, so each tap replaces their runnables
     * rather than stacking them.
     */
    private val doubleItRedEnvelopeViewDialog by lazy {
        DoubleItRedEnvelopeViewDialog(context)
    }
    private val doubleItSuccessRedEnvelopeViewDialog by lazy {
        DoubleItSuccessRedEnvelopeViewDialog(context)
    }
    private var redEnvelopeInfo: ProgressRedpack? = null
    var onDialogShownCallback: (() -> Unit)? = null
    var watchVideoCallback: ((ProgressRedpack?) -> Unit)? = null
    var giveUpCallback: ((ProgressRedpack?) -> Unit)? = null
    var onShowCallback: ((ProgressRedpack?) -> Unit)? = null
    var closeCallback: ((ProgressRedpack?) -> Unit)? = null
    var onCloseCallback: (() -> Unit)? = null
    var onDismissCallback: (() -> Unit)? = null
    var onVideoDoneCallback: (() -> Unit)? = null
    /**
     * Views whose `ViewPropertyAnimator` fades `release` must cancel; being a set, a view tapped
     * twice is stored once.
     */
    private val fadingViews = LinkedHashSet<View>()
    /**
     * The two tip animator sets are held so a new `playBalanceAddAnimation` call, or `release`,
     * can cancel the running ones before they overlap.
     */
    private var balanceAnimatorSet: AnimatorSet? = null
    private var tipAnimatorSet: AnimatorSet? = null
    var onPayResultCallback: ((String?) -> Unit)? = null

    /**
     * Receives a result callback; a non-null `String` passed back is treated as the granted amount
     * and opens the success dialog.
     */
    var startVideoLauncher: (((String?) -> Unit) -> Unit)? = null
    //动画基础偏移量
    private val slideDistance = DimenUtils.getDimensionPixelSize(R.dimen.gz_dp_64).toFloat()

    /**
     * Stays `INVISIBLE` until `start` finds a valid envelope; both the ring and the full-tip icon
     * route taps to `clickDoubleView`, which branches on whether the count is full.
     */
    init {
        inflate(getContext(), R.layout.gz_drama_view_doubleit_red_envelope, this)
        visibility = INVISIBLE
        ivFullTip.setOnClickListener {
            clickDoubleView()
        }

        doubleItRedEnvelopeCirqueView.setOnClickListener {
            clickDoubleView()
        }

    }

    /**
     * Called after `currentCount` has been advanced. For every step before the last, it fetches
     * the balance, dims the widget to 0.6 and animates the step's amount flying from the red
     * pocket with overshoot tension 8. Example: with 5 steps, when `currentCount` becomes 3 it
     * reads `amountList[2]`. The tip then shows 2 remaining and the ring text shows `3/5`.
     */
    @SuppressLint("")
    private fun showBalanceNum(result: ProgressRedpack.UserData?) {
        if (result != null) {
            if (currentCount < totalCount) {
                DataCenter.getInstance().getBalanceInfo { balanceInfo ->
                    alpha = 0.6f
                    DataCenter.getInstance().dealShowBalance(result.amountList[currentCount - 1].toString()) { addBalance ->
                        playBalanceAddAnimation(balanceInfo.balance.toString(), addBalance.orEmpty(), ViewBoundsHelper.getViewBounds(ivRedPocket), 8f)
                    }
                }
            }
            // Progress is reported on every step, including the final one, with the new
            // `currentCount`; the reply goes straight to `onPayResultCallback`.
            redEnvelopeInfo?.let {
                DataCenter.getInstance().fetchDefaultDramaUrl(it.id, currentCount, 0) { payResult ->
                    onPayResultCallback?.invoke(payResult)
                }
            }
        }
        // The labels are refreshed even when `result` is null, so they always mirror the counters.
        tvCircle.text = "$currentCount/$totalCount"
        tvNoFullTip.text = "${StringDecoder.decode(byteArrayOf(), byteArrayOf())}${totalCount - currentCount}${StringDecoder.decode(byteArrayOf(), byteArrayOf())}"
    }

    fun test() {
        this.visibility = View.VISIBLE
        this.doubleItRedEnvelopeCirqueView.startAnimation(3, 1000, {
            tvCircle.visibility = View.VISIBLE
        }, {})
    }

    /**
     * Full case: posts `DramaEvent(0)` as the dialog opens, and `DramaEvent(1)` when it is closed
     * or given up. The dialog's runnables are rebound to the current `redEnvelopeInfo` before
     * every `show`.
     */
    private fun clickDoubleView() {
        if (currentCount == totalCount) {
            this@DoubleItRedEnvelopeView.alpha = 1f
            doubleItRedEnvelopeViewDialog.progressRedpackBean = redEnvelopeInfo
            EventBus.getDefault().post(DramaEvent(0))
            doubleItRedEnvelopeViewDialog.closeRunnable = {
                EventBus.getDefault().post(DramaEvent(1))
                closeCallback?.invoke(redEnvelopeInfo)
            }
            // Giving up reports -1 as the count. A non-null reply is used as the added amount, and
            // the animation starts from `subtractBig` of the fetched balance and that amount, so
            // the roll-up adds it back. The fly starts from the position the dialog passes in,
            // with tension 1.
            doubleItRedEnvelopeViewDialog.giveUpRunnable = { ivRedPocketPosition: IntArray? ->
                EventBus.getDefault().post(DramaEvent(1))
                giveUpCallback?.invoke(redEnvelopeInfo)
                redEnvelopeInfo?.let {
                    DataCenter.getInstance().fetchDefaultDramaUrl(it.id, -1, 0) { addBalance ->
                        if (addBalance != null) {
                            DataCenter.getInstance().getBalanceInfo { balanceInfo ->
                                playBalanceAddAnimation(
                                    NumberUtils.subtractBig(balanceInfo.balance.toString(), addBalance.toString()).toString(),
                                    addBalance, ivRedPocketPosition, 1f
                                )
                            }
                        }
                    }
                }
            }
            // The outside callback runs first, then the video flow starts.
            doubleItRedEnvelopeViewDialog.watchVideoRunnable = {
                watchVideoCallback?.invoke(redEnvelopeInfo)
                startWatchVideo()
            }
            onShowCallback?.invoke(redEnvelopeInfo)
            doubleItRedEnvelopeViewDialog.show()
        } else {
            // Not-full case: the tip and its arrow restart from alpha 0 and fade in over 300 ms.
            // Cancelling any running fade first stops a half-finished fade-out from fighting the
            // new fade-in.
            this@DoubleItRedEnvelopeView.alpha = 1f
            noFullTipHandler.removeCallbacksAndMessages(null)
            fadingViews.add(tvNoFullTip)
            tvNoFullTip.animate().cancel()
            tvNoFullTip.alpha = 0f
            tvNoFullTip.visibility = VISIBLE
            tvNoFullTip.animate().setDuration(300).alpha(1.0f).start()

            fadingViews.add(tvNoFullTipArrow)
            tvNoFullTipArrow.animate().cancel()
            tvNoFullTipArrow.alpha = 0f
            tvNoFullTipArrow.visibility = VISIBLE
            tvNoFullTipArrow.animate().setDuration(300).alpha(1.0f).start()

            // After 3 s the tips fade out and the widget dims again.
            noFullTipHandler.postDelayed({ hideAllTips() }, 3000)
        }
    }

    fun resetCirque() {
        doubleItRedEnvelopeCirqueView.resumeAnimation()
    }

    /**
     * Does nothing when no launcher is set.
     */
    private fun startWatchVideo() {
        val activity = startVideoLauncher
        if (null != activity) {
            activity.invoke { result: String? ->
                // 领取成功后刷新余额并播放金额动画
                fun doubleItSuccessRedEnvelopeViewDone(ivRedPocketPosition: IntArray?, addBalance: String) {
                    EventBus.getDefault().post(DramaEvent(1))
                    DataCenter.getInstance().getBalanceInfo { balanceInfo ->
                        playBalanceAddAnimation(
                            NumberUtils.subtractBig(balanceInfo.balance.toString(), addBalance).toString(),
                            addBalance, ivRedPocketPosition, 1f
                        )
                    }
                    onVideoDoneCallback?.invoke()
                }

                // A null result means no reward, and no dialog is shown.
                if (result != null) {
                    doubleItSuccessRedEnvelopeViewDialog.progressRedpackBean = redEnvelopeInfo
                    doubleItSuccessRedEnvelopeViewDialog.closeRunnable = { ivRedPocketPosition: IntArray? ->
                        doubleItSuccessRedEnvelopeViewDone(ivRedPocketPosition, result)
                    }
                    doubleItSuccessRedEnvelopeViewDialog.goRunnable = { ivRedPocketPosition: IntArray? ->
                        doubleItSuccessRedEnvelopeViewDone(ivRedPocketPosition, result)
                    }
                    onDialogShownCallback?.invoke()
                    doubleItSuccessRedEnvelopeViewDialog.show()
                }
            }
        }
    }

    /**
     * Cancels the fades, the two tip animator sets, the ring animation and both handlers' queued
     * work, and removes any flying pockets still in `flAni`. Callbacks are set to null so later
     * asynchronous replies find nothing to invoke.
     */
    fun release() {
        fadingViews.forEach { it.animate().cancel() }
        fadingViews.clear()

        tipAnimatorSet?.cancel()
        balanceAnimatorSet?.cancel()
        flAni.removeAllViews()

        doubleItRedEnvelopeCirqueView.cancelAnimation()
        noFullTipHandler.removeCallbacksAndMessages(null)
        llBalanceNumHandler.removeCallbacksAndMessages(null)
        onShowCallback = null
        closeCallback = null
        giveUpCallback = null
        watchVideoCallback = null
        onDialogShownCallback = null
        onCloseCallback = null
        onDismissCallback = null
        onVideoDoneCallback = null
        onPayResultCallback = null
    }

    fun addRepeat() {
        doubleItRedEnvelopeCirqueView.addRepeat()
    }

    // 显示入口：初始化进度并播放圆圈动画
    @SuppressLint("")
    fun start(progressRedpack: ProgressRedpack?) {
        // The envelope is stored and the pocket and ring are shown before validation. The rest,
        // including making the widget visible, runs only when `state` is 0 and `userData` exists.
        this.redEnvelopeInfo = progressRedpack
        ivRedPocket.visibility = VISIBLE
        doubleItRedEnvelopeCirqueView.visibility = VISIBLE

        redEnvelopeInfo?.let { it ->
            if (it.state == 0) {
                it.userData?.let { result ->
                    this@DoubleItRedEnvelopeView.visibility = VISIBLE
                    // The counts come from `dramaSourceType` and `activityChannel` as they stand.
                    totalCount = result.dramaSourceType
                    currentCount = result.activityChannel
                    tvCircle.text = "$currentCount/$totalCount"
                    tvNoFullTip.text =
                        "${StringDecoder.decode(byteArrayOf(), byteArrayOf())}${totalCount - currentCount}${StringDecoder.decode(byteArrayOf(), byteArrayOf())}"

                    tvCircle.visibility = VISIBLE

                    // The full-state views start hidden at alpha 0, so the completion callback can
                    // fade them in from a known state.
                    ivFullTip.alpha = 0f
                    ivFullTipBg.alpha = 0f
                    tvFullTip.alpha = 0f

                    ivFullTip.visibility = INVISIBLE
                    ivFullTipBg.visibility = INVISIBLE
                    tvFullTip.visibility = INVISIBLE

                    // The second argument is the steps left minus one; with 5 total and 2 done it
                    // is 2. Each step callback adds one to `currentCount`, then runs
                    // `showBalanceNum`.
                    doubleItRedEnvelopeCirqueView.startAnimation(result.cycleCount, totalCount - currentCount - 1, {
                        currentCount += 1
                        showBalanceNum(result)
                        tvCircle.visibility = VISIBLE
                    }, {
                        // If the steps did not reach the total, the counter is jumped to
                        // `totalCount` and reported once more. This keeps the full state and the
                        // server progress consistent.
                        if (currentCount != totalCount) {//补齐
                            currentCount = totalCount
                            showBalanceNum(result)
                        }
                        // The widget shows at full opacity when it becomes full, then `TaskRunner`
                        // dims it after 15 s.
                        alpha = 1f
                        TaskRunner.postDelayed({ alpha = 0.6f }, 15000L)

                        tvCircle.visibility = INVISIBLE
                        tvNoFullTip.visibility = INVISIBLE

                        ivFullTip.alpha = 0f
                        ivFullTipBg.alpha = 0f
                        tvFullTip.alpha = 0f
                        ivFullTip.visibility = VISIBLE
                        ivFullTipBg.visibility = VISIBLE
                        tvFullTip.visibility = VISIBLE

                        // Only `ivFullTip` is registered, so `release` cancels that fade but not
                        // the fades of the other two full-tip views.
                        fadingViews.add(ivFullTip)
                        ivFullTip.animate().setDuration(300).alpha(1.0f).start()
                        tvFullTip.animate().setDuration(300).alpha(1.0f).start()
                        ivFullTipBg.animate().setDuration(300).alpha(1.0f).start()
                    })
                }
            }
        }
    }


    /**
     * Fades the tips out but leaves them `VISIBLE` at alpha 0; the next tap resets alpha before
     * fading in again.
     */
    private fun hideAllTips() {
        tvNoFullTip.animate().setDuration(300).alpha(0f).start()
        tvNoFullTipArrow.animate().setDuration(300).alpha(0f).start()

        this@DoubleItRedEnvelopeView.alpha = 0.6f
    }

    /**
     * Runs three timelines at once. The balance row is shown from 0 to 1300 ms. After 400 ms, the
     * "+amount" tip fades in for 100 ms, slides up by `slideDistance` over 1000 ms and fades out
     * for 100 ms. The pockets fly from 0 to 700 ms, and the pulse and roll start at 500 ms.
     */
    fun playBalanceAddAnimation(balance: String, balanceAdd: String, firstBounds: IntArray?, scale: Float) {
        tvBalanceNum.text = balance.toString()
        tvBalanceAdd.text = "+$balanceAdd"
        fadingViews.add(llBalanceNum)
        tipAnimatorSet?.cancel()
        llBalanceNum.alpha = 0f
        llBalanceNum.visibility = VISIBLE
        // The two fades run together, and the fade-out's 1150 ms delay leaves the row fully shown
        // for about 1 s between them.
        tipAnimatorSet = AnimatorSet().apply {
            playTogether(listOf(
                ValueAnimator.ofFloat(0f, 1f).apply {
                    interpolator = LinearInterpolator()
                    duration = 150
                    addUpdateListener { anim -> llBalanceNum.alpha = anim.animatedValue as Float }
                },
                ValueAnimator.ofFloat(1f, 0f).apply {
                    interpolator = LinearInterpolator()
                    startDelay = 1150
                    duration = 150
                    addUpdateListener { anim -> llBalanceNum.alpha = anim.animatedValue as Float }
                }
            ))
            start()
        }

        balanceAnimatorSet?.cancel()
        llBalanceAddTip.alpha = 0f
        llBalanceAddTip.visibility = VISIBLE
        llBalanceAddTip.translationY = slideDistance
        balanceAnimatorSet = AnimatorSet().apply {
            playSequentially(listOf(
                ValueAnimator.ofFloat(0f, 1f).apply {
                    interpolator = LinearInterpolator()
                    duration = 100
                    addUpdateListener { anim -> llBalanceAddTip.alpha = anim.animatedValue as Float }
                },
                ValueAnimator.ofFloat(slideDistance, 0f).apply {
                    interpolator = LinearInterpolator()
                    duration = 1000
                    addUpdateListener { anim -> llBalanceAddTip.translationY = anim.animatedValue as Float }
                },
                ValueAnimator.ofFloat(1f, 0f).apply {
                    interpolator = LinearInterpolator()
                    duration = 100
                    addUpdateListener { anim -> llBalanceAddTip.alpha = anim.animatedValue as Float }
                }
            ))
            startDelay = 400
        }.also { animSet ->

            animSet.start()
        }

        // Flying pockets and the pulse run only when both positions are known; otherwise just the
        // text tips animate.
        val cashBounds = ViewBoundsHelper.getViewBounds(ivBalanceNum)
        // Clears pockets left from an earlier call, since `flyRedPocket` never removes its own
        // views.
        flAni.removeAllViews()
        if (null != firstBounds && null != cashBounds) {
            flyRedPocket(firstBounds, cashBounds, scale, 0)
            flyRedPocket(firstBounds, cashBounds, scale, 100)
            flyRedPocket(firstBounds, cashBounds, scale, 200)
            // Delayed 500 ms so the pulse and roll begin as the first pocket, 500 ms long with no
            // delay, arrives.
            AnimatorSet().apply {
                playTogether(listOf(
                    // 餘額 Icon 脈衝動畫（放大-縮小）
                    ValueAnimator.ofFloat(1f, 1.2f, 1f).apply {
                        interpolator = LinearInterpolator()
                        // With one repeat, the 1 → 1.2 → 1 pulse plays twice, 200 ms in all.
                        repeatCount = 1
                        duration = 100
                        addUpdateListener { anim ->
                            ivBalanceNum.scaleX = anim.animatedValue as Float
                            ivBalanceNum.scaleY = anim.animatedValue as Float
                        }
                    },

                    // 餘額數值滾動動畫
                    ValueAnimator.ofFloat(0f, 1f).apply {
                        interpolator = LinearInterpolator()
                        duration = 200
                        addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                // The end value is the exact sum without length fitting, so the
                                // final text may be longer than the rolled frames.
                                tvBalanceNum.text = NumberUtils.addFormatted(balance, balanceAdd)
                            }
                        })
                        // Each frame shows `balance` plus `balanceAdd` times the progress t in [0,
                        // 1], fitted to the old balance's length. Example: balance "10.50" with
                        // result "10.5" pads to "10.50", and "10.653" cuts to "10.65". Fixing the
                        // length stops the text from jumping width during the roll.
                        addUpdateListener { anim ->
                            val result = NumberUtils.addFormatted(
                                balance,
                                NumberUtils.multiplyBig(balanceAdd, anim.animatedValue.toString()).toString()
                            )

                            var alignedResult = result

                            // 保持與原餘額相同的位數
                            val align = balance.toString().length - result.length
                            if (align > 0) {
                                for (i in 0 until align) {
                                    alignedResult += "0"
                                }
                            } else {
                                alignedResult = alignedResult.substring(0, balance.length)
                            }

                            tvBalanceNum.text = alignedResult
                        }
                    }
                ))
                startDelay = 500
                start()
            }
        }
    }

    /**
     * Despite its name, it is applied to the flying pocket, and scales both axes alike so the
     * pocket shrinks evenly.
     */
    private fun scaleBalanceIcon(view: ImageView, scale: Float) {
        view.scaleX = scale
        view.scaleY = scale
    }

    private fun onPocketTranslateY(view: ImageView, value: Float) {
        view.translationY = value
    }

    private fun onPocketTranslateX(view: ImageView, value: Float) {
        view.translationX = value
    }

    // 小红包从起点飞向余额图标并缩小消失
    private fun flyRedPocket(firstBounds: IntArray, cashBounds: IntArray, scale: Float, delay: Long) {
        val ivPocket = ImageView(context)
        ivPocket.scaleType = ImageView.ScaleType.FIT_XY
        ivPocket.setImageResource(R.drawable.hh_drama_detail_red_pocket)
        flAni.addView(ivPocket, FrameLayout.LayoutParams(firstBounds[2], firstBounds[3]))

        val startY = firstBounds[1].toFloat()
        // 让小红包相对于金额中线飞向中线
        val endY = cashBounds[1] * 1.0f - (firstBounds[3] - cashBounds[3]) / 2f

        val startX = firstBounds[0].toFloat()
        val endX = cashBounds[0].toFloat() - (firstBounds[2] - cashBounds[2]) / 2f

        AnimatorSet().apply {
            ivPocket.translationY = startY
            ivPocket.translationX = startX
            playTogether(listOf(
                ValueAnimator.ofFloat(startY, endY).apply {
                    interpolator = LinearInterpolator()
                    duration = 500
                    addUpdateListener {
                        anim -> onPocketTranslateY(ivPocket, anim.animatedValue as Float)
                    }
                },
                ValueAnimator.ofFloat(startX, endX).apply {
                    // The `scale` argument is the overshoot tension, so 8 from a progress step
                    // swings far past the target on X, while 1 from the dialogs barely does.
                    interpolator = OvershootInterpolator(scale)
                    duration = 500
                    addUpdateListener { anim -> onPocketTranslateX(ivPocket, anim.animatedValue as Float)
                    }
                },
                ValueAnimator.ofFloat(1f, 0f).apply {
                    interpolator = LinearInterpolator()
                    duration = 500
                    addUpdateListener { anim ->
                        scaleBalanceIcon(ivPocket, anim.animatedValue as Float)
                    }
                }
            ))
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                }
            })

            // Callers stagger three pockets at 0, 100 and 200 ms, so they arrive one after
            // another.
            startDelay = delay
            start()
        }
    }

}
