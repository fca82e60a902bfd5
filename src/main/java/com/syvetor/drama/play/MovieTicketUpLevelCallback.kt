/*
 * Receives the current maximum withdraw tier. With no tier, it posts DramaEvent(1) and re-requests
 * tickets. With a tier, it wires the level-up dialog's close and acknowledge actions, loads the
 * tier into the dialog and schedules the dialog runnable.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DramaRecord
import com.syvetor.drama.model.UserDataResponse
import com.syvetor.drama.model.UserProfile
import org.greenrobot.eventbus.EventBus
import unnamed.TaskRunner

class MovieTicketUpLevelCallback(
    private val activity: DramaPlayActivity,
    private val episode: DramaRecord.Episode,
    private val movieTicketBalanceBean: UserProfile
) : (UserDataResponse.WithdrawInfo?) -> Unit {

    override fun invoke(levelInfo: UserDataResponse.WithdrawInfo?) {
        if (levelInfo == null) {
            EventBus.getDefault().post(DramaEvent(1))
            (activity.presenter as DramaPlayPresenter).requestUserMovieTicket(episode, movieTicketBalanceBean)
        } else {
            // Both handlers are attached before the dialog is scheduled, so they are in place
            // whenever it appears.
            activity.upLevelDramaDialog.setCloseRunnable(
                UpLevelCloseRunnable(
                    activity,
                    episode,
                    movieTicketBalanceBean
                )
            )
            activity.upLevelDramaDialog.setISeeRunnable(
                MovieTicketISeeCallback(
                    activity,
                    episode,
                    movieTicketBalanceBean
                )
            )
            activity.upLevelDramaDialog.refreshWithdrawInfo(levelInfo)
            // Cancelling first leaves only one pending post of the runnable when tiers arrive
            // repeatedly, and the 800 delay restarts each time.
            TaskRunner.cancel(activity.upLevelDramaDialogRunnable)
            TaskRunner.postDelayed(activity.upLevelDramaDialogRunnable, 800)
        }
    }
}
