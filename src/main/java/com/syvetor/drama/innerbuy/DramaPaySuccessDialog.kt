/*
 * Shows a cancelable payment-success dialog whose close and confirm buttons both dismiss it, with
 * closeRunnable reporting the closure.
 */
package com.syvetor.drama.innerbuy

import android.app.Activity
import android.view.View

import com.syvetor.basis.base.dialog.AnimationDialog
import com.syvetor.drama.R

class DramaPaySuccessDialog(var activity: Activity) : AnimationDialog(activity, R
    .style.drama_common_animation_dialog2) {

    var closeRunnable:Runnable? = null

    /**
     * closeRunnable runs after the base dismissal has finished.
     */
    override fun callDismiss() {
        super.callDismiss()
        closeRunnable?.run()
    }

    override fun getLayoutResource() = R.layout.gz_drama_pay_success_drama_dialog

    override fun init() {
        setCancelable(true)
        setCanceledOnTouchOutside(true)

        findViewById<View?>(R.id.close_iv)?.setOnClickListener {
            dismiss()
        }

        findViewById<View?>(R.id.sure_tv)?.setOnClickListener {
            dismiss()
        }
    }

    /**
     * closeRunnable is run directly here, after the base back handling.
     */
    override fun onBackPressed() {
        super.onBackPressed()

        closeRunnable?.run()
    }

}
