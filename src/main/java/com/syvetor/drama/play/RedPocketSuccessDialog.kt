/*
 * Shows the red-pocket success dialog. init binds the views and wires the go and close buttons.
 * onStart fills the reward and button texts from pocketBean and canGoNext. playRedPocketAnimation
 * passes the pocket image's window rect and pocketInfo to the balance view. Each button stores
 * goCallback or closeCallback in resultCallback before dismissing, and callDismiss then calls it
 * with the freshly measured rect ahead of the base dismissal steps.
 */
package com.syvetor.drama.play

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.syvetor.drama.R
import com.syvetor.drama.model.UserLevelInfo
import com.syvetor.vipgift.StringDecoder

class RedPocketSuccessDialog(
    activity: Activity
) : BaseRedPocketDialog(activity) {

    private var rootContainer: ViewGroup? = null
    private var animContainer: ViewGroup? = null
    private var ivTitle: ImageView? = null
    private var ivRedPocket: ImageView? = null
    private var tvExpNum: TextView? = null
    private var tvExpUnit: TextView? = null
    private var tvBalanceDesc: TextView? = null
    private var balanceView: DramaBalanceView? = null
    private var tvGo: TextView? = null
    /**
     * Read only in onStart, so it must be set before the dialog is shown for it to pick the go
     * button's label.
     */
    var canGoNext = true
    private var redPocketRect: IntArray? = null
    var pocketBean: UserLevelInfo? = null

    /**
     * Holds whichever of goCallback or closeCallback the last button click chose; it stays null if
     * no button was pressed.
     */
    private var resultCallback: ((IntArray?, IntArray?) -> Unit)? = null

    private fun dismissWithResult() {
        resultCallback = closeCallback
        dismiss()
    }

    // Returns [x, y, width, height] in window coordinates, or null while the view has no size yet.
    private fun getViewRect(v: View): IntArray? {
        val local = IntArray(2)
        // A zero width or height means the view has not been laid out yet; for example, a 200 by
        // 120 view at window point (40, 300) yields [40, 300, 200, 120].
        if (v.width > 0 && v.height > 0) {
            v.getLocationInWindow(local)
            return intArrayOf(local[0], local[1], v.width, v.height)
        } else {
            return null
        }
    }

    override fun playRedPocketAnimation() {
        super.playRedPocketAnimation()

        if (null != ivRedPocket) {
            redPocketRect = getViewRect(ivRedPocket!!)
            // The rect may still be null if the image is not laid out yet; it is passed on as it
            // is.
            if (pocketInfo != null && null != animContainer) {
                balanceView?.showInGroup(animContainer!!, null, redPocketRect, pocketInfo!!)
            }
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.gz_drama_new_user_red_pocket_success_dialog
    }


    override fun init() {
        super.init()
        // Back presses and outside taps cannot close the dialog, so only the two buttons choose a
        // result callback.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        rootContainer = findViewById(R.id.container)
        ivTitle = findViewById(R.id.iv_title)
        ivRedPocket = findViewById(R.id.iv_red_pocket)
        tvExpNum = findViewById(R.id.tv_exp_num)
        tvExpUnit = findViewById(R.id.tv_exp_unit)
        tvBalanceDesc = findViewById(R.id.tv_balance_desc)
        tvGo = findViewById(R.id.iv_go)
        tvGo?.setOnClickListener {
            resultCallback = goCallback
            dismiss()
        }
        findViewById<View>(R.id.iv_close)?.setOnClickListener { dismissWithResult() }
        balanceView = findViewById(R.id.drama_balance_view)
        balanceView?.setChildEnabled(false)
        animContainer = findViewById(R.id.fl_ani)
    }

    override fun callDismiss() {
        // Measured before the base dismissal steps run, while the views still hold their laid-out
        // size.
        if (null != ivRedPocket) {
            redPocketRect = getViewRect(ivRedPocket!!)
        }
        resultCallback?.invoke(redPocketRect, null)
        super.callDismiss()
    }

    @SuppressLint("")
    override fun onStart() {
        super.onStart()
        if (null != pocketBean) {
            tvExpNum?.setText("+" + pocketBean!!.name)
            tvExpUnit?.setText(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }

        if (canGoNext){
            tvGo?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }else{
            tvGo?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
    }

}
