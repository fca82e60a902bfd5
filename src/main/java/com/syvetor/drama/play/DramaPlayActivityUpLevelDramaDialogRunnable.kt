/*
 * Builds a task that records a popup analytics event for the activity's current drama and then
 * shows its up-level dialog.
 */
package com.syvetor.drama.play

import com.syvetor.vipgift.StringDecoder
import unnamed.DramaAnalytics

class DramaPlayActivityUpLevelDramaDialogRunnable(private val activity : DramaPlayActivity) : () -> Runnable {
    override fun invoke(): Runnable {
        return Runnable{
            // If the activity is already destroyed, the task does nothing, so it never shows a
            // dialog on a window that is gone.
            if (activity.isDestroyed) {
                return@Runnable
            }
            DramaAnalytics.trackPopupName(
                activity.dramaItem,
                activity.moduleName, activity.moduleOrder, activity.searchKeywords,
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            activity.upLevelDramaDialog.show()
        }
    }
}
