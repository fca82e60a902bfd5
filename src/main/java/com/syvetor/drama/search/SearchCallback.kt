/*
 * Receives results from DramaSearchPresenter: drama records for searches, tips and both
 * recommendation lists, and plain strings for search history.
 */
package com.syvetor.drama.search

import com.syvetor.drama.datacenter.DramaRecord

interface SearchCallback {
    fun searchDramaResultCallback(list: List<DramaRecord>)
    fun searchDramaTipCallback(list: List<DramaRecord>)
    fun allSeeDramaListCallback(list: List<DramaRecord>)
    fun guestYouLikeDramaListCallback(list: List<DramaRecord>)
    fun searchRecordListCallback(list: List<String>)
}
