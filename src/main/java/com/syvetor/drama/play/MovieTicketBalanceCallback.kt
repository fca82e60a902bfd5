/*
 * Branches on the withdraw switch answer. When the switch is on, it looks up the current maximum
 * withdraw tier and hands it to MovieTicketUpLevelCallback. When it is off, it posts DramaEvent(1)
 * and re-requests the user's movie tickets for the episode.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.datacenter.DramaRecord
import com.syvetor.drama.model.UserProfile
import org.greenrobot.eventbus.EventBus

class MovieTicketBalanceCallback(
    private val movieTicketBalanceBean: UserProfile,
    private val activity: DramaPlayActivity,
    private val episode: DramaRecord.Episode
) : (Boolean) -> Unit {

    override fun invoke(withdrawSwitch: Boolean) {
        if (withdrawSwitch) {
            DataCenter.getInstance()
                .findCurrentMaxWithdrawInfo(
                    movieTicketBalanceBean,
                    MovieTicketUpLevelCallback(
                        activity,
                        episode,
                        movieTicketBalanceBean
                    )
                )
        } else {
            // This is the same fallback MovieTicketUpLevelCallback uses for a null tier. The
            // presenter cast throws if the presenter is not a DramaPlayPresenter.
            EventBus.getDefault().post(DramaEvent(1))
            (activity.presenter as DramaPlayPresenter).requestUserMovieTicket(episode, movieTicketBalanceBean)
        }
    }
}
