/*
 * Reacts to a Boolean result in one of two ways. When true, it wires and shows the activity's
 * drama-over dialog: closing posts DramaEvent(1), and opening routes to a decoded path and
 * finishes the activity. When false, it shows the success dialog through SuccessDialogSetup, but
 * only if the profile's ticket balance is non-zero.
 */
package com.syvetor.drama.play

import com.alibaba.android.arouter.launcher.ARouter
import com.syvetor.drama.model.UserProfile
import com.syvetor.vipgift.StringDecoder
import org.greenrobot.eventbus.EventBus
import unnamed.Callback2

class MovieTicketOverCallback(private val dramaActivity: DramaPlayActivity, private val movieTicketBalanceBean: UserProfile) : Callback2<Boolean, Unit> {
    override fun invoke(withdrawGuide: Boolean) {
        if (withdrawGuide) {
            // The runnables are set before show(), so they are in place when the dialog appears.
            dramaActivity.dramaOverDramaDialog.setCloseRunnable {
                EventBus.getDefault().post(DramaEvent(1))
            }
            dramaActivity.dramaOverDramaDialog.setOpenRunnable {
                ARouter.getInstance()
                    .build(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    .withString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    .navigation()
                // finish runs after navigation starts, so the play screen is closed behind the new
                // route.
                dramaActivity.finish()
            }
            dramaActivity.dramaOverDramaDialog.show()
        } else {
            // With a zero balance nothing is shown and dailyRewardReceived stays untouched.
            if (movieTicketBalanceBean.currMovieTicket == 0)
                return
            // This mutates the shared profile before SuccessDialogSetup hands it to the dialog as
            // pocketInfo.
            movieTicketBalanceBean.dailyRewardReceived = true
            dramaActivity.successMovieTicketDramaDialog(SuccessDialogSetup(movieTicketBalanceBean, dramaActivity))
        }
    }
}
