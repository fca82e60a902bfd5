/*
 * Shows a drama balance widget with a balance counter, a level counter, a user avatar, a withdraw
 * entry and a next-withdraw hint built from digit images. showInGroup fills the counters from a
 * UserProfile. For each counter whose award is positive, it plays a pulse, a count-up and a rising
 * "+N" tip, and flies copies of the ticket and wallet icons from caller-given bounds into the
 * counters inside the given container. refresh reloads balance, level and user info through
 * DataCenter and UserCenter callbacks and rebinds the click handlers. showWithdrawGuide fades the
 * hint in and schedules its fade-out. Running counter and tip animations are kept per view in
 * animatorMap, so a replay cancels the old one and detaching cancels them all.
 */
package com.syvetor.drama.play

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.drama.R
import com.syvetor.drama.constant.DramaRouterPath
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.datacenter.UserCenter
import com.syvetor.drama.model.UserDataResponse
import com.syvetor.drama.model.UserProfile
import com.syvetor.drama.util.DimenUtils
import com.syvetor.drama.util.NumberUtils
import com.syvetor.drama.util.ViewBoundsHelper
import com.syvetor.vipgift.StringDecoder

import kotlin.jvm.JvmOverloads

import unnamed.ChannelChecker
import unnamed.GlideManagers

/**
 *description : 短剧余额展示
 */
class DramaBalanceView2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), BalanceChild {

    /**
     * Keyed by the animated view (a counter row or its "+N" tip), so a new animation on the same
     * view can cancel the old one and onDetachedFromWindow can stop them. Fly-in sets are never
     * stored here.
     */
    private val animatorMap: HashMap<View, AnimatorSet> = HashMap()

    /**
     * Start offset of the rising "+N" tip: it begins 64dp below its layout position and moves up
     * to 0.
     */
    private val dp64Px: Float by lazy { SizeUtils.dp2px(64f).toFloat() }
    /**
     * Set by refresh from fetched user info: true when bindTip is non-empty. While true, the
     * avatar click handler returns at once, so login is only offered while this is false.
     */
    private var ticketClickEnabled: Boolean = false

    /**
     * Sizes of the next-withdraw digit images: a decimal point is 7dp wide, every other char 14dp,
     * and all are 22dp high.
     */
    private val dp7Px: Int = DimenUtils.getDimensionPixelSize(R.dimen.gz_dp_7)
    private val dp14Px: Int = DimenUtils.getDimensionPixelSize(R.dimen.gz_dp_14)
    private val dp22Px: Int = DimenUtils.getDimensionPixelSize(R.dimen.gz_dp_22)
    private var hideHintRunnable: Runnable? = null
    /**
     * Gates only the withdrawals click route and is toggled by setChildEnabled; the avatar click
     * ignores it.
     */
    private var clickToRouteEnabled: Boolean = true
    /**
     * The layout is inflated here, before any lazy lookup below is first read. The lookups resolve
     * on first access, even those declared after this block.
     */
    init {
        inflate(context, R.layout.gz_drama_balance_2, this)
    }

    /**
     * requireViewById throws if the id is absent from the inflated layout, so each of these lazies
     * fails on first use instead of yielding null.
     */
    private val llTicketNum: ViewGroup by lazy {
        requireViewById(R.id.ll_ticket_num)
    }

    private val ivTicketNum: ImageView by lazy {
        requireViewById(R.id.iv_ticket_num)
    }

    private val tvTicketNum: TextView by lazy {
        requireViewById(R.id.tv_ticket_num)
    }
    private val llBalanceNum: ViewGroup by lazy {
        requireViewById(R.id.ll_balance_num)
    }
    private val llBalanceAddTip: View by lazy {
        requireViewById(R.id.ll_balance_add_tip)
    }
    private val llExpAddTip: View by lazy {
        requireViewById(R.id.ll_exp_add_tip)
    }
    private val ivExpAdd: ImageView by lazy {
        requireViewById(R.id.iv_exp_add)
    }
    private val tvExpAdd: TextView by lazy {
        requireViewById(R.id.tv_exp_add)
    }
    private val tvBalanceAddUnit: TextView by lazy {
        requireViewById(R.id.tv_balance_add_unit)
    }
    private val ivBalanceAdd: ImageView by lazy {
        requireViewById(R.id.iv_balance_add)
    }

