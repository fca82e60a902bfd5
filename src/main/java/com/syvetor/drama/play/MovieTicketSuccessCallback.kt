/*
 * Handles a success-dialog click. It always tracks the popup action first, then branches on a
 * shared flag read at click time. When the flag is set, it reports the click, posts DramaEvent(1)
 * and asks the presenter for a movie ticket. Otherwise it forwards the id arrays to the wrapped
 * callback. Unlike MovieTicketGuideSuccessCallback, the flagged path requests the ticket directly
 * and does not open the web view.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DramaRecord
import com.syvetor.drama.model.UserProfile
import com.syvetor.vipgift.StringDecoder
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus
import unnamed.BiResultCallback
import unnamed.DramaAnalytics
import unnamed.DramaPopTracker

class MovieTicketSuccessCallback(
    private val dramaActivity: DramaPlayActivity,
    private val unLockDramaDialogOptimizeGroup: Boolean,
    private val isWithdrawGuideTest3: Ref.BooleanRef,
    private val episode: DramaRecord.Episode,
    private val movieTicketBalanceBean: UserProfile,
    private val successMovieTicketDramaDialogRunnable: BiResultCallback<IntArray?, IntArray?, Unit>
) : BiResultCallback<IntArray?, IntArray?, Unit> {
    override fun invoke(ids: IntArray?, ids1: IntArray?) {
        DramaAnalytics.trackPopupAction(
            dramaActivity.dramaItem,
            dramaActivity.moduleName,
            dramaActivity.moduleOrder,
            dramaActivity.searchKeywords,
            if (unLockDramaDialogOptimizeGroup) StringDecoder.decode(
                byteArrayOf(), byteArrayOf()
            ) else StringDecoder.decode(
                byteArrayOf(), byteArrayOf()
            ), StringDecoder.decode(
                byteArrayOf(), byteArrayOf()
            )
        )
        // The flag is read here rather than at construction, so its owner can flip it while the
        // dialog is open.
        if (isWithdrawGuideTest3.element) {
            DramaPopTracker.reportPopupClick(
                StringDecoder.decode(
                    byteArrayOf(), byteArrayOf()
                ), StringDecoder.decode(
                    byteArrayOf(), byteArrayOf()
                ), dramaActivity.dramaItem
            )

            // This matches MovieTicketGrantCallback: the event is posted first, then the presenter
            // request runs. The cast throws if presenter is another type.
            EventBus.getDefault().post(DramaEvent(1))
            (dramaActivity.presenter as DramaPlayPresenter).requestUserMovieTicket(episode, movieTicketBalanceBean)
        } else {
            // ids and ids1 pass through unchanged.
            successMovieTicketDramaDialogRunnable.invoke(ids, ids1)
        }
    }
}
