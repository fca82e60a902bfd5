/*
 * Shows a reward dialog whose layout switches among ticket-plus-balance, experience-plus-balance,
 * ticket-only and experience-only views. The choice depends on the flag from
 * DataCenter.isLotteryAndLevelWithdraw and on whether pocketInfo.awardBalance is positive.
 * initViews binds the views, wires the go and close buttons and sets images and top margins from
 * that flag. onStart sets the title, then sets each view's visibility and text once getBalanceInfo
 * and the flag have both answered. refreshState measures the window rectangles of the visible
 * animated images and hands them to whichever callback a button stored.
 */
package com.syvetor.drama.play

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

import com.syvetor.drama.R
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.util.DimenUtils
import com.syvetor.drama.util.NumberUtils
import com.syvetor.vipgift.StringDecoder

/**
 * 福利红包弹窗
 */
class SuccessMovieTicketDramaDialog1(activity: Activity): BaseRedPocketDialog(activity) {

    override fun getLayoutId(): Int {
        return R.layout.gz_drama_success_movie_ticket_drama_dialog
    }

    /**
     * requireViewById throws if the id is missing, while the three lookups below return null
     * instead; being lazy, none of them runs until first use, after the layout exists.
     */
    private val tickectBalanceGroup by lazy { requireViewById<Group>(R.id.g_tickect_balance) }
    /**
     * These groups are written in onStart and read in refreshState, where their visibility decides
     * which images get measured.
     */
    private val expBalanceGroup by lazy{ findViewById<Group>(R.id.g_exp_balance) }
    private val expGroup by lazy{ findViewById<Group>(R.id.g_exp) }
    private val tickectGroup by lazy{ findViewById<Group>(R.id.g_tickect) }
    /**
     * The two move-ticket images and the red-pocket image are the views whose positions
     * refreshState reports; the images they show are swapped in initViews according to the flag.
     */
    private var moveTicketImage: ImageView? = null
    private var moveTicketImage2: ImageView? = null
    private var titleImage: ImageView? = null
    private var redPocketImage: ImageView? = null
    private var expUnitText: TextView? = null
    private var expNumText: TextView? = null
    private var expUnitText2: TextView? = null
    private var expNumText2: TextView? = null
    private var balanceNumText: TextView? = null
    private var balanceUnitText: TextView? = null
    private var ticketNumText: TextView? = null
    private var ticketNumText2: TextView? = null
    private var ticketTitleText: TextView? = null
    private var ticketTitleText2: TextView? = null
    private var balanceDescText: TextView? = null
    private var ticketDescText: TextView? = null
    private var ticketDescText2: TextView? = null
    private var goButton: TextView? = null
    private var containerView: ViewGroup? = null
    /**
     * Each rectangle holds x, y, width and height in window coordinates from getViewRect, or null
     * if the view had no size when it was measured.
     */
    private var ticketRect: IntArray? = null
    private var redPocketRect: IntArray? = null
    private var successOverTitleImage: ImageView? = null
    /**
     * This stays null until one of the two buttons is tapped, so if the dialog goes away any other
     * way, refreshState invokes nothing.
     */
    private var resultCallback: ((IntArray?, IntArray?) -> Unit)? = null

