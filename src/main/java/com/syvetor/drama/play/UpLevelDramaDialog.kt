/*
 * Level-up dialog that shows the user's level against the first withdrawal condition.
 * refreshWithdrawInfo must run before the dialog starts, because onStart reads withdrawInfo to
 * fill the amount, target and description. A click stores closeRunnable or iSeeRunnable in
 * runnable before dismissing. callDismiss then calls it with gotoWithdrawPage, which is true only
 * once the fetched level reaches the target.
 */
package com.syvetor.drama.play

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.TextView
import com.syvetor.basis.base.dialog.AnimationDialog
import com.syvetor.drama.R
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.model.UserDataResponse
import com.syvetor.drama.util.TextStyleUtils
import com.syvetor.vipgift.StringDecoder

class UpLevelDramaDialog(var activity: Activity) : AnimationDialog(activity, R.style.drama_common_animation_dialog2) {

    private var tvISee: TextView? = null

    private var tvLevel: TextView? = null
    private var tvTargetLevel: TextView? = null
    private var tvTargetQian: TextView? = null
    private var tvDesc: TextView? = null
    private var ivClose: View? = null

    /**
     * Chosen by the last click; if neither view was clicked it stays null, and callDismiss calls
     * nothing.
     */
    private var runnable: ((Boolean) -> Unit)? = null

    var closeRunnable: ((Boolean) -> Unit)? = null
    var iSeeRunnable: ((Boolean) -> Unit)? = null
    /**
     * Reset to false on every start so that a true value from an earlier show cannot carry into
     * the next result.
     */
    private var gotoWithdrawPage: Boolean = false

    override fun callDismiss() {
        runnable?.invoke(gotoWithdrawPage)
        super.callDismiss()
    }

    override fun getLayoutResource(): Int {
        return R.layout.up_level_drama_dialog
    }

    override fun init() {
        setCancelable(false)

        tvLevel = findViewById(R.id.tv_level)
        // Applies a gradient style to the level text with two decoded values; the level number
        // itself is written later, in onStart.
        TextStyleUtils.setGradientText(
            tvLevel,
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )

        tvTargetLevel = findViewById(R.id.tv_target_level)
        tvTargetQian = findViewById(R.id.tv_target_qian)
        tvDesc = findViewById(R.id.tv_desc)
        tvISee = findViewById(R.id.tv_i_see)
        ivClose = findViewById(R.id.iv_close)

        ivClose?.setOnClickListener {
            runnable = closeRunnable
            dismiss()
        }
        tvISee?.setOnClickListener() {
            runnable = iSeeRunnable
            dismiss()
        }
    }

    @SuppressLint("")
    override fun onStart() {
        super.onStart()
        gotoWithdrawPage = false
        // The level arrives through this callback; the first value it supplies is ignored.
        DataCenter.Companion.getInstance().getUserExpAndLevel { _, level ->
            tvLevel?.text = "$level"
        }
        // Copied to a local val because the property is a mutable var; this lets Kotlin smart-cast
        // it to non-null inside the lambda.
        val withdrawInfo = this.withdrawInfo
        if (withdrawInfo != null) {
            tvTargetQian?.text = withdrawInfo.amount.toString()
            DataCenter.Companion.getInstance().getUserExpAndLevel { _, level ->
                var withdrawConditionsList = withdrawInfo.withdrawConditions
                if (withdrawConditionsList != null && !withdrawConditionsList.isEmpty()) {
                    // Only the first condition is used; with a null or empty list the amount still
                    // shows, but the target, description and button texts are left unchanged.
                    var withdrawCondition = withdrawConditionsList[0]
                    tvTargetLevel?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + withdrawCondition.targetNum

                    // For example, with target 5 and level 3 the description includes 2 remaining
                    // levels and the flag stays false; at level 5 or above the flag becomes true.
                    if (level < withdrawCondition.targetNum) {
                        tvISee?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())

                        gotoWithdrawPage = false
                        tvDesc?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf()) +
                                (withdrawCondition.targetNum - level) +
                                StringDecoder.decode(byteArrayOf(), byteArrayOf()) +
                                withdrawInfo.amount + ""
                    } else {
                        tvDesc?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + withdrawInfo.amount + ""
                        tvISee?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        gotoWithdrawPage = true
                    }
                }

            }
        }

    }

    fun refreshWithdrawInfo(withdrawInfo: UserDataResponse.WithdrawInfo) {
        this.withdrawInfo = withdrawInfo
    }

    /**
     * Set only through refreshWithdrawInfo; while it is null, onStart fills in just the level.
     */
    private var withdrawInfo: UserDataResponse.WithdrawInfo? = null



}
