/*
 * Handles the go action of the reward result dialog. With the variant 2 flag it logs an action,
 * reports a click and sends action 2, 1 with the drama id to the shared web view. Otherwise it
 * logs an action, reports a click only for isWithdrawGuideTest, and forwards both arrays to the
 * wrapped callback.
 */
package com.syvetor.drama.play

import com.syvetor.drama.web.DramaCommonWebView
import com.syvetor.vipgift.StringDecoder
import unnamed.BiResultCallback
import unnamed.DramaAnalytics
import unnamed.DramaPopTracker

class WithdrawGuideResultCallback(private val isWithdrawGuideTest2: Boolean, private val activity: DramaPlayActivity, private val isWithdrawGuideTest: Boolean, private val successMovieTicketDramaDialogRunnable: BiResultCallback<IntArray?, IntArray?, Unit>) : BiResultCallback<IntArray?, IntArray?, Unit> {
    override fun invoke(first: IntArray?, second: IntArray?) {
        if (isWithdrawGuideTest2) {
            DramaAnalytics.trackPopupAction(activity.dramaItem, activity.moduleName, activity.moduleOrder,
                activity.searchKeywords, StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            DramaPopTracker.reportPopupClick(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()), activity.dramaItem)
            // The variant 2 path ends here without calling the wrapped callback.
            DramaCommonWebView.instance.sendAction(2, 1, activity.dramaId)
        } else {
            DramaAnalytics.trackPopupAction(activity.dramaItem, activity.moduleName, activity.moduleOrder,
                activity.searchKeywords, StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            if (isWithdrawGuideTest) {
                DramaPopTracker.reportPopupClick(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()), activity.dramaItem)
            }
            // The arrays pass through unchanged, nulls included, as in RewardResultCallback's
            // fallback.
            successMovieTicketDramaDialogRunnable.invoke(first, second)
        }
    }
}
