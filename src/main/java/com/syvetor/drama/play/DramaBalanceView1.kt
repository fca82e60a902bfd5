/*
 * Shows two counters, a ticket row and a balance row, and animates rewards into them. showInGroup
 * asks DataCenter for the login state and fills the rows with different icons and values for each
 * case. Each row starts at its current total minus the award, and playRewardAnimation runs only
 * for rows whose award is positive. It then flies up to three icon copies per source position into
 * the row icons. runningAnimators keeps the latest AnimatorSet per view, so a repeat call cancels
 * the earlier one and detaching cancels all stored sets.
 */
package com.syvetor.drama.play

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.syvetor.drama.R
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.model.UserProfile
import com.syvetor.drama.util.NumberUtils
import com.syvetor.drama.util.ViewBoundsHelper
import com.syvetor.vipgift.StringDecoder
import kotlin.jvm.JvmOverloads
import java.util.HashMap

/**
 * 剧袋余和加动画 1
 */
class DramaBalanceView1 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), BalanceChild {

    /**
     * Computed on first use and reused as the starting downward offset for the tip's slide-up in
     * playRewardAnimation.
     */
    private val dp64: Float by lazy { SizeUtils.dp2px(64f).toFloat() }
    /**
     * Keyed by the animated view; a new set replaces the old entry and entries are never removed,
     * so the map holds one entry per distinct block or tip view passed in (four in the shown
     * calls). Icon flights are not stored here.
     */
    private val runningAnimators: HashMap<View, AnimatorSet> = HashMap()
    /**
     * Each lookup runs on first access and throws if the id is absent; this relies on the inflate
     * in init, which runs at construction before any of these are read.
     */
    private val llTicketNum: ViewGroup by lazy { requireViewById(R.id.ll_ticket_num) }
    private val ivTicketNum: ImageView by lazy { requireViewById(R.id.iv_ticket_num) }
    private val tvTicketNum: TextView by lazy { requireViewById(R.id.tv_ticket_num) }
    private val tvTicketNumUnit: TextView by lazy { requireViewById(R.id.tv_ticket_num_unit) }
    private val llBalanceNum: ViewGroup by lazy { requireViewById(R.id.ll_balance_num) }
    private val llBalanceAddTip: View by lazy { requireViewById(R.id.ll_balance_add_tip) }
    private val llExpAddTip: View by lazy { requireViewById(R.id.ll_exp_add_tip) }
    private val ivExpAdd: ImageView by lazy { requireViewById(R.id.iv_exp_add) }
    private val tvExpAdd: TextView by lazy { requireViewById(R.id.tv_exp_add) }
    private val tvExpAddUnit: TextView by lazy { requireViewById(R.id.tv_exp_add_unit) }
    private val tvBalanceAddUnit: TextView by lazy { requireViewById(R.id.tv_balance_add_unit) }
    private val ivBalanceAdd: ImageView by lazy { requireViewById(R.id.iv_balance_add) }
    private val ivBalanceNum: ImageView by lazy { requireViewById(R.id.iv_balance_num) }
    private val tvBalanceNum: TextView by lazy { requireViewById(R.id.tv_balance_num) }
    private val tvBalanceNumUnit: TextView by lazy { requireViewById(R.id.tv_balance_num_unit) }
    private val tvBalanceAdd: TextView by lazy { requireViewById(R.id.tv_balance_add) }

    init {
        // Inflates the layout with this FrameLayout as root, so the lazy lookups above find their
        // ids among this view's children.
        inflate(context, R.layout.gz_drama_balance_1, this)
    }

    /**
     * These three BalanceChild members do nothing in this view.
     */
    override fun refresh() {}

    override fun hideChild() {

    }

    override fun setChildEnabled(enabled: Boolean) {

    }

