/*
 * Handles a successful detail load. It notifies the play callback, logs a module request and posts
 * DramaEvent(1) on the default EventBus. Then, if an episode was passed, it moves the widget index
 * and reports whether that episode is locked.
 */
package com.syvetor.drama.play.csj

import com.syvetor.drama.datacenter.DramaRecord
import com.syvetor.drama.play.DramaEvent
import com.syvetor.drama.util.UserGroupTestManager
import org.greenrobot.eventbus.EventBus
import unnamed.DramaAnalytics

internal class DetailResultCallback(private val fragment: CSJDramaPlayFragment, private val dramaItem: DramaRecord) : (DramaRecord.Episode?) -> Unit {
    override fun invoke(episode: DramaRecord.Episode?) {
        fragment.dramaPlayCallBack?.onDetailLoaded()
        DramaAnalytics.trackModuleRequest(
            dramaItem,
            fragment.moduleName,
            fragment.moduleOrder,
            fragment.searchKeywords
        )
        EventBus.getDefault()
            .post(DramaEvent(1))

        // The branches differ only in when the widget index moves. In the matched region group,
        // every episode sets it, locked or not. Otherwise, only unlocked episodes move it.
        if (UserGroupTestManager.getInstance().matchesRegionGroup()) {
            // A null episode skips both the index update and the lock callbacks.
            episode?.let {
                fragment.gzDPWidget?.setCurrentDramaIndex(it.index)
                when (it.isLocked) {
                    true -> fragment.dramaPlayCallBack?.onLockedEpisode(it)
                    else -> fragment.dramaPlayCallBack?.onUnlockedEpisode()
                }
            }
        } else {
            episode?.let {
                when (it.isLocked) {
                    true -> fragment.dramaPlayCallBack?.onLockedEpisode(it)
                    else -> {
                        fragment.gzDPWidget?.setCurrentDramaIndex(it.index)
                        fragment.dramaPlayCallBack?.onUnlockedEpisode()
                    }
                }
            }
        }
    }
}
