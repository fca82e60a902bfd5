/*
 * Sends a popup action event for the current drama to DramaAnalytics on every invocation.
 */
package com.syvetor.drama.play

import com.syvetor.drama.model.ProgressRedpack
import com.syvetor.vipgift.StringDecoder
import unnamed.Callback2
import unnamed.DramaAnalytics

@Suppress("DEPRECATION")
internal class ApplyProgressRedpackCallback6(
    private val activity: DramaPlayActivity
) : Callback2<ProgressRedpack?, Unit> {
    override fun invoke(progressRedpackBean: ProgressRedpack?) {
        // A null ProgressRedpack still produces the event, because the argument plays no part in
        // the call.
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
