/*
 * Shows a red envelope success dialog with the awarded amount, the user's total balance and how
 * much is still needed to withdraw. Both buttons measure the red pocket view, dismiss the dialog
 * and pass those bounds to the matching callback. The balance text is refreshed from DataCenter
 * each time the dialog starts.
 */
package com.syvetor.drama.play

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import com.syvetor.drama.R
import com.syvetor.drama.base.NavBarColor000000Dialog
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.util.NumberUtils
import com.syvetor.drama.util.ViewBoundsHelper
import com.syvetor.vipgift.StringDecoder

class FanliSuccessRedEnvelopeViewDialog(context: Context) : NavBarColor000000Dialog(context
    , R.style.drama_common_animation_dialog2) {
    /**
     * Either callback may be null; it receives the red pocket's bounds, or null if that view is
     * missing.
     */
    var closeRunnable: ((IntArray?) -> Unit)? = null
    var goRunnable: ((IntArray?) -> Unit)? = null

    var awardNumber: String? = null

    private val ivRedPocket: View? by lazy { findViewById(R.id.iv_red_pocket) }
    private val tvBalanceNum: TextView? by lazy { findViewById(R.id.tv_balance_num) }
    private val tvTotalBalanceNum: TextView? by lazy { findViewById(R.id.tv_total_balance_num) }
    private val tvTotalBalanceDesc: TextView? by lazy { findViewById(R.id.tv_total_balance_desc) }

    override fun getLayoutResource(): Int {
        return R.layout.gz_drama_doubleit_red_envelope_double_success2_dialog
    }

    override fun init() {
        super.init()
        // Back presses and outside touches are ignored, so the dialog closes only through the
        // close and go buttons.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        findViewById<View?>(R.id.iv_close)?.setOnClickListener {
            // Bounds are read before dismiss() while the dialog is still shown.
            val viewBounds = ivRedPocket?.let { it1 -> ViewBoundsHelper.getViewBounds(it1) }
            dismiss()
            closeRunnable?.invoke(viewBounds)
        }

        findViewById<View>(R.id.iv_go)?.setOnClickListener {
            val viewBounds = ivRedPocket?.let { it1 -> ViewBoundsHelper.getViewBounds(it1) }
            dismiss()
            goRunnable?.invoke(viewBounds)
        }
    }

    @SuppressLint("")
    override fun onStart() {
        super.onStart()
        // Set awardNumber before the dialog starts, or the amount keeps the layout's default text.
        awardNumber?.apply {
            tvBalanceNum?.text = this
        }
        DataCenter.getInstance().getBalanceInfo {
            tvTotalBalanceNum?.text = "${StringDecoder.decode(byteArrayOf(), byteArrayOf())}${it.showBalance}"

            // withdrawal threshold minus the current balance
            val differenceInAmount =
                NumberUtils.subtractBig(
                    "${it.withdrawMinMoney}",
                    it.showBalance
                )
            // For example, a threshold of 10 and a balance of 3.5 give 6.5, which is formatted and
            // placed between two decoded labels. A balance at or above the threshold clears the
            // text.
            if (differenceInAmount.toDouble() > 0) {
                tvTotalBalanceDesc?.text = "${StringDecoder.decode(byteArrayOf(), byteArrayOf())}${
                    NumberUtils.formatNumber(differenceInAmount.toDouble())
                }${StringDecoder.decode(byteArrayOf(), byteArrayOf())}"
            } else {
                tvTotalBalanceDesc?.text = ""
            }
        }
    }
}
