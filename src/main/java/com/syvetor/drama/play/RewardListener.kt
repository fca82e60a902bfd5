/*
 * Callback contract for reward outcomes: level award success, ticket grants, ticket errors with a
 * message, whether an episode can use a ticket, and incoming progress and radar red-pack data.
 */
package com.syvetor.drama.play

import android.app.Activity
import com.syvetor.drama.datacenter.DramaRecord
import com.syvetor.drama.model.ProgressRedpack
import com.syvetor.drama.model.RadarRedpackBean
import com.syvetor.drama.model.UserLevelInfo
import com.syvetor.drama.model.UserProfile

interface RewardListener {
    val activity: Activity

    fun receiveAward1Success(i: Int, userLevelInfo: UserLevelInfo)

    fun addMovieTicketSuccess(userProfile: UserProfile, i: Int, episode: DramaRecord.Episode)

    fun addMovieTicketByOverSuccess(userProfile: UserProfile, i: Int)

    fun addMovieTicketError(
        str: String,
        i: Int,
        episode: DramaRecord.Episode
    )

    fun canNotUserMovieTicket(episode: DramaRecord.Episode)
    /**
     * The profile is nullable, so implementations must handle a call that comes without one.
     */
    fun canUserMovieTicket(episode: DramaRecord.Episode, userProfile: UserProfile?)
    fun applyProgressRedpackBean(progressRedpack: ProgressRedpack)
    fun applyRadarRedpackBean(radarRedpackBean: RadarRedpackBean)
}