    /**
     * Fades block in for 150ms, pulses exp twice between 500ms and 700ms, rewrites balance over
     * 200ms, then fades block out from 1800ms to 1950ms. expValue is the starting number text,
     * balanceValue the award and expTipTip a suffix; expTip, when not null, gets its own slide-up
     * sequence.
     */
    private fun playRewardAnimation(
        block: ViewGroup,
        exp: View,
        balance: TextView,
        expValue: String,
        balanceValue: String,
        expTip: View?,
        expTipTip: String
    ) {
        // Cancels a set still running on the same block, so two sets never both write its alpha.
        runningAnimators[block]?.cancel()

        val animatorSet = AnimatorSet()
        block.visibility = View.VISIBLE
        val animator1: ValueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            interpolator = LinearInterpolator()
            duration = 150
            addUpdateListener {
                block.alpha = it.animatedValue as Float
            }
        }
        // Goes 1 to 1.2 to 1 in 100ms, and repeatCount 1 plays it twice, from 500ms to 700ms after
        // the set starts.
        val animator2 = ValueAnimator.ofFloat(1f, 1.2f, 1f).apply {
            interpolator = LinearInterpolator()
            repeatCount = 1
            startDelay = 500
            duration = 100
            addUpdateListener {
                exp.scaleX = it.animatedValue as Float
                exp.scaleY = it.animatedValue as Float
            }
        }
        val animator3: ValueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            interpolator = LinearInterpolator()
            duration = 200
            addListener(RewardAnimatorListener(expValue, balanceValue, balance, expTipTip))
            // Each frame adds the 0..1 fraction to balanceValue with addBig, then combines
            // expValue with that sum through addFormatted.
            addUpdateListener { animator: ValueAnimator ->
                var s1: String =
                    NumberUtils.addFormatted(expValue, NumberUtils.addBig(balanceValue, animator.animatedValue.toString()).toString())
                // keep the shown number as long as the start value
                val fillLength = expValue.length - s1.length
                // Forces the result to expValue's length. Example: expValue "120" and s1 "120.5"
                // give fillLength -2, so substring keeps "120"; s1 "12" gets one "0" appended. A
                // fillLength of 0 takes the else branch, and the substring then returns the whole
                // string.
                if (fillLength > 0) {
                    for (i in 0 until fillLength) {
                        s1 += "0"
                    }
                } else {
                    // Safe to slice because this branch runs only when s1 is at least as long as
                    // expValue.
                    s1 = s1.substring(0, expValue.length)
                }
                // The suffix is appended after trimming, so it never counts toward the length
                // limit.
                balance.text = (s1 + expTipTip)
            }
        }
        // Delays inside playTogether count from the set's start, so this fade-out begins at 1800ms
        // and ends at 1950ms.
        val animator4: ValueAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
            interpolator = LinearInterpolator()
            startDelay = 1800
            duration = 150
            addUpdateListener {
                block.alpha = it.animatedValue as Float
            }
        }
        // All four animators start together and their own startDelays stagger them; the set ends
        // when animator4 ends.
        animatorSet.playTogether(animator1, animator2, animator3, animator4)
        // Stored before start so a later call for the same block can cancel it.
        runningAnimators[block] = animatorSet
        animatorSet.start()

        // Resets the tip to invisible and dp64 below its place before its sequence runs. The
        // sequence fades in over 100ms, slides up over 1000ms and fades out over 100ms, starting
        // 400ms in and ending at 1600ms.
        expTip?.run {
            alpha = 0f
            visibility = View.VISIBLE
            translationY = dp64
            // Cancels an earlier tip sequence on the same view before a new one is stored under
            // that key.
            runningAnimators[expTip]?.cancel()
            val animator5: ValueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                interpolator = LinearInterpolator()
                duration = 100
                addUpdateListener {
                    expTip.alpha = it.animatedValue as Float
                }
            }
            val animator6: ValueAnimator = ValueAnimator.ofFloat(dp64, 0f).apply {
                interpolator = LinearInterpolator()
                duration = 1000
                addUpdateListener {
                    expTip.translationY = it.animatedValue as Float
                }
            }
            val animator7: ValueAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
                interpolator = LinearInterpolator()
                duration = 100
                addUpdateListener {
                    expTip.alpha = it.animatedValue as Float
                }
            }
            val set1 = AnimatorSet()
            set1.playSequentially(animator5, animator6, animator7)
            // This delay applies once to the whole sequence, not to each step.
            set1.startDelay = 400
            runningAnimators[expTip] = set1
            set1.start()
        }
    }

    /**
     * TicketLocation and RedPacketLoc are read as [x, y, width, height]: indexes 0 and 1 become
     * translations and 2 and 3 become sizes. iconLociArr and expLociArr are the flight targets,
     * read the same way by startIvMoveTickectBalanceAni.
     */
    override fun showInGroup(movieTicketGain: ViewGroup, TicketLocation: IntArray?, RedPacketLoc: IntArray?, movieTicketBalanceBean: UserProfile) {
        var iconLociArr: IntArray? = null
        var expLociArr: IntArray? = null

        // All work runs inside this callback, including clearing movieTicketGain and starting the
        // flights, so the two target locals are captured and reassigned by the lambda.
        DataCenter.instance.checkLogin { hasLogin ->
            if (hasLogin) {
                // When logged in, the ticket-row icon is the target for the red-packet flight and
                // the balance-row icon is the target for the ticket flight. The logged-out branch
                // swaps these.
                expLociArr = ViewBoundsHelper.getViewBounds(ivTicketNum)
                iconLociArr = ViewBoundsHelper.getViewBounds(ivBalanceNum)
                ivTicketNum.setImageResource(R.drawable.hh_drama_detail_red_pocket)

                ivExpAdd.setImageResource(R.drawable.hh_drama_detail_red_pocket)
                tvTicketNum.text = movieTicketBalanceBean.viewCount.toString()
                tvTicketNumUnit.text = StringDecoder.decode(byteArrayOf(),byteArrayOf())
                tvExpAdd.text = "+${movieTicketBalanceBean.nickname}"
                tvExpAddUnit.text = StringDecoder.decode(byteArrayOf(),byteArrayOf())

                ivBalanceNum.setImageResource(R.drawable.hh_drama_detail_exp)
                ivBalanceAdd.setImageResource(R.drawable.hh_drama_detail_exp)
                tvBalanceAdd.text = "+${movieTicketBalanceBean.awardExp}"
                tvBalanceAdd.setTextColor(Color.parseColor(StringDecoder.decode(byteArrayOf(),byteArrayOf())))
                // Starts below the final value so the animation counts up to it. Example: userExp
                // 150 and awardExp 30 show 120, and playRewardAnimation then gets "120" and "30".
                tvBalanceNum.text =
                    (movieTicketBalanceBean.userExp - movieTicketBalanceBean.awardExp).toString()
                tvBalanceNumUnit.text = ""
                tvBalanceAddUnit.text = ""

                // With no positive awardExp the row stays static and iconLociArr is cleared, so no
                // ticket-source icon flies.
                if (movieTicketBalanceBean.awardExp > 0) {
                    playRewardAnimation(
                        llBalanceNum,
                        ivBalanceNum,
                        tvBalanceNum,
                        (movieTicketBalanceBean.userExp - movieTicketBalanceBean.awardExp).toString(),
                        movieTicketBalanceBean.awardExp.toString(),
                        llBalanceAddTip, ""
                    )
                } else {
                    iconLociArr = null
                }

                // The ticket row animates only when awardBalance is positive. Its start text is
                // viewCount minus nickname through subtractBig, formatted by formatNumber, and
                // nickname is passed as the added amount. Otherwise expLociArr is cleared and no
                // red-packet icon flies.
                if (movieTicketBalanceBean.awardBalance > 0) {
                    playRewardAnimation(
                        llTicketNum,
                        ivTicketNum,
                        tvTicketNum,
                        NumberUtils.formatNumber(
                            NumberUtils.subtractBig(
                                movieTicketBalanceBean.viewCount.toString(),
                                movieTicketBalanceBean.nickname
                            ).toDouble()
                        ),
                        movieTicketBalanceBean.nickname,
                        llExpAddTip, ""
                    )
                } else {
                    expLociArr = null
                }
            } else {
                // When logged out, the targets swap relative to the logged-in branch.
                iconLociArr = ViewBoundsHelper.getViewBounds(ivTicketNum)
                expLociArr = ViewBoundsHelper.getViewBounds(ivBalanceNum)

                tvBalanceNum.text = movieTicketBalanceBean.viewCount.toString()
                tvBalanceNumUnit.text = StringDecoder.decode(byteArrayOf(),byteArrayOf())
                tvBalanceAdd.text = "+${movieTicketBalanceBean.nickname}"
                tvBalanceAddUnit.text = StringDecoder.decode(byteArrayOf(),byteArrayOf())
                tvBalanceAdd.setTextColor(Color.parseColor(StringDecoder.decode(byteArrayOf(),byteArrayOf())))

                ivBalanceNum.setImageResource(R.drawable.hh_drama_detail_red_pocket)
                ivTicketNum.setImageResource(R.drawable.hh_drama_detail_move_tickect)
                ivExpAdd.setImageResource(R.drawable.hh_drama_detail_move_tickect)

                // tvExpAddUnit is made visible only in this branch.
                tvExpAdd.text = "+${movieTicketBalanceBean.awardMovieTicket}"
                tvExpAddUnit.visibility = View.VISIBLE
                tvTicketNum.text =
                    (movieTicketBalanceBean.currMovieTicket - movieTicketBalanceBean.awardMovieTicket).toString()
                tvTicketNumUnit.text = StringDecoder.decode(byteArrayOf(),byteArrayOf())

                // Same pattern for tickets: the row starts at currMovieTicket minus
                // awardMovieTicket. A non-positive award clears iconLociArr.
                if (movieTicketBalanceBean.awardMovieTicket > 0) {
                    playRewardAnimation(
                        llTicketNum,
                        ivTicketNum,
                        tvTicketNum,
                        (movieTicketBalanceBean.currMovieTicket - movieTicketBalanceBean.awardMovieTicket).toString(),
                        movieTicketBalanceBean.awardMovieTicket.toString(),
                        llExpAddTip, ""
                    )
                } else {
                    iconLociArr = null
                }

                // The balance row here uses the same awardBalance gate and viewCount/nickname
                // values as the ticket row in the logged-in branch.
                if (movieTicketBalanceBean.awardBalance > 0) {
                    playRewardAnimation(
                        llBalanceNum,
                        ivBalanceNum,
                        tvBalanceNum,
                        NumberUtils.formatNumber(
                            NumberUtils.subtractBig(
                                movieTicketBalanceBean.viewCount.toString(),
                                movieTicketBalanceBean.nickname
                            ).toDouble()
                        ),
                        movieTicketBalanceBean.nickname,
                        llBalanceAddTip, ""
                    )
                } else {
                    expLociArr = null
                }
            }
            // Flown icons are never removed after they shrink to zero, so they are cleared here
            // before new ones are added.
            movieTicketGain.removeAllViews()
            // Three calls 100ms apart make a trail of up to three icons per source. Each call adds
            // at most two ImageViews.
            startIvMoveTickectBalanceAni(TicketLocation, RedPacketLoc, iconLociArr, expLociArr, movieTicketGain,0)
            startIvMoveTickectBalanceAni(TicketLocation, RedPacketLoc, iconLociArr, expLociArr, movieTicketGain,100)
            startIvMoveTickectBalanceAni(TicketLocation, RedPacketLoc, iconLociArr, expLociArr, movieTicketGain,200)
        }
    }

    /**
     * Cancels every stored block and tip set; icon flights are not in the map and are not
     * cancelled here.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        for ((k, v) in runningAnimators) {
            v.cancel()
        }
    }

    /**
     * For each source and target pair where both are non-null, adds an ImageView the size of the
     * source, places it at the source x and y, and moves it so its center meets the target's
     * center while scaling to zero. Example: source [100, 800, 60, 60] and target [300, 50, 40,
     * 40] give end x 300 - (60-40)/2 = 290 and end y 40, so the centers meet at 320 and 60.
     */
    private fun startIvMoveTickectBalanceAni(
        TicketLocation: IntArray?, RedPacketLoc: IntArray?, iconLoc: IntArray?, expLoc: IntArray?,
        movieTicketGain: ViewGroup, delay: Long
    ){
        if(TicketLocation != null && iconLoc != null){
            // Checks login again only to choose the flying image: the exp drawable when logged in,
            // the ticket drawable otherwise.
            DataCenter.instance.checkLogin{ hasLogin ->
                val iv = ImageView(context)
                val params = LayoutParams(TicketLocation[2], TicketLocation[3])
                iv.scaleType = ImageView.ScaleType.FIT_XY
                if (hasLogin) {
                    iv.setImageResource(R.drawable.hh_drama_detail_exp)
                } else {
                    iv.setImageResource(R.drawable.hh_drama_detail_move_tickect)
                }
                movieTicketGain.addView(iv, params)
                val s = TicketLocation[0].toFloat()
                val s1 = iconLoc[0] - (TicketLocation[2] - iconLoc[2]) / 2f
                val e = TicketLocation[1].toFloat()
                val e1 = iconLoc[1] - (TicketLocation[3] - iconLoc[3]) / 2f
                iv.translationX = s
                iv.translationY = e
                val animatorSet = AnimatorSet()
                val animator1: ValueAnimator = ValueAnimator.ofFloat(s, s1).apply {
                    // Only X overshoots, so the icon swings slightly past the target horizontally
                    // while Y moves linearly. This ticket flight takes 800ms.
                    interpolator = OvershootInterpolator()
                    duration = 800
                    addUpdateListener { iv.translationX = it.animatedValue as Float }
                }
                val animator2: ValueAnimator = ValueAnimator.ofFloat(e, e1).apply {
                    interpolator = LinearInterpolator()
                    duration = 800
                    addUpdateListener { iv.translationY = it.animatedValue as Float }
                }
                val animator3: ValueAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
                    interpolator = LinearInterpolator()
                    duration = 800
                    addUpdateListener {
                        iv.scaleX = it.animatedValue as Float
                        iv.scaleY = it.animatedValue as Float
                    }
                }
                animatorSet.playTogether(animator1, animator2, animator3)
                // The caller's delay (0, 100 or 200ms) staggers the copies.
                animatorSet.startDelay = delay
                animatorSet.start()
            }
        }
        // The red-packet flight does not check login, always uses the red-packet drawable and
        // takes 500ms.
        if(RedPacketLoc != null && expLoc != null){
            val iv = ImageView(context)
            val params = LayoutParams(RedPacketLoc[2], RedPacketLoc[3])
            iv.scaleType = ImageView.ScaleType.FIT_XY
            iv.setImageResource(R.drawable.hh_drama_detail_red_pocket)
            movieTicketGain.addView(iv, params)
            val s = RedPacketLoc[0].toFloat()
            val s1 = expLoc[0] - (RedPacketLoc[2] - expLoc[2]) / 2f
            val e = RedPacketLoc[1].toFloat()
            val e1 = expLoc[1] - (RedPacketLoc[3] - expLoc[3]) / 2f
            iv.translationX = s
            iv.translationY = e
            val animatorSet = AnimatorSet()
            val animator1: ValueAnimator = ValueAnimator.ofFloat(s, s1).apply {
                interpolator = OvershootInterpolator()
                duration = 500
                addUpdateListener { iv.translationX = it.animatedValue as Float }
            }
            val animator2: ValueAnimator = ValueAnimator.ofFloat(e, e1).apply {
                interpolator = LinearInterpolator()
                duration = 500
                addUpdateListener { iv.translationY = it.animatedValue as Float }
            }
            val animator3: ValueAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
                interpolator = LinearInterpolator()
                duration = 500
                addUpdateListener {
                    iv.scaleX = it.animatedValue as Float
                    iv.scaleY = it.animatedValue as Float
                }
            }
            animatorSet.playTogether(animator1, animator2, animator3)
            animatorSet.startDelay = delay
            animatorSet.start()
        }
    }
}
