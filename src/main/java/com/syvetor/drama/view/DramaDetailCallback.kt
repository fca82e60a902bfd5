/*
 * Replaces the view's episode list with the completed drama records, then reports the load for the
 * given source type.
 */
package com.syvetor.drama.view

import com.syvetor.drama.datacenter.DramaRecord
import unnamed.Callback2

internal class DramaDetailCallback(private val view: NewUserTipView, private val sourceType: Int) : Callback2<List<DramaRecord>, Unit> {
    override fun invoke(completeDramaRecords: List<DramaRecord>) {
        view.episodes.clear()
        view.episodes.addAll(completeDramaRecords)
        // The view is passed its dramaItems, not the new records, which are already in episodes.
        view.onDataLoaded(sourceType, view.dramaItems)
    }
}
