/*
 * A dialog that cannot be cancelled by back press or outside touch shows the amount granted by a
 * ProgressRedpack, plus the user's total balance fetched from DataCenter. Callers set the
 * callbacks, progressRedpackBean and goTvText before showing it, because onStart reads them. Each
 * button captures the red pocket bounds, dismisses the dialog, and then hands those bounds to its
 * callback.
 */
package com.syvetor.drama.play

import android.content.Context
import android.view.View
import android.widget.TextView

import com.syvetor.drama.R
import com.syvetor.drama.base.NavBarColor000000Dialog
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.model.ProgressRedpack
import com.syvetor.drama.util.NumberUtils
import com.syvetor.drama.util.ViewBoundsHelper
import com.syvetor.vipgift.StringDecoder

class DoubleItSuccessRedEnvelopeViewDialog(context: Context) :
    NavBarColor000000Dialog(context, R.style.drama_common_animation_dialog2) {

    /**
     * Both callbacks receive the bounds of iv_red_pocket, or null when that view is not found in
     * the layout.
     */
    var closeRunnable: ((IntArray?) -> Unit)? = null
    var goRunnable: ((IntArray?) -> Unit)? = null
    var progressRedpackBean: ProgressRedpack? = null
    /**
     * When left empty, the button keeps the text from its layout.
     */
    var goTvText = ""


    private val ivRedPocket: View? by lazy {
        this.findViewById(R.id.iv_red_pocket)
    }
    private val tvBalanceNum: TextView? by lazy {
        this.findViewById(R.id.tv_balance_num)
    }

    private val tvTotalBalanceNum: TextView? by lazy {
        this.findViewById(R.id.tv_total_balance_num)
    }
    private val tvTotalBalanceDesc: TextView? by lazy {
        this.findViewById(R.id.tv_total_balance_desc)
    }
    override fun getLayoutResource(): Int {
        return R.layout.gz_drama_doubleit_red_envelope_double_success_dialog
    }


    override fun init() {
        super.init()
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        findViewById<View>(R.id.iv_close)?.setOnClickListener {
            // The bounds are read before dismiss(), while the dialog's window is still showing.
            val location = ivRedPocket?.let { view ->
                ViewBoundsHelper.getViewBounds(view)
            }
            dismiss()
            closeRunnable?.invoke(location)
        }
        findViewById<View>(R.id.iv_go)?.setOnClickListener {
            val location = ivRedPocket?.let { view ->
                ViewBoundsHelper.getViewBounds(view)
            }
            dismiss()
            goRunnable?.invoke(location)
        }
    }


    override fun onStart() {
        super.onStart()
        if (goTvText.isNotEmpty()) {
            findViewById<TextView>(R.id.iv_go)?.text = goTvText
        }
        progressRedpackBean?.let {
            tvBalanceNum?.text = NumberUtils.formatNumber(it.amount).toString()
        }
        // The balance arrives through a callback, so both text views are filled in only once it
        // fires.
        DataCenter.getInstance().getBalanceInfo { balance ->
            tvTotalBalanceNum?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + balance.showBalance + ""
            // This is the remaining gap to the withdrawal minimum. For example, a minimum of 30
            // and a balance of 12.5 give 17.5, which is shown in the description.
            val money = NumberUtils.subtractBig(
                balance.withdrawMinMoney.toString(),
                balance.showBalance
            ).toDouble()
            if (money > 0) {
                tvTotalBalanceDesc?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf()) +
                        NumberUtils.formatNumber(money) +
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
            } else {
                // Once the balance reaches or passes the minimum, the gap is 0 or less and the
                // description is cleared.
                tvTotalBalanceDesc?.text = ""
            }
        }
    }
}