    private val ivBalanceNum: ImageView by lazy {
        requireViewById(R.id.iv_balance_num)
    }

    private val tvBalanceNum: TextView by lazy {
        requireViewById(R.id.tv_balance_num)
    }
    private val tvBalanceNumUnit: TextView by lazy {
        requireViewById(R.id.tv_balance_num_unit)
    }
    private val tvBalanceAdd: TextView by lazy {
        requireViewById(R.id.tv_balance_add)
    }

    private val userHeadIv: ImageView by lazy {
        requireViewById(R.id.user_head_iv)
    }

    private val withdrawals: View by lazy {
        requireViewById(R.id.withdrawals)
    }

    /**
     * Runs a pulse of the counter icon together with a count-up of the counter text. If a tip view
     * is given, it also fades the "+N" tip in, raises it and fades it out. With an empty numValue
     * the text is not touched and only the icon pulses; showInGroup uses this for the level
     * counter by passing null text and "".
     */
    private fun playBalanceAddAnimation(
        llBalanceNum: ViewGroup,
        ivBalanceNum: ImageView,
        tvBalanceNum: TextView?,
        numValue: String,
        addValue: String,
        llBalanceAddTip: View?,
        vUnitValue: String
    ) {

        // A set still running on this row is cancelled first, so two count-ups never write the
        // same TextView at once.
        var amimatorSet = animatorMap.get(llBalanceNum)
        amimatorSet?.cancel()
        amimatorSet = AnimatorSet()
        // Goes 1.0→1.2→1.0 in 100ms and repeats once, so after the 500ms delay the icon pulses
        // twice in about 200ms.
        val aniZoom = ValueAnimator.ofFloat(1.0f, 1.2f, 1.0f).apply {
            interpolator = LinearInterpolator()
            repeatCount = 1
            startDelay = 500
            duration = 100
        }
        aniZoom.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            ivBalanceNum.scaleX = value
            ivBalanceNum.scaleY = value
        }

