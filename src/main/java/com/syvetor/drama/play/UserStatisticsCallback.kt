/*
 * Carries the fetched user statistics into the new-user red pocket check. The check's three-value
 * answer reaches WithdrawGuideTernaryCallback together with the stats, profile, dialog and
 * episode.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DramaRecord
import com.syvetor.drama.model.UserDataResponse
import com.syvetor.drama.model.UserProfile
import com.syvetor.drama.util.UserUtil

class UserStatisticsCallback(
    private val movieTicketBalanceBean: UserProfile,
    private val successMovieTicketDialog: BaseRedPocketDialog,
    private val activity: DramaPlayActivity,
    private val episode: DramaRecord.Episode
) : (UserDataResponse.UserStatistics) -> Unit {

    override fun invoke(userStatisticalData: UserDataResponse.UserStatistics) {
        // No decision is made here. The statistics are only needed later, for the first-credit
        // test in WithdrawGuideCallback.
        UserUtil.needShowNewUserRedPocket(
            WithdrawGuideTernaryCallback(
                userStatisticalData,
                movieTicketBalanceBean,
                successMovieTicketDialog,
                activity,
                episode
            )
        )
    }
}
