/*
 * Decides from a ticket tag whether to open the ticket success dialog. The dialog's callback
 * starts the statistics request chain.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.datacenter.DramaRecord
import com.syvetor.drama.model.UserProfile

class MovieTicketTagCallback(
    private val movieTicketBalanceBean: UserProfile,
    private val activity: DramaPlayActivity,
    private val episode: DramaRecord.Episode
) : (String?) -> Unit {

    override fun invoke(_movieTicketTag: String?) {
        // Either condition is enough. An unsupported tag with currMovieTicket 0 shows nothing,
        // while currMovieTicket 5 shows the dialog whatever the tag.
        if (DataCenter.getInstance().isWithdrawVersionSupported(_movieTicketTag) || movieTicketBalanceBean.currMovieTicket != 0) {
            activity.successMovieTicketDramaDialog(
                SuccessDialogCallback(
                    movieTicketBalanceBean,
                    activity,
                    episode
                )
            )
        }
    }
}
