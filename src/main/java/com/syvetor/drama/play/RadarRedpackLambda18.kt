/*
 * Reports an ad's ecpm, taken from the supplied cache object, along with the play activity's drama
 * item, module name, module order and search keywords.
 */
package com.syvetor.drama.play

import com.syvetor.basis.componentprovider.toggle.bean.ValidCache
import unnamed.Callback2
import unnamed.DramaAnalytics

internal class RadarRedpackLambda18(private val activity: DramaPlayActivity) : Callback2<ValidCache, Unit> {
    override fun invoke(cache: ValidCache) {
        DramaAnalytics.trackAdEcpm(
            activity.dramaItem,
            activity.moduleName,
            activity.moduleOrder,
            activity.searchKeywords,
            cache.ecpm
        )
    }
}
