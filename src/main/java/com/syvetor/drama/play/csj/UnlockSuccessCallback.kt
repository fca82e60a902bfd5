/*
 * Runs after an episode unlock succeeds. It records the episode in the fragment's hasUnLockList
 * and clears its lock flag. It then logs a module close and tells the play callback that episode
 * current is unlocked.
 */
package com.syvetor.drama.play.csj

import com.syvetor.drama.datacenter.DramaRecord
import unnamed.DramaAnalytics

internal class UnlockSuccessCallback(private val fragment: CSJDramaPlayFragment, private val dramaItem: DramaRecord, private val current: Int) : (Int) -> Unit {
    override fun invoke(entry: Int) {
        // getEpisode is looked up twice. The list gets whatever it returns, before the lock flag
        // is cleared.
        fragment.hasUnLockList.add(dramaItem.getEpisode(current))
        dramaItem.getEpisode(current)?.isLocked = false

        DramaAnalytics.trackModuleClose(
            dramaItem,
            fragment.moduleName,
            fragment.moduleOrder,
            fragment.searchKeywords
        )
        fragment.dramaPlayCallBack?.onEpisodeUnlocked(current)
    }
}
