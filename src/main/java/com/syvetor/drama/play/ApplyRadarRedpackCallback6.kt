/*
 * On a non-null string, records a module-skip event and then a popup-name event, both tagged with
 * the activity's drama, module name, module order and search keywords.
 */
package com.syvetor.drama.play

import com.syvetor.vipgift.StringDecoder
import kotlin.jvm.internal.Lambda
import unnamed.Callback2
import unnamed.DramaAnalytics

internal class ApplyRadarRedpackCallback6(private val activity: DramaPlayActivity) : Lambda<Unit>(1), Callback2<String?, Unit> {
            override fun invoke(p0: String?) {
                // The string's value is never read; it only decides whether either event fires, so
                // a null argument records neither.
                p0?.let {
                    DramaAnalytics.trackModuleSkip(
                        activity.dramaItem,
                        activity.moduleName,
                        activity.moduleOrder,
                        activity.searchKeywords
                    )
                    // Sent after the skip event, with a decoded popup label as its extra field.
                    DramaAnalytics.trackPopupName(
                        activity.dramaItem,
                        activity.moduleName,
                        activity.moduleOrder,
                        activity.searchKeywords,
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    )
                }
            }
        }
