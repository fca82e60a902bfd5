/*
 * Two-argument callback that reports a popup button's ecpm. On each invoke it reads the activity's
 * drama item, module name, module order and search keywords and passes them to the popup-button
 * tracker with two decoded labels and the ecpm.
 */
package com.syvetor.drama.play

import com.syvetor.vipgift.StringDecoder
import unnamed.BiResultCallback
import unnamed.DramaAnalytics

internal class RadarRedpackLambda16(private val activity: DramaPlayActivity) : BiResultCallback<String, Boolean, Unit> {
    override fun invoke(ecpm: String, flag: Boolean) {

        // The flag picks the branch, and the ecpm string is forwarded exactly as received, with no
        // parsing or checking.
        if (flag) {
            DramaAnalytics.trackPopupButtonEcpm(
                activity.dramaItem,
                activity.moduleName,
                activity.moduleOrder,
                activity.searchKeywords,
                StringDecoder.decodeStr(byteArrayOf(), byteArrayOf()),
                StringDecoder.decodeStr(byteArrayOf(), byteArrayOf()),
                ecpm
            )
        } else {
            DramaAnalytics.trackPopupButtonEcpm(
                activity.dramaItem,
                activity.moduleName,
                activity.moduleOrder,
                activity.searchKeywords,
                StringDecoder.decodeStr(byteArrayOf(), byteArrayOf()),
                StringDecoder.decodeStr(byteArrayOf(), byteArrayOf()),
                ecpm
            )
        }
    }
}
