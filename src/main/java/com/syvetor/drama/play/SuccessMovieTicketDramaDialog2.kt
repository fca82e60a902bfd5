/*
 * Shows a reward dialog that cannot be cancelled, filling its title, button text, experience and
 * balance figures from the base class's pocketInfo and two DataCenter callbacks. initViews binds
 * the views and the two exit buttons. onStart picks the title variant, may start a three-second
 * auto-close countdown, and switches between a ticket-plus-balance layout and an experience-only
 * layout. refreshRects and onDismissed measure the visible reward images in window coordinates:
 * refreshRects hands them to DramaBalanceView for vip users, and onDismissed hands them to the
 * chosen result callback. The go button picks goCallback, while the close button and the countdown
 * pick closeCallback.
 */
package com.syvetor.drama.play

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.syvetor.drama.R
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.util.DimenUtils
import com.syvetor.vipgift.StringDecoder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import unnamed.BiResultCallback

/**
 * 观看直接获得电影票2
 */
class SuccessMovieTicketDramaDialog2(activity: Activity) : BaseRedPocketDialog(activity) {

    /**
     * Group for the ticket-and-balance views. Its visibility is set in onStart and decides which
     * images refreshRects and onDismissed measure.
     */
    private val expBalanceGroup by lazy { requireViewById<Group>(R.id.g_exp_balance) }
    /**
     * Group for the experience-only layout, made visible when the award balance is zero or less.
     */
    private val expGroup by lazy { requireViewById<Group>(R.id.g_exp) }
    private var container: ViewGroup? = null
    private var successOverTitle: ImageView? = null
    private var titleImage: ImageView? = null
    private var ticketImage: ImageView? = null
    private var ticketImage2: ImageView? = null
    private var redPocketImage: ImageView? = null
    private var expNum: TextView? = null
    private var expUnit: TextView? = null
    private var expUnit2: TextView? = null
    private var expNum2: TextView? = null
    private var balanceNum: TextView? = null
    private var balanceUnit: TextView? = null
    private var ticketTitle: TextView? = null
    private var balanceDesc: TextView? = null
    private var autoCloseTimeText: TextView? = null
    private var balanceView: DramaBalanceView? = null
    private var aniContainer: ViewGroup? = null
    private var goText: TextView? = null
    /**
     * The running countdown. It is disposed before a restart and in onDismissed, so a late tick
     * cannot dismiss the dialog again.
     */
    private var countdownDisposable: Disposable? = null

    /**
     * Window rectangle as [x, y, width, height], or null when the view had no size when it was
     * measured.
     */
    private var ticketRect: IntArray? = null
    private var redPocketRect: IntArray? = null
    /**
     * Set only by the go button, the close button or the countdown, just before dismiss. Stays
     * null if the dialog is dismissed any other way, and then nothing is reported.
     */
    private var resultCallback: BiResultCallback<IntArray?, IntArray?, Unit>? = null

    override fun getLayoutId(): Int {
        return R.layout.gz_drama_success_movie_ticket_drama_dialog2
    }

    override fun initViews() {
        super.initViews()
        // Back presses and outside taps are blocked, so the only exits that set resultCallback are
        // the go button, the close button and the countdown.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        container = findViewById(R.id.container)
        successOverTitle = findViewById(R.id.iv_success_over_title)
        titleImage = findViewById(R.id.iv_title)
        ticketImage = findViewById(R.id.iv_move_tickect)
        ticketImage2 = findViewById(R.id.iv_move_tickect2)
        redPocketImage = findViewById(R.id.iv_red_pocket)
        expNum = findViewById(R.id.tv_exp_num)
        expUnit = findViewById(R.id.tv_exp_unit)
        expUnit2 = findViewById(R.id.tv_exp_unit2)
        expNum2 = findViewById(R.id.tv_exp_num2)
        balanceNum = findViewById(R.id.tv_balance_num)
        balanceUnit = findViewById(R.id.tv_balance_unit)
        ticketTitle = findViewById(R.id.tv_tickect_title)
        balanceDesc = findViewById(R.id.tv_balance_desc)
        autoCloseTimeText = findViewById(R.id.auto_close_time_tv)
        balanceView = findViewById(R.id.drama_balance_view)
        // The balance view is for display only; its children do not react to input.
        balanceView?.setChildEnabled(false)
        aniContainer = findViewById(R.id.fl_ani)
        goText = findViewById<TextView>(R.id.iv_go)?.apply {
            setOnClickListener {
                // Must be assigned before dismiss(), because onDismissed is where the stored
                // callback is invoked.
                resultCallback = goCallback
                balanceView?.visibility = View.INVISIBLE
                dismiss()
            }
        }
        findViewById<View>(R.id.iv_close)?.setOnClickListener {
            balanceView?.visibility = View.INVISIBLE
            finishWithResult()
        }

        // These drawables replace whatever images the layout sets.
        ticketImage2?.setImageResource(R.drawable.hh_drama_detail_exp)
        redPocketImage?.setImageResource(R.drawable.hh_drama_detail_exp)
        ticketImage?.setImageResource(R.drawable.hh_drama_detail_red_pocket)
    }

