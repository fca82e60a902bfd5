/*
 * Switches the play screen's movie-ticket area between two frames, depending on whether the given
 * user group supports the withdraw version. Supported groups see the lottery/withdraw frame with
 * the common-user frame hidden. The label in that frame is then filled after the global ad award
 * ticket count arrives, showing either the current episode or the episodes the ticket balance will
 * unlock. Unsupported groups see only the common-user frame.
 */
package com.syvetor.drama.play

import android.view.View
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.datacenter.DramaRecord
import com.syvetor.drama.model.UserProfile
import com.syvetor.vipgift.StringDecoder

/**
 * ticketBalance may be null. In that case only the single-episode label is written.
 */
class CanUserMovieTicketCallback internal constructor(
    private val activity: DramaPlayActivity,
    private val episode: DramaRecord.Episode,
    private val ticketBalance: UserProfile?
) : (String?) -> Unit {

    override fun invoke(userGroup: String?) {
        if (DataCenter.getInstance().isWithdrawVersionSupported(userGroup)) {
            activity.flUseMovieTicketLotteryAndLevelWithdrawUser.visibility =
                View.VISIBLE
            activity.flUseMovieTicketCommonUser.visibility =
                View.INVISIBLE
            // The label is first set from episode.index. It is overwritten only when the balance
            // lists more than one episode.
            DataCenter.getInstance().getGlobalAdAwardTicket { globalAdAwardTicket ->
                activity.tvFlUseMovieTicketLotteryAndLevelWithdrawUser.text =
                    StringDecoder.decode(
                        byteArrayOf(), byteArrayOf()
                    ) + episode.index + StringDecoder.decode(
                        byteArrayOf(), byteArrayOf()
                    )

                // A list of size 0 or 1 keeps the single-index text.
                if (ticketBalance?.currUnlockEpisodes != null && ticketBalance.currUnlockEpisodes.size > 1) {
                    val first = ticketBalance.currUnlockEpisodes[0]
                    val last =
                        ticketBalance.currUnlockEpisodes[ticketBalance.currUnlockEpisodes.size - 1]
                    // Consecutive episodes are shown as a range, otherwise each index is listed
                    if (last - first == globalAdAwardTicket - 1) {
                        // Only the first and last entries are compared. For example, with
                        // globalAdAwardTicket 3 and episodes [4,5,6], 6-4 equals 2, so the text
                        // uses 4-6. With [4,6,9] the difference is 5, so the else branch builds a
                        // list instead.
                        activity.tvFlUseMovieTicketLotteryAndLevelWithdrawUser.text =
                            StringDecoder.decode(
                                byteArrayOf(), byteArrayOf()
                            ) + first + "-" + last + StringDecoder.decode(
                                byteArrayOf(), byteArrayOf()
                            )
                    } else {
                        // Builds a comma-separated list with no leading comma. For example,
                        // [4,6,9] becomes 4,6,9.
                        var epIndexStr = ""
                        ticketBalance.currUnlockEpisodes.forEach { index ->
                            epIndexStr += if (epIndexStr == "") {
                                "$index"
                            } else {
                                ",$index"
                            }
                        }

                        activity.tvFlUseMovieTicketLotteryAndLevelWithdrawUser.text =
                            StringDecoder.decode(
                                byteArrayOf(), byteArrayOf()
                            ) + epIndexStr + StringDecoder.decode(
                                byteArrayOf(), byteArrayOf()
                            )
                    }
                }
            }
        } else {
            // INVISIBLE rather than GONE keeps the hidden frame's layout space, so the two frames
            // can swap without the layout shifting.
            activity.flUseMovieTicketLotteryAndLevelWithdrawUser.visibility =
                View.INVISIBLE
            activity.flUseMovieTicketCommonUser.visibility = View.VISIBLE
        }
    }
}
