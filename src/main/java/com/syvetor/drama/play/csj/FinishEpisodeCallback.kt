/*
 * Runs once an episode has finished. It marks that episode finished and logs the view time, which
 * is fixed when the callback is built.
 */
package com.syvetor.drama.play.csj

import com.syvetor.drama.datacenter.DramaRecord
import unnamed.DramaAnalytics

internal class FinishEpisodeCallback(private val dramaItem: DramaRecord, private val current: Int, private val fragment: CSJDramaPlayFragment, private val viewTime: Long) : (Int) -> Unit {
    override fun invoke(totalCount: Int) {
        // current is 1-based, so current 1 marks episodes[0]. A value of 0 or above the list size
        // throws IndexOutOfBoundsException.
        dramaItem.episodes[current - 1].finished = true
        DramaAnalytics.trackViewTime(
            dramaItem,
            fragment.moduleName,
            fragment.moduleOrder,
            fragment.searchKeywords,
            viewTime.toLong()
        )
    }
}
