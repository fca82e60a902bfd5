/*
 * Records a popup action event for the current drama on every no-argument invocation.
 */
package com.syvetor.drama.play

import com.syvetor.vipgift.StringDecoder
import unnamed.DramaAnalytics
import unnamed.ViewSupplier

@Suppress("DEPRECATION")
internal class ApplyRadarRedpackCallback11(
    private val activity: DramaPlayActivity
) : ViewSupplier<Unit> {
    override fun invoke() {
        // The activity is read at call time, so the event reflects its state when invoked rather
        // than at construction.
        DramaAnalytics.trackPopupAction(
            activity.dramaItem,
            activity.moduleName,
            activity.moduleOrder,
            activity.searchKeywords,
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
        )
    }
}
