/*
 * Serves as the success dialog's go action. It starts the balance animation with the two id
 * arrays, then after a delay navigates to a decoded route and finishes the activity.
 */
package com.syvetor.drama.play

import com.alibaba.android.arouter.launcher.ARouter
import com.syvetor.drama.model.UserProfile
import com.syvetor.vipgift.StringDecoder
import unnamed.BiResultCallback
import unnamed.TaskRunner

class SuccessDialogGoCallback(
    private val dramaActivity: DramaPlayActivity,
    private val movieTicketBalanceBean: UserProfile
) : BiResultCallback<IntArray?, IntArray?, Unit> {

    override fun invoke(ints1: IntArray?, ints2: IntArray?) {
        // The arrays may be null. They and the profile are handed to playBalanceAnimation as-is,
        // inside the activity's flAni container.
        dramaActivity.dramaBalanceView.playBalanceAnimation(
            dramaActivity.flAni, ints1, ints2, movieTicketBalanceBean
        )
        // Navigation and finish wait 1000 ms, during which the animation started above can run.
        TaskRunner.postDelayed({
            ARouter.getInstance().build(
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            ).withString(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            ).navigation()
            // The activity finishes only after the delayed navigation call.
            dramaActivity.finish()
        }, 1000L)

    }
}