    override fun initViews() {
        super.initViews()
        // Back presses and outside taps therefore cannot close the dialog; the two click listeners
        // below are the ways it dismisses itself.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        containerView = findViewById(R.id.container)
        successOverTitleImage = findViewById(R.id.iv_success_over_title)
        titleImage = findViewById(R.id.iv_title)
        moveTicketImage = findViewById(R.id.iv_move_tickect)
        moveTicketImage2 = findViewById(R.id.iv_move_tickect2)
        redPocketImage = findViewById(R.id.iv_red_pocket)
        ticketNumText = findViewById(R.id.tv_tickect_num)
        ticketNumText2 = findViewById(R.id.tv_tickect_num2)
        ticketTitleText2 = findViewById(R.id.tv_tickect_title2)
        ticketDescText2 = findViewById(R.id.tv_tickect_desc2)
        expNumText = findViewById(R.id.tv_exp_num)
        expUnitText = findViewById(R.id.tv_exp_unit)
        expUnitText2 = findViewById(R.id.tv_exp_unit2)
        expNumText2 = findViewById(R.id.tv_exp_num2)
        balanceNumText = findViewById(R.id.tv_balance_num)
        balanceUnitText = findViewById(R.id.tv_balance_unit)
        balanceDescText = findViewById(R.id.tv_balance_desc)
        ticketDescText = findViewById(R.id.tv_tickect_desc)
        ticketTitleText = findViewById(R.id.tv_tickect_title)
        goButton = findViewById(R.id.iv_go)
        // The chosen callback is stored before dismiss(), so refreshState finds it already set
        // when it reads resultCallback.
        goButton?.setOnClickListener {
            resultCallback = goCallback
            dismiss()
        }
        findViewById<View?>(R.id.iv_close)?.setOnClickListener {
            resultCallback = closeCallback
            dismiss()
        }

        // When the flag is true, moveTicketImage2 and redPocketImage both show the experience
        // image and moveTicketImage shows the red pocket, all lowered to a 100dp top margin.
        // Otherwise the ticket and red-pocket images keep their usual roles at 88dp.
        DataCenter.instance.isLotteryAndLevelWithdraw {
            //是否都开启了提额和提现
            if (it == true) {
                //都开启了
                moveTicketImage2?.setImageResource(R.drawable.hh_drama_detail_exp)
                //红包箱子
                redPocketImage?.setImageResource(R.drawable.hh_drama_detail_exp)
                //特权移动
                moveTicketImage?.setImageResource(R.drawable.hh_drama_detail_red_pocket)
                val ds1 = moveTicketImage?.layoutParams
                if (ds1 != null) {
                    // The cast assumes the image sits directly in a ConstraintLayout; any other
                    // parent's params would throw ClassCastException here.
                    val res = (ds1 as ConstraintLayout.LayoutParams)
                    res.topMargin = DimenUtils.getDimensionPixelSize(R.dimen.gz_dp_100)
                }
                val ds2 = redPocketImage?.layoutParams
                if (ds2 != null) {
                    val res = (ds2 as ConstraintLayout.LayoutParams)
                    res.topMargin = DimenUtils.getDimensionPixelSize(R.dimen.gz_dp_100)
                }
            } else {
                moveTicketImage2?.setImageResource(R.drawable.hh_drama_detail_move_tickect)
                moveTicketImage?.setImageResource(R.drawable.hh_drama_detail_move_tickect)
                redPocketImage?.setImageResource(R.drawable.hh_drama_detail_red_pocket)
                val ds1 = moveTicketImage?.layoutParams
                if (ds1 != null) {
                    val res = (ds1 as ConstraintLayout.LayoutParams)
                    res.topMargin = DimenUtils.getDimensionPixelSize(R.dimen.gz_dp_88)
                }
                val ds2 = redPocketImage?.layoutParams
                if (ds2 != null) {
                    val res = (ds2 as ConstraintLayout.LayoutParams)
                    res.topMargin = DimenUtils.getDimensionPixelSize(R.dimen.gz_dp_88)
                }
            }
        }
    }

    @SuppressLint("")
    override fun onStart() {
        super.onStart()
        // With no pocketInfo, the method returns before getBalanceInfo is requested, so the views
        // keep the visibility and text they already had.
        val response= pocketInfo
        if (response==null) {
            return
        }
        // When the daily reward was already received, the title becomes 175x40dp and the
        // over-title image is shown. Otherwise the title width is 205dp if the flag is true or
        // 142dp if not, and the over-title image is hidden but keeps its space.
        if (response.dailyRewardReceived) {
            titleImage?.let {
                // The layout params are changed in place, and that alone does not trigger a new
                // layout pass, hence the requestLayout call.
                it.layoutParams.width = DimenUtils.getDimensionPixelSize(R.dimen.gz_dp_175)
                it.layoutParams.height = DimenUtils.getDimensionPixelSize(R.dimen.gz_dp_40)
                it.requestLayout()
            }
            titleImage?.setImageResource(R.drawable.drama_over_movie_ticket_drama_dialog_title)
            goButton?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())

            successOverTitleImage?.visibility = View.VISIBLE
        } else {
            DataCenter.instance.isLotteryAndLevelWithdraw {
                //是否都开启了提额和提现
                if (it == true) {
                    //都开启了
                    titleImage?.let {
                        it.layoutParams.height = DimenUtils.getDimensionPixelSize(R.dimen.gz_dp_40)
                        it.layoutParams.width = DimenUtils.getDimensionPixelSize(R.dimen.gz_dp_205)
                        it.requestLayout()
                    }
                    titleImage?.setImageResource(R.drawable.drama_success_movie_ticket_drama_dialog_title2)
                } else {
                    titleImage?.let {
                        it.layoutParams.height = DimenUtils.getDimensionPixelSize(R.dimen.gz_dp_40)
                        it.layoutParams.width = DimenUtils.getDimensionPixelSize(R.dimen.gz_dp_142)
                        it.requestLayout()
                    }
                    titleImage?.setImageResource(R.drawable.drama_success_movie_ticket_drama_dialog_title)
                }
            }
            goButton?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())

