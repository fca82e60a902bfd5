/*
 * Takes user statistics and asks UserUtil whether the user is in the withdraw-guide test group.
 * The statistics, activity and episode go on to CanNotUserMovieTicket3StatCallback, which handles
 * the boolean answer.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DramaRecord
import com.syvetor.drama.model.UserDataResponse
import com.syvetor.drama.util.UserUtil
import kotlin.jvm.internal.Lambda
import unnamed.Callback2

internal class CanNotUserMovieTicket3Handler(private val activity: DramaPlayActivity,
                     private val unLockEpisode: DramaRecord.Episode
) : Lambda<Unit>(1), Callback2<UserDataResponse.UserStatistics, Unit> {
            override fun invoke(p0: UserDataResponse.UserStatistics) {
                UserUtil.isWithdrawGuideTestGroup(CanNotUserMovieTicket3StatCallback(p0, activity, unLockEpisode))
            }
        }
