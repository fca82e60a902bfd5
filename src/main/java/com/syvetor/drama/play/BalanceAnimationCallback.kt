/*
 * Plays the balance credit animation on the play screen, then starts the withdraw-level check.
 * WithdrawGuideCallback builds it and passes it to the success dialog's close and dismiss
 * callbacks.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.datacenter.DramaRecord
import com.syvetor.drama.model.UserProfile

/**
 * 播放余额入账动画
 */
class BalanceAnimationCallback(
    private val activity: DramaPlayActivity,
    private val movieTicketBalanceBean: UserProfile,
    private val episode: DramaRecord.Episode
) : (IntArray?, IntArray?) -> Unit {

    override fun invoke(balanceLocation: IntArray?, movieTicketLocation: IntArray?) {
        activity.apply {
            dramaBalanceView.showBalanceAnimation(
                flAni,
                balanceLocation,
                movieTicketLocation,
                movieTicketBalanceBean
            )
            // Runs after the animation has been started. The Boolean answer goes to
            // MovieTicketBalanceCallback.
            DataCenter.getInstance().isLotteryAndLevelWithdraw(
                MovieTicketBalanceCallback(
                    movieTicketBalanceBean,
                    activity,
                    episode
                )
            )
        }
    }
}