            successOverTitleImage?.visibility = View.INVISIBLE
        }

        // The flag is read only after balance info arrives, because the false branch needs
        // balanceInfo.withdrawMinMoney to work out the withdrawal gap.
        DataCenter.instance.getBalanceInfo {
            val balanceInfo = it
            DataCenter.instance.isLotteryAndLevelWithdraw {
                //是否都开启了提额和提现
                if (it == true) {
                    // The four visibility sets are decided by the flag and by awardBalance, where
                    // any value of 0 or below counts as no balance. With the flag true and
                    // awardBalance 0, only the experience-only views (expGroup, moveTicketImage2
                    // and the second experience texts) are shown. With the flag true and
                    // awardBalance 5, the experience-balance set with both images is shown
                    // instead.
                    if (response.awardBalance <= 0) {
                        tickectBalanceGroup?.visibility = View.INVISIBLE
                        moveTicketImage?.visibility = View.INVISIBLE
                        redPocketImage?.visibility = View.INVISIBLE
                        balanceNumText?.visibility = View.INVISIBLE
                        balanceUnitText?.visibility = View.INVISIBLE
                        ticketTitleText?.visibility = View.INVISIBLE
                        ticketNumText?.visibility = View.INVISIBLE
                        balanceDescText?.visibility = View.INVISIBLE
                        ticketDescText?.visibility = View.INVISIBLE
                        expBalanceGroup?.visibility = View.INVISIBLE
                        expUnitText?.visibility = View.INVISIBLE
                        expNumText?.visibility = View.INVISIBLE
                        tickectGroup?.visibility = View.INVISIBLE
                        ticketNumText2?.visibility = View.INVISIBLE
                        ticketTitleText2?.visibility = View.INVISIBLE
                        ticketDescText2?.visibility = View.INVISIBLE
                        expGroup?.visibility = View.VISIBLE
                        moveTicketImage2?.visibility = View.VISIBLE
                        expNumText2?.visibility = View.VISIBLE
                        expUnitText2?.visibility = View.VISIBLE
                    } else {
                        tickectBalanceGroup?.visibility = View.INVISIBLE
                        ticketTitleText?.visibility = View.INVISIBLE
                        ticketNumText?.visibility = View.INVISIBLE
                        balanceDescText?.visibility = View.INVISIBLE
                        ticketDescText?.visibility = View.INVISIBLE
                        tickectGroup?.visibility = View.INVISIBLE
                        moveTicketImage2?.visibility = View.INVISIBLE
                        ticketNumText2?.visibility = View.INVISIBLE
                        ticketTitleText2?.visibility = View.INVISIBLE
                        ticketDescText2?.visibility = View.INVISIBLE
                        expGroup?.visibility = View.INVISIBLE
                        expNumText2?.visibility = View.INVISIBLE
                        expUnitText2?.visibility = View.INVISIBLE
                        expBalanceGroup?.visibility = View.VISIBLE
                        moveTicketImage?.visibility = View.VISIBLE
                        redPocketImage?.visibility = View.VISIBLE
                        balanceNumText?.visibility = View.VISIBLE
                        balanceUnitText?.visibility = View.VISIBLE
                        expUnitText?.visibility = View.VISIBLE
                        expNumText?.visibility = View.VISIBLE
                    }
                    // Both experience texts are filled whichever set is visible, so switching sets
                    // never shows stale numbers; an awardExp of 50 shows as "+50".
                    expNumText2?.text = "+" + response.awardExp
                    expNumText?.text = "+" + response.awardExp
                    expUnitText?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    balanceNumText?.text = "+" + response.nickname
                    balanceUnitText?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                } else {
                    // With the flag false, awardBalance 0 or below shows only the single-ticket
                    // views, and a positive value shows the ticket-balance set including the
                    // balance description.
                    if (response.awardBalance <= 0) {
                        tickectBalanceGroup?.visibility = View.INVISIBLE
                        moveTicketImage?.visibility = View.INVISIBLE
                        redPocketImage?.visibility = View.INVISIBLE
                        balanceNumText?.visibility = View.INVISIBLE
                        balanceUnitText?.visibility = View.INVISIBLE
                        ticketTitleText?.visibility = View.INVISIBLE
                        ticketNumText?.visibility = View.INVISIBLE
                        balanceDescText?.visibility = View.INVISIBLE
                        ticketDescText?.visibility = View.INVISIBLE
                        expBalanceGroup?.visibility = View.INVISIBLE
                        expUnitText?.visibility = View.INVISIBLE
                        expNumText?.visibility = View.INVISIBLE
                        expGroup?.visibility = View.INVISIBLE
                        expNumText2?.visibility = View.INVISIBLE
                        expUnitText2?.visibility = View.INVISIBLE
                        tickectGroup?.visibility = View.VISIBLE
                        moveTicketImage2?.visibility = View.VISIBLE
                        ticketNumText2?.visibility = View.VISIBLE
                        ticketTitleText2?.visibility = View.VISIBLE
                        ticketDescText2?.visibility = View.VISIBLE
                    } else {
                        tickectGroup?.visibility = View.INVISIBLE
                        moveTicketImage2?.visibility = View.INVISIBLE
                        ticketNumText2?.visibility = View.INVISIBLE
                        ticketTitleText2?.visibility = View.INVISIBLE
                        ticketDescText2?.visibility = View.INVISIBLE
                        expGroup?.visibility = View.INVISIBLE
                        expNumText2?.visibility = View.INVISIBLE
                        expUnitText2?.visibility = View.INVISIBLE
                        expBalanceGroup?.visibility = View.INVISIBLE
                        expUnitText?.visibility = View.INVISIBLE
                        expNumText?.visibility = View.INVISIBLE
                        tickectBalanceGroup?.visibility = View.VISIBLE
                        moveTicketImage?.visibility = View.VISIBLE
                        redPocketImage?.visibility = View.VISIBLE
                        balanceNumText?.visibility = View.VISIBLE
                        balanceUnitText?.visibility = View.VISIBLE
                        ticketTitleText?.visibility = View.VISIBLE
                        ticketNumText?.visibility = View.VISIBLE
                        balanceDescText?.visibility = View.VISIBLE
                        ticketDescText?.visibility = View.VISIBLE
                    }
                    // Concatenating with an empty string turns the count into text with no plus
                    // sign, so an awardMovieTicket of 3 shows as "3".
                    ticketNumText?.text = "" + response.awardMovieTicket
                    ticketNumText2?.text = "" + response.awardMovieTicket
                    balanceNumText?.text = "+" + response.nickname
                    balanceUnitText?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    // The gap is the minimum withdrawal amount less the current balance; with a
                    // minimum of 10 and a balance of 3.5, a gap of 6.5 is placed inside the
                    // description. A gap of 0 or below clears the description.
                    val gapMoney= NumberUtils.subtractDouble(balanceInfo.withdrawMinMoney,response.balance)
                    if (gapMoney > 0) {
                        balanceDescText?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf()) +
                                gapMoney + StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    } else {
                        balanceDescText?.text = ""
                    }
                }
            }
        }


    }

    /**
     * The result is null whenever width or height is 0, as before the first layout pass. Invisible
     * views are still laid out and so still get a rectangle.
     */
    private fun getViewRect(view: View): IntArray? {
        val location = IntArray(2)
        // getLocationInWindow fills location with the view's top-left x and y relative to the
        // window, and the size is appended to them.
        return if (view.width > 0 && view.height > 0) {
            view.getLocationInWindow(location)
            intArrayOf(location[0], location[1], view.width, view.height)
        } else {
            null
        }
    }

    override fun refreshState() {
        // The ticket-balance and experience-balance sets are the ones that show moveTicketImage
        // and redPocketImage, so both rectangles are taken from those two images.
        if (tickectBalanceGroup?.visibility == View.VISIBLE || expBalanceGroup?.visibility == View.VISIBLE) {
            moveTicketImage?.let {
                ticketRect = getViewRect(it)
            }
            redPocketImage?.let {
                redPocketRect = getViewRect(it)
            }
        }

        // This runs after the block above, so when expBalanceGroup is visible both conditions hold
        // and ticketRect ends up as moveTicketImage2's rectangle, overwriting the one from
        // moveTicketImage.
        if (expBalanceGroup?.visibility == View.VISIBLE || expGroup?.visibility == View.VISIBLE) {
            moveTicketImage2?.let {
                ticketRect = getViewRect(it)
            }
        }

        // The argument order follows the flag: when it is true, the red-pocket rectangle comes
        // first, and otherwise the ticket rectangle does. The base refreshState runs inside this
        // callback, so it waits until the flag has answered.
        DataCenter.instance.isLotteryAndLevelWithdraw {
            if (it == true) {
                //都开启了
                resultCallback?.invoke(redPocketRect, ticketRect)
            } else {
                resultCallback?.invoke(ticketRect, redPocketRect)
            }
            super.refreshState()
        }

    }

}
