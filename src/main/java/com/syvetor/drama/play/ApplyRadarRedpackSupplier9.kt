/*
 * A no-argument callback that records a popup-name event, carrying the activity's drama, module
 * name, module order, search keywords and a decoded label.
 */
package com.syvetor.drama.play

import com.syvetor.vipgift.StringDecoder
import kotlin.jvm.internal.Lambda
import unnamed.DramaAnalytics
import unnamed.ViewSupplier

internal class ApplyRadarRedpackSupplier9(private val activity: DramaPlayActivity) : Lambda<Unit>(0), ViewSupplier<Unit> {
            override fun invoke() {
                DramaAnalytics.trackPopupName(
                    activity.dramaItem,
                    activity.moduleName,
                    activity.moduleOrder,
                    activity.searchKeywords,
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
            }
        }
