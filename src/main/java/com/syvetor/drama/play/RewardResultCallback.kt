/*
 * Handles the close action of the reward result dialog set up by RewardAwardCallback. It always
 * logs a popup action first. With the variant 2 flag it reports a click and posts DramaEvent(1);
 * otherwise it reports a click only for isWithdrawGuideTest and passes both arrays to the wrapped
 * callback.
 */
package com.syvetor.drama.play

import com.syvetor.vipgift.StringDecoder
import org.greenrobot.eventbus.EventBus
import unnamed.BiResultCallback
import unnamed.DramaAnalytics
import unnamed.DramaPopTracker

class RewardResultCallback(private val activity: DramaPlayActivity, private val isWithdrawGuideTest2: Boolean, private val isWithdrawGuideTest: Boolean, private val successMovieTicketDramaDialogRunnable: BiResultCallback<IntArray?, IntArray?, Unit>) : BiResultCallback<IntArray?, IntArray?, Unit> {
    override fun invoke(first: IntArray?, second: IntArray?) {
        DramaAnalytics.trackPopupAction(activity.dramaItem, activity.moduleName, activity.moduleOrder,
            activity.searchKeywords, StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))

        // Variant 2 takes precedence over isWithdrawGuideTest and never reaches the wrapped
        // callback.
        if (isWithdrawGuideTest2) {
            DramaPopTracker.reportPopupClick(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()), activity.dramaItem)
            EventBus.getDefault().post(DramaEvent(1))
        } else {
            if (isWithdrawGuideTest) {
                DramaPopTracker.reportPopupClick(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()), activity.dramaItem)
            }
            // first and second are forwarded unchanged, nulls included.
            successMovieTicketDramaDialogRunnable.invoke(first, second)
        }
    }
}
