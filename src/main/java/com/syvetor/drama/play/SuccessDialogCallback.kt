/*
 * Receives the success dialog from successMovieTicketDialog and requests user statistics. It
 * passes the dialog, profile and episode on to UserStatisticsCallback so a later step can
 * configure and show the dialog.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.datacenter.DramaRecord
import com.syvetor.drama.model.UserProfile

class SuccessDialogCallback(
    private val movieTicketBalanceBean: UserProfile,
    private val activity: DramaPlayActivity,
    private val episode: DramaRecord.Episode
) : (BaseRedPocketDialog) -> Unit {

    override fun invoke(it: BaseRedPocketDialog) {
        DataCenter.getInstance().requestUserStatisticalData(
            UserStatisticsCallback(
                movieTicketBalanceBean,
                it,
                activity,
                episode
            )
        )
    }
}
