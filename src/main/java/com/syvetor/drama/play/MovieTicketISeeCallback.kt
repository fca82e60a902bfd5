/*
 * Handles the two buttons of the level-up dialog that MovieTicketUpLevelCallback configures. Both
 * branches log a popup action with the same first decoded label and a branch-specific second
 * label. Both then re-request the user's movie tickets for the episode through the presenter.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DramaRecord
import com.syvetor.drama.model.UserProfile
import com.syvetor.vipgift.StringDecoder
import org.greenrobot.eventbus.EventBus
import unnamed.DramaAnalytics

class MovieTicketISeeCallback(
    private val activity: DramaPlayActivity,
    private val episode: DramaRecord.Episode,
    private val movieTicketBalanceBean: UserProfile,
) : (Boolean) -> Unit {

    override fun invoke(isSeePop: Boolean) {
        activity.apply {
            // True is the acknowledgement path. Unlike the false path, it does not post
            // DramaEvent(1).
            if (isSeePop) {
                DramaAnalytics.trackPopupAction(
                    dramaItem,
                    moduleName,
                    moduleOrder,
                    searchKeywords,
                    StringDecoder.decode(
                        byteArrayOf(90, -8, -26, 40, -45, 28, -46, 14),
                        byteArrayOf(1, -76, 12, -24, -76, 0, -25)
                    ),
                    StringDecoder.decode(
                        byteArrayOf(13, -72, -57, -2, -5, 109, -81, -21, -34, -120, -91, 72),
                        byteArrayOf(-69, -48, -89, -92, -50, 11, -41)
                    )
                )
                // The flag is set before the ticket request, so code reached from the request
                // already sees it as true. Nothing here resets it.
                whenCanUserMovieTicketGotoWithdrawPage = true
                (presenter as DramaPlayPresenter).requestUserMovieTicket(episode, movieTicketBalanceBean)
            } else {
                DramaAnalytics.trackPopupAction(
                    dramaItem,
                    moduleName,
                    moduleOrder,
                    searchKeywords,
                    StringDecoder.decode(
                        byteArrayOf(90, -8, -26, 40, -45, 28, -46, 14),
                        byteArrayOf(1, -76, 12, -24, -76, 0, -25)
                    ),
                    StringDecoder.decode(
                        byteArrayOf(99, 115, -30, 85, -53, 110, 100, 63, -33, 37, -128, -116, 38),
                        byteArrayOf(40, 27, -77, 50, ' '.code.toByte(), 2, 72, 71)
                    )
                )
                // Posted before tickets are re-requested, matching the no-tier fallback in
                // MovieTicketBalanceCallback and MovieTicketUpLevelCallback.
                EventBus.getDefault().post(DramaEvent(1))
                (presenter as DramaPlayPresenter).requestUserMovieTicket(episode, movieTicketBalanceBean)
            }
        }
    }
}
