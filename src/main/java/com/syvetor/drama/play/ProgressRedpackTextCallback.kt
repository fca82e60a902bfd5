/*
 * Logs a red packet event with the progress tip text when a tip arrives.
 */
package com.syvetor.drama.play

import com.syvetor.vipgift.StringDecoder
import unnamed.DramaAnalytics

class ProgressRedpackTextCallback(private val activity: DramaPlayActivity) : (String?) -> Unit {

    override fun invoke(redpackTip: String?) {
        // A null tip logs nothing. A non-null tip is sent as the last argument, after a fixed
        // decoded label.
        redpackTip?.let {
            DramaAnalytics.trackRedpacket(
                activity.dramaItem,
                activity.moduleName,
                activity.moduleOrder,
                activity.searchKeywords,
                StringDecoder.decode(
                    byteArrayOf(89, 4, -81, 109, 105, 90, -70, -23),
                    byteArrayOf(-48, -37, -59, -77, 71, 70, -37)
                ), redpackTip
            )
        }
    }
}
