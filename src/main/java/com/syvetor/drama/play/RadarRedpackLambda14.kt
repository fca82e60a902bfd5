/*
 * Forwards a popup button's ecpm to analytics on behalf of the play activity.
 */
package com.syvetor.drama.play

import com.syvetor.vipgift.StringDecoder
import unnamed.DramaAnalytics
import unnamed.TernaryCallback

/**
 * Holds only the activity, so each call reads its current drama item, module name, order and
 * search keywords at call time, not at construction.
 */
internal class RadarRedpackLambda14(private val activity: DramaPlayActivity) : TernaryCallback<String?, String, Boolean, Unit> {
    /**
     * The nullable first argument is never read; only the ecpm and the flag are used here.
     */
    override fun invoke(extra: String?, ecpm: String, flag: Boolean) {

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
