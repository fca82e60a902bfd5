/*
 * Chooses which unlock dialog to open after a movie-ticket check on one episode. It first loads
 * the user's statistics and checks the withdraw-guide test group, then calls the activity's
 * unlockDramaDialog. Nothing is shown until both asynchronous callbacks have returned.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.datacenter.DramaRecord
import com.syvetor.drama.util.UserGroupTestManager
import com.syvetor.drama.util.UserUtil
import com.syvetor.vipgift.StringDecoder
import unnamed.DramaPopTracker

class CanNotUserMovieTicketCallback internal constructor(
    private val activity: DramaPlayActivity,
    private val unLockEpisode: DramaRecord.Episode
) : (Boolean) -> Unit {

    override fun invoke(result: Boolean) {
        DataCenter.getInstance().requestUserStatisticalData { userStatisticalData ->
            UserUtil.isWithdrawGuideTestGroup { isWithdrawGuideGroup ->
                if (isWithdrawGuideGroup && userStatisticalData.totalAddTicketTimes == 0) {
                    DramaPopTracker.reportPopupShow(
                        StringDecoder.decode(
                            byteArrayOf(), byteArrayOf()
                        ), activity.dramaItem
                    )
                }

                // Mode 3 is used when result is true. Otherwise mode 1 is used when there is no
                // ksDramaPlayFragment and the region group does not match, and mode 2 in every
                // other case.
                if (result) {
                    activity.unlockDramaDialog.show(
                        activity.dramaItem,
                        unLockEpisode,
                        3
                    )
                } else {
                    if (activity.ksDramaPlayFragment == null && !UserGroupTestManager.getInstance()
                            .matchesRegionGroup()
                    ) {
                        activity.unlockDramaDialog.show(
                            activity.dramaItem,
                            unLockEpisode,
                            1
                        )
                    } else {
                        activity.unlockDramaDialog.show(
                            activity.dramaItem,
                            unLockEpisode,
                            2
                        )
                    }
                }
            }
        }
    }
}
