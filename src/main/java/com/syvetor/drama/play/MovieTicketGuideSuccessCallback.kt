/*
 * Handles a movie-ticket guide dialog click. It picks one of two paths from a shared flag read at
 * click time. When the flag is set, it tracks and reports the click, stores the episode and
 * balance profile on the activity, and opens the common web view for the drama. Otherwise it
 * tracks the click and passes the two id arrays on to the wrapped success callback.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DramaRecord
import com.syvetor.drama.model.UserProfile
import com.syvetor.drama.web.DramaCommonWebView
import com.syvetor.vipgift.StringDecoder
import kotlin.jvm.internal.Ref
import unnamed.BiResultCallback
import unnamed.DramaAnalytics
import unnamed.DramaPopTracker

/**
 * isWithdrawGuideTest3 is a Ref.BooleanRef, so writes made by its owner after construction are
 * still seen when invoke runs.
 */
class MovieTicketGuideSuccessCallback(
    private val isWithdrawGuideTest3: Ref.BooleanRef,
    private val dramaActivity: DramaPlayActivity,
    private val unLockDramaDialogOptimizeGroup: Boolean,
    private val episode: DramaRecord.Episode,
    private val movieTicketBalanceBean: UserProfile,
    private val successMovieTicketDramaDialogRunnable: BiResultCallback<IntArray?, IntArray?, Unit>
) :
    BiResultCallback<IntArray?, IntArray?, Unit> {
    override fun invoke(ids: IntArray?, ids1: IntArray?) {
        // Both branches track the popup action. unLockDramaDialogOptimizeGroup only chooses which
        // decoded label is sent.
        if (isWithdrawGuideTest3.element) {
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
            // A popup click report is sent only on the flagged branch.
            DramaPopTracker.reportPopupClick(
                StringDecoder.decode(
                    byteArrayOf(), byteArrayOf()
                ), StringDecoder.decode(
                    byteArrayOf(), byteArrayOf()
                ), dramaActivity.dramaItem
            )
            // The episode and profile are written to the activity before the web view opens, so
            // any activity code reading these fields afterwards sees this click's values.
            dramaActivity.isWithdrawGuideTest3CurrentEpisode = episode
            dramaActivity.isWithdrawGuideTest3CurrentMovieTicketBalanceBean = movieTicketBalanceBean
            DramaCommonWebView.instance.open(3, 0, dramaActivity.dramaId)
        } else {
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
            // The id arrays are forwarded unchanged, including nulls.
            successMovieTicketDramaDialogRunnable.invoke(ids, ids1)
        }
    }
}
