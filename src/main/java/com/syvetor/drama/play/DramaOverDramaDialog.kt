/*
 * A dialog that back press and outside touches cannot close offers open and close buttons. A click
 * stores the matching runnable and dismisses the dialog, and that runnable runs afterwards from
 * callDismiss.
 */
package com.syvetor.drama.play

import android.app.Activity
import android.view.View

import com.syvetor.drama.R
import com.syvetor.drama.base.NavBarColor000000Dialog

class DramaOverDramaDialog(var activity: Activity) :
    NavBarColor000000Dialog(activity, R.style.drama_common_animation_dialog2) {
    var openRunnable: Runnable? = null
    var closeRunnable: Runnable? = null
    /**
     * Stays null unless a button was clicked, so any other dismissal runs nothing.
     */
    private var runnable: Runnable? = null

    override fun getLayoutResource(): Int {
        return R.layout.gz_drama_over_drama_dialog
    }


    override fun init() {
        super.init()
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        findViewById<View>(R.id.iv_open)?.setOnClickListener {
            runnable = openRunnable
            dismiss()
        }
        findViewById<View>(R.id.iv_close)?.setOnClickListener {
            runnable = closeRunnable
            dismiss()
        }
    }


    // Runs the action chosen by the clicked button once the dialog is gone
    override fun callDismiss() {
        super.callDismiss()
        runnable?.run()
    }
}