    @SuppressLint("")
    private fun startCountdown() {
        // Disposes any earlier countdown so that two timers never tick at the same time.
        countdownDisposable?.dispose()
        // Ticks 0, 1, 2, 3 one second apart, starting immediately, and updates the text on the
        // main thread.
        countdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Shows the seconds left: tick 0 shows 3, tick 2 shows 1, tick 3 shows 0.
                autoCloseTimeText?.text = (3 - it).toString() + StringDecoder.decode(byteArrayOf(), byteArrayOf())
                // At tick 3, about three seconds after start, the timer stops and the dialog
                // closes through the close-callback path.
                if (it >= 3) {
                    countdownDisposable?.dispose()
                    finishWithResult()
                }
            }
    }

    /**
     * Returns [left, top, width, height] in window coordinates; for example, a 120x80 view at (40,
     * 300) gives [40, 300, 120, 80]. A view that has not been laid out has zero size and yields
     * null.
     */
    private fun getViewRect(view: View): IntArray? {
        val location = IntArray(2)
        if(view.width > 0 && view.height > 0) {
            view.getLocationInWindow(location)
            return intArrayOf(location[0], location[1], view.width, view.height)
        }
        return null
    }

    /**
     * Measures the reward images of whichever layout is visible. For vip users it then passes the
     * rects and pocketInfo to balanceView inside the animation container; without pocketInfo, only
     * the measuring happens.
     */
    override fun refreshRects() {
        super.refreshRects()
        val isBalanceExpVisible = expBalanceGroup?.visibility == View.VISIBLE
        if (isBalanceExpVisible) {
            ticketImage?.let { ticketRect = getViewRect(it) }
            redPocketImage?.let { redPocketRect = getViewRect(it) }
        }
        if (isBalanceExpVisible || expGroup?.visibility == View.VISIBLE) {
            ticketImage2?.let { ticketRect = getViewRect(it) }
        }
        val info = pocketInfo ?: return
        if (info.vip) {
            aniContainer?.let {
                balanceView?.showInGroup(it, ticketRect, redPocketRect, info)
            }
        }
    }

    @SuppressLint("")
    override fun onStart() {
        super.onStart()
        // Nothing below runs without pocketInfo, which leaves the layout defaults in place and
        // starts no countdown.
        val info = pocketInfo ?: return
        // The countdown runs only once the user has agreed; otherwise the timer text is removed
        // from the layout.
        if (info.hasAgreed) {
            autoCloseTimeText?.apply {
                visibility = View.VISIBLE
                startCountdown()
            }
        } else {
            autoCloseTimeText?.visibility = View.GONE
        }
        DataCenter.getInstance().getEpisodeBalanceAward { balance ->
            val expNum =
                    balance.toInt()
            balanceDesc?.text =
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + expNum
        }
        when {
            // vip is checked first, so a vip user gets the success title even when
            // dailyRewardReceived is also true.
            info.vip -> {
                titleImage?.apply {
                    // The size changes take effect through the requestLayout call below.
                    layoutParams.width = DimenUtils.getDimensionPixelSize(R.dimen.gz_dp_205)
                    layoutParams.height = DimenUtils.getDimensionPixelSize(R.dimen.gz_dp_40)
                    setImageResource(R.drawable.drama_success_movie_ticket_drama_dialog_title2)
                    requestLayout()
                }
                goText?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                successOverTitle?.visibility = View.INVISIBLE
            }
            // Daily reward already received: a narrower 175dp title with the over image, and the
            // over banner shown.
            info.dailyRewardReceived -> {
                titleImage?.apply {
                    layoutParams.width = DimenUtils.getDimensionPixelSize(R.dimen.gz_dp_175)
                    layoutParams.height = DimenUtils.getDimensionPixelSize(R.dimen.gz_dp_40)
                    setImageResource(R.drawable.drama_over_movie_ticket_drama_dialog_title)
                    requestLayout()
                }
                goText?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                successOverTitle?.visibility = View.VISIBLE
            }
            else -> {
                // Uses the same title size and image as the vip branch.
                titleImage?.apply {
                    layoutParams.width = DimenUtils.getDimensionPixelSize(R.dimen.gz_dp_205)
                    layoutParams.height = DimenUtils.getDimensionPixelSize(R.dimen.gz_dp_40)
                    setImageResource(R.drawable.drama_success_movie_ticket_drama_dialog_title2)
                    requestLayout()
                }
                goText?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                successOverTitle?.visibility = View.INVISIBLE
            }
        }

        // The callback ignores its own argument; every value set inside comes from pocketInfo.
        DataCenter.getInstance().getBalanceInfo {
            // A zero or negative award balance shows experience only; for example, awardBalance 0
            // with awardExp 50 shows +50 beside ticketImage2. A positive balance switches to the
            // ticket layout, which the measuring code then reads through expBalanceGroup.
            if (info.awardBalance <= 0) {
                ticketImage?.visibility = View.INVISIBLE
                redPocketImage?.visibility = View.INVISIBLE
                balanceNum?.visibility = View.INVISIBLE
                balanceUnit?.visibility = View.INVISIBLE
                ticketTitle?.visibility = View.INVISIBLE
                expBalanceGroup?.visibility = View.INVISIBLE
                expUnit?.visibility = View.INVISIBLE
                expNum?.visibility = View.INVISIBLE
                expGroup?.visibility = View.VISIBLE
                ticketImage2?.visibility = View.VISIBLE
                expUnit2?.visibility = View.VISIBLE
                expNum2?.visibility = View.VISIBLE
            } else { //展示电影票
                ticketImage?.visibility = View.VISIBLE
                redPocketImage?.visibility = View.VISIBLE
                balanceNum?.visibility = View.VISIBLE
                balanceUnit?.visibility = View.VISIBLE
                ticketTitle?.visibility = View.INVISIBLE
                ticketImage2?.visibility = View.INVISIBLE
                expBalanceGroup?.visibility = View.VISIBLE
                expGroup?.visibility = View.INVISIBLE
                expNum2?.visibility = View.INVISIBLE
                expUnit2?.visibility = View.INVISIBLE
                expUnit?.visibility = View.VISIBLE
                expNum?.visibility = View.VISIBLE
            }
            // Both experience labels get the text, so whichever layout is visible shows it.
            expNum2?.text = "+" + info.awardExp
            expNum?.text = "+" + info.awardExp
            expUnit?.text =
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            balanceNum?.text = "+" + info.nickname
            balanceUnit?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
    }

    /**
     * Close path shared by the close button and the end of the countdown.
     */
    private fun finishWithResult() {
        resultCallback = closeCallback
        dismiss()
    }

    override fun onDismissed() {
        // Stops the countdown so it cannot call finishWithResult after the dialog closes.
        countdownDisposable?.dispose()
        // Measures the rects again at dismissal, by the same visibility rules as refreshRects.
        val isBalanceExpVisible = expBalanceGroup?.visibility == View.VISIBLE
        if (isBalanceExpVisible) {
            ticketImage?.let { ticketRect = getViewRect(it) }
            redPocketImage?.let { redPocketRect = getViewRect(it) }
        }
        if (isBalanceExpVisible || expGroup?.visibility == View.VISIBLE) {
            ticketImage2?.let { ticketRect = getViewRect(it) }
        }
        // The order is red pocket first, ticket second, the reverse of the showInGroup call.
        resultCallback?.invoke(redPocketRect, ticketRect)
        super.onDismissed()
    }
}
