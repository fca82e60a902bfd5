/*
 * Receives three values reported after a popup ad and records the eCpm string against the current
 * drama through DramaAnalytics.trackPopupEcpm.
 */
package com.syvetor.drama.play

import com.syvetor.vipgift.StringDecoder
import unnamed.DramaAnalytics
import unnamed.TernaryCallback

@Suppress("DEPRECATION")
internal class ApplyRadarRedpackCallback12(
    private val activity: DramaPlayActivity
) : TernaryCallback<String?, String, Boolean, Unit> {
    /**
     * eCpm is forwarded exactly as received, with no parsing or range check.
     */
    override fun invoke(p1: String?, eCpm: String, isReward: Boolean) {
        // isReward selects the branch. Each branch sends eCpm with the activity's drama item,
        // module name, module order and search keywords.
        if(isReward){
            DramaAnalytics.trackPopupEcpm(
                activity.dramaItem,
                activity.moduleName,
                activity.moduleOrder,
                activity.searchKeywords,
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                eCpm,
            )
        }else{
            DramaAnalytics.trackPopupEcpm(
                activity.dramaItem,
                activity.moduleName,
                activity.moduleOrder,
                activity.searchKeywords,
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                eCpm,
            )
        }
    }
}
