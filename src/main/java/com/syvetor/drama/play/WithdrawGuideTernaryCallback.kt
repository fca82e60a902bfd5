/*
 * Adapts the three-value new-user check result into a withdraw-eligibility request. It passes
 * withdrawGuideTest, with the stored statistics, profile, dialog and episode, into
 * WithdrawGuideCallback, which receives the eligibility Boolean.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.datacenter.DramaRecord
import com.syvetor.drama.model.UserDataResponse
import com.syvetor.drama.model.UserProfile

class WithdrawGuideTernaryCallback(
    private val userStatisticalData: UserDataResponse.UserStatistics,
    private val movieTicketBalanceBean: UserProfile,
    private val successMovieTicketDialog: BaseRedPocketDialog,
    private val activity: DramaPlayActivity,
    private val episode: DramaRecord.Episode
) : (Boolean, Int, Int) -> Unit {

    override fun invoke(
        isVip: Boolean,
        balancePrivileged: Int,
        withdrawGuideTest: Int
    ) {
        // The eligibility answer becomes parameter b in WithdrawGuideCallback, which combines it
        // with withdrawGuideTest and the statistics.
        DataCenter.getInstance().currentBalanceCouldWithDraw(
            WithdrawGuideCallback(
                userStatisticalData,
                withdrawGuideTest,
                movieTicketBalanceBean,
                successMovieTicketDialog,
                activity,
                episode
            )
        )
    }
}