        val vAniZoom = ValueAnimator.ofFloat(0.0f, 1f).apply {
            interpolator = LinearInterpolator()
            duration = 200
        }
        vAniZoom.addListener(RewardAnimatorListener(numValue, addValue, tvBalanceNum, vUnitValue))
        // Each frame shows numValue plus addValue multiplied by the animated fraction (0→1), so
        // the text climbs to numValue + addValue over 200ms.
        vAniZoom.addUpdateListener { animation ->
            if (!TextUtils.isEmpty(numValue)) {
                //组成新的提现金额
                val vText = NumberUtils.multiplyBig(addValue, animation.animatedValue.toString()).toString()
                var result = NumberUtils.addFormatted(numValue, vText)
                //补0
                val lengthDifference = numValue.length - result.length
                // The sum is padded with trailing zeros, or cut to numValue's length, so the text
                // keeps its width. If numValue is "1.20" and the sum comes back "1.5", it shows
                // "1.50". If the sum is "1.4500", it shows "1.45".
                if (lengthDifference > 0) {
                    for (i in 0 until lengthDifference) {
                        result += "0"
                    }
                } else {
                    result = result.substring(0, numValue.length)
                }

                tvBalanceNum?.text = result + vUnitValue
            }
        }
        // Both start together. The count-up has no delay, so the text finishes long before the
        // 500ms-delayed pulse begins.
        amimatorSet.playTogether(aniZoom, vAniZoom)
        animatorMap[llBalanceNum] = amimatorSet
        amimatorSet.start()
        // The tip is reset to transparent, visible and pushed down before each run, so a replay
        // starts from the same state even if the last run was cancelled midway.
        if (llBalanceAddTip != null) {
            llBalanceAddTip.alpha = 0f
            llBalanceAddTip.visibility = View.VISIBLE
            llBalanceAddTip.translationY = dp64Px
            var animatorSet = animatorMap[llBalanceAddTip]
            animatorSet?.cancel()
            animatorSet = AnimatorSet()
            val vAniZoomIn = ValueAnimator.ofFloat(0f, 1f).apply {

                interpolator = LinearInterpolator()
                duration = 100
            }
            vAniZoomIn.addUpdateListener { anima ->
                llBalanceAddTip.alpha = anima.animatedValue as Float
            }

            val vAniMoveUp = ValueAnimator.ofFloat(dp64Px, 0f).apply {

                interpolator = LinearInterpolator()
                duration = 1000
            }
            vAniMoveUp.addUpdateListener { anima ->
                llBalanceAddTip.translationY = anima.animatedValue as Float
            }

            val vAniZoomOut = ValueAnimator.ofFloat(1f, 0f).apply {

                interpolator = LinearInterpolator()
                duration = 100
            }
            vAniZoomOut.addUpdateListener { anima ->
                llBalanceAddTip.alpha = anima.animatedValue as Float
            }

            // After a 400ms delay the tip fades in for 100ms, rises for 1000ms and fades out for
            // 100ms. It then stays VISIBLE at alpha 0.
            animatorSet.playSequentially(vAniZoomIn, vAniMoveUp, vAniZoomOut)
            animatorSet.startDelay = 400
            animatorMap[llBalanceAddTip] = animatorSet
            animatorSet.start()
        }
    }


    /**
     * Each bounds array is read as [x, y, width, height]: indices 0 and 1 become translations
     * inside container, and 2 and 3 become the view size. A fly view is added only when both its
     * source and target are non-null; showInGroup nulls a target when that award is not positive.
     * Added views are not removed here, and showInGroup clears the container before calling.
     */
    private fun playTicketFlyAnimation(
        ticketBounds: IntArray?,
        walletBounds: IntArray?,
        ticketTargetBounds: IntArray?,
        container: ViewGroup,
        walletTargetBounds: IntArray?,
        delayTime: Long
    ) {
        if (ticketBounds != null && ticketTargetBounds != null) {
            // The ticket fly is built inside this callback. It shows the experience image when the
            // result is true, else the ticket image. Its delayTime counts from when the callback
            // runs, not from this call.
            DataCenter.getInstance().isLotteryAndLevelWithdraw {
                val ticketFlyView = ImageView(context)
                val ticketImgParams = LayoutParams(ticketBounds[2], ticketBounds[3])
                ticketFlyView.scaleType = ImageView.ScaleType.FIT_XY
                if (it == true) {
                    ticketFlyView.setImageResource(R.drawable.hh_drama_detail_exp)
                } else {
                    ticketFlyView.setImageResource(R.drawable.hh_drama_detail_move_tickect)
                }
                // Each fly view stays in the container at scale 0 after its animation ends.
                container.addView(ticketFlyView, ticketImgParams)

                val scaledDstLeft = ticketBounds[0].toFloat()
                // The end position centres the source-sized view on the target. With source x=100
                // and width 60, and target x=300 and width 40, the end x is 300 − (60−40)/2 = 290,
                // which matches the view's centre pivot as it shrinks.
                val scaledDstRight =
                    ticketTargetBounds[0] - (ticketBounds[2] - ticketTargetBounds[2]) / 2f
                val scaledDstTop = ticketBounds[1].toFloat()
                val scaledDstBottom =
                    ticketTargetBounds[1] - (ticketBounds[3] - ticketTargetBounds[3]) / 2f

                ticketFlyView.translationX = scaledDstLeft
                ticketFlyView.translationY = scaledDstTop
                var animatorSet = AnimatorSet()
                val vAniMoveX = ValueAnimator.ofFloat(scaledDstLeft, scaledDstRight).apply {
                    // A tension of 20 makes the horizontal move swing far past the target and come
                    // back, while Y moves linearly and the view shrinks to 0 over the same 800ms.
                    interpolator = OvershootInterpolator(20f)
                    duration = 800
                }
                vAniMoveX.addUpdateListener { anima ->
                    ticketFlyView.translationX = anima.animatedValue as Float
                }

                val vAniMoveY = ValueAnimator.ofFloat(scaledDstTop, scaledDstBottom).apply {
                    interpolator = LinearInterpolator()
                    duration = 800
                }
                vAniMoveY.addUpdateListener { anima ->
                    ticketFlyView.translationY = anima.animatedValue as Float
                }

                val vAniZoom = ValueAnimator.ofFloat(1f, 0f).apply {
                    interpolator = LinearInterpolator()
                    duration = 800
                }
                vAniZoom.addUpdateListener { anima ->
                    ticketFlyView.scaleX = anima.animatedValue as Float
                    ticketFlyView.scaleY = anima.animatedValue as Float
                }

                animatorSet.playTogether(vAniMoveX, vAniMoveY, vAniZoom)
                animatorSet.startDelay = delayTime
                animatorSet.start()
            }
        }
        // The wallet fly is built straight away, not in a callback. It uses a milder overshoot
        // (1f) and a 500ms run.
        if (walletBounds != null && walletTargetBounds != null) {
            val walletFlyView = ImageView(context)
            val walletImgParams = LayoutParams(walletBounds[2], walletBounds[3])
            walletFlyView.scaleType = ImageView.ScaleType.FIT_XY
            walletFlyView.setImageResource(R.drawable.hh_drama_detail_red_pocket)
            container.addView(walletFlyView, walletImgParams)

            val scaledDstLeft = walletBounds[0].toFloat()
            val scaledDstRight =
                walletTargetBounds[0] - (walletBounds[2] - walletTargetBounds[2]) / 2f
            val scaledDstTop = walletBounds[1].toFloat()
            val scaledDstBottom =
                walletTargetBounds[1] - (walletBounds[3] - walletTargetBounds[3]) / 2f

            walletFlyView.translationX = scaledDstLeft
            walletFlyView.translationY = scaledDstTop
            var animatorSet = AnimatorSet()
            val vAniMoveX = ValueAnimator.ofFloat(scaledDstLeft, scaledDstRight).apply {
                interpolator = OvershootInterpolator(1f)
                duration = 500
            }
            vAniMoveX.addUpdateListener { anima ->
                walletFlyView.translationX = anima.animatedValue as Float
            }

            val vAniMoveY = ValueAnimator.ofFloat(scaledDstTop, scaledDstBottom).apply {
                interpolator = LinearInterpolator()
                duration = 500
            }
            vAniMoveY.addUpdateListener { anima ->
                walletFlyView.translationY = anima.animatedValue as Float
            }

            val vAniZoom = ValueAnimator.ofFloat(1f, 0f).apply {
                interpolator = LinearInterpolator()
                duration = 500
            }
            vAniZoom.addUpdateListener { anima ->
                walletFlyView.scaleX = anima.animatedValue as Float
                walletFlyView.scaleY = anima.animatedValue as Float
            }

            animatorSet.playTogether(vAniMoveX, vAniMoveY, vAniZoom)
            animatorSet.startDelay = delayTime
            animatorSet.start()
        }

    }

    /**
     * Maps one char of the withdraw amount to its digit image. '.' and any other char, such as a
     * comma or sign, fall back to the point image.
     */
    @DrawableRes
    private fun getDigitResId(char: Char): Int {
        return when (char) {
            '0' -> R.drawable.drama_next_withdraw_hint_0
            '1' -> R.drawable.drama_next_withdraw_hint_1
            '2' -> R.drawable.drama_next_withdraw_hint_2
            '3' -> R.drawable.drama_next_withdraw_hint_3
            '4' -> R.drawable.drama_next_withdraw_hint_4
            '5' -> R.drawable.drama_next_withdraw_hint_5
            '6' -> R.drawable.drama_next_withdraw_hint_6
            '7' -> R.drawable.drama_next_withdraw_hint_7
            '8' -> R.drawable.drama_next_withdraw_hint_8
            '9' -> R.drawable.drama_next_withdraw_hint_9
            '.' -> R.drawable.drama_next_withdraw_hint_point
            else -> {
                R.drawable.drama_next_withdraw_hint_point
            }
        }
    }

    /**
     * Target bounds are measured from the counter icons before any animation. As coded, the
     * balance text is userId and the added amount is nickname. The count-up starts from userId −
     * nickname and adds nickname, so it ends at userId: for userId 12.5 and nickname "2.5" it
     * climbs from the formatted 10.0.
     */
    override fun showInGroup(
        container: ViewGroup,
        ticketBounds: IntArray?,
        walletBounds: IntArray?,
        userProfile: UserProfile
    ) {
        val ticketTargetBounds = ViewBoundsHelper.getViewBounds(ivTicketNum)
        var packetTargetBounds: IntArray? = ViewBoundsHelper.getViewBounds(ivBalanceNum)
        tvBalanceNum.text = userProfile.userId.toString()
        tvBalanceNumUnit.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        tvBalanceAdd.text = "+${userProfile.nickname}"
        tvBalanceAddUnit.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        // Color.parseColor throws IllegalArgumentException if the decoded value is not a colour
        // string.
        tvBalanceAdd.setTextColor(Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf())))

        ivBalanceNum.setImageResource(R.drawable.hh_drama_detail_red_pocket)
        ivTicketNum.setImageResource(R.drawable.hh_drama_detail_exp)
        ivExpAdd.setImageResource(R.drawable.hh_drama_detail_exp)
        tvExpAdd.text = "+${userProfile.awardExp}"
        tvTicketNum.text = userProfile.userLevel.toString()

        var ticketTargetBoundsFinal: IntArray? = ticketTargetBounds
        // A positive awardExp pulses the level icon and shows the "+exp" tip without a count-up.
        // Otherwise the ticket target is nulled, so no ticket flies.
        if (userProfile.awardExp > 0) {
            playBalanceAddAnimation(
                llTicketNum,
                ivTicketNum,
                null,
                "",
                "${userProfile.awardExp}", llExpAddTip, ""
            )
        } else {
            ticketTargetBoundsFinal = null
        }
        if (userProfile.awardBalance > 0) {
            playBalanceAddAnimation(
                llBalanceNum,
                ivBalanceNum,
                tvBalanceNum,
                NumberUtils.formatNumber(
                    NumberUtils.subtractBig(
                        userProfile.userId,
                        userProfile.nickname
                    ).toDouble()
                ),
                userProfile.nickname, llBalanceAddTip, ""
            )
        } else {
            packetTargetBounds = null
        }

        // The container is cleared once. Three identical fly calls, staggered at 0, 100 and 200ms,
        // then leave a trail of three copies per icon.
        container.removeAllViews()
        playTicketFlyAnimation(
            ticketBounds,
            walletBounds,
            ticketTargetBoundsFinal,
            container,
            packetTargetBounds,
            0
        )

        playTicketFlyAnimation(
            ticketBounds,
            walletBounds,
            ticketTargetBoundsFinal,
            container,
            packetTargetBounds,
            100
        )

        playTicketFlyAnimation(
            ticketBounds,
            walletBounds,
            ticketTargetBoundsFinal,
            container,
            packetTargetBounds,
            200
        )

    }

    /**
     * Only sets held in animatorMap are cancelled.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animatorMap.forEach { item ->
            item.value.cancel()
        }
    }

    /**
     * Starts three independent async loads whose results may arrive in any order. Every call also
     * replaces both click listeners. A login from the avatar calls refresh again.
     */
    override fun refresh() {
        DataCenter.getInstance().getBalanceInfo { balanceInfo: UserDataResponse.BalanceInfo ->
            tvBalanceNum.text = balanceInfo.showBalance
            tvBalanceNumUnit.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
        DataCenter.getInstance().getUserExpAndLevel { exp, level ->
            tvTicketNum.text = level.toString()
        }
        UserCenter.getInstance().fetchUserInfo(true) {
            if (it != null) {
                // With a bindTip, the avatar loads obtainedIcon, or defaultIcon when that is
                // empty, circle-cropped. Otherwise the default image is shown. A null user result
                // leaves the avatar and the flag unchanged.
                if (it.bindTip != null && !it.bindTip.isNullOrEmpty()) {
                    ticketClickEnabled = true
                    GlideManagers.getRequestManager(userHeadIv.context)
                        .load(if (it.obtainedIcon.isNullOrEmpty()) it.defaultIcon else it.obtainedIcon)
                        .apply(RequestOptions.bitmapTransform(CircleCrop()))
                        .into(userHeadIv)
                } else {
                    ticketClickEnabled = false
                    userHeadIv.setImageResource(R.drawable.drama_user_head_default_icon)
                }
            }
        }
        userHeadIv.setOnClickListener {
            if (ticketClickEnabled) {
                return@setOnClickListener
            }
            val loginMode =
                ComponentManager.getInstance().getAccountProvider().getLoginConfig().getLoginMode()
            // For the default channel with a login mode equal to the decoded value, only the two
            // decode calls run and their results are unused. In every other case login is
            // requested and refresh runs in its callback.
            if (ChannelChecker.isDefaultChannel(context) && StringDecoder.decode(byteArrayOf(), byteArrayOf()) == loginMode) {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            } else {
                UserCenter.getInstance().requestLogin { refresh() }
            }
        }
        withdrawals.setOnClickListener {
            if (clickToRouteEnabled) {
                // If no Activity can be found from this view's context, the click does nothing.
                val activity = ActivityUtils.getActivityByContext(context)
                if (activity != null) {
                    DramaRouterPath.jumpToWithDraw(activity)
                }
            }
        }
    }

    /**
     * A null info leaves the hint as it is. Otherwise the digit row is rebuilt from scratch on
     * every call, one image per char of amount.
     */
    override fun showWithdrawGuide() {
        DataCenter.getInstance().currentBalanceCouldWithDrawInfo { info: UserDataResponse.WithdrawInfo? ->
            if (info != null) {
                val text = info.amount
                val digits = text.toCharArray()

                llNextWithdrawHintMiddle.removeAllViews()
                for (char in digits) {
                    val imageView = ImageView(context)
                    val width = if (char == '.') dp7Px else dp14Px
                    val height = dp22Px
                    val params = LinearLayout.LayoutParams(width, height)
                    imageView.layoutParams = params
                    imageView.scaleType = ImageView.ScaleType.FIT_XY
                    imageView.setImageResource(getDigitResId(char))
                    llNextWithdrawHintMiddle.addView(imageView)
                }

                // The runnable is created once and reused, so removeCallbacks can find the pending
                // one. Repeat calls within 3s push the fade-out back, and the hint stays up until
                // 3s after the last call.
                if (hideHintRunnable == null) {
                    hideHintRunnable = Runnable {
                        rlNextWithdrawHint.animate().alpha(0f).setDuration(300).start()
                    }
                }
                val hideHintRunnable = hideHintRunnable
                llNextWithdrawHintMiddle.removeCallbacks(hideHintRunnable)
                llNextWithdrawHintMiddle.postDelayed(hideHintRunnable, 3000)

                // The hint fades in over 300ms. The posted runnable fades it out over 300ms,
                // 3000ms after posting.
                rlNextWithdrawHint.animate().alpha(1f).setDuration(300).start()
            }
        }
    }

    /**
     * Declared after showWithdrawGuide uses them, but lazy, so the views are looked up on first
     * access.
     */
    private val rlNextWithdrawHint: ViewGroup by lazy {
        requireViewById(R.id.rl_next_withdraw_hint)
    }
    private val llNextWithdrawHintMiddle: LinearLayout by lazy {
        requireViewById(R.id.ll_next_withdraw_hint_middle)
    }

    override fun setChildEnabled(enabled: Boolean) {
        this.clickToRouteEnabled = enabled
    }

}
