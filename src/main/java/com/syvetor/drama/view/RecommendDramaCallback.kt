/*
 * Handles the drama-detail result for the recommended ids. A complete result goes straight into
 * the view. Otherwise the partial list goes to DramaUtil to be completed, and the work finishes in
 * DramaDetailCallback.
 */
package com.syvetor.drama.view

import com.syvetor.drama.datacenter.DramaRecord
import com.syvetor.drama.util.DramaUtil
import unnamed.Callback2

internal class RecommendDramaCallback(private val recommendDramaConfigIds: List<String>,
                             private val view: NewUserTipView,
                             private val sourceType: Int) : Callback2<List<DramaRecord>?, Unit> {
    override fun invoke(dramaRecords: List<DramaRecord>?) {
        // The direct path needs the records to be non-empty and at least as many as the ids, so a
        // null result always takes the else branch.
        if (dramaRecords?.isNotEmpty() == true && recommendDramaConfigIds.size <= dramaRecords.size) {
            view.episodes.clear()
            view.episodes.addAll(dramaRecords)
            view.onDataLoaded(sourceType, view.dramaItems)
        }else {
            // Fewer records than requested ids: complete the list by index
            DramaUtil.fetchUpDpDramaByIndex(recommendDramaConfigIds,dramaRecords ?: listOf(),
                DramaDetailCallback(view,sourceType))
        }
    }
}
