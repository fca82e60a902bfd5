/*
 * Listener for the full drama list grouped by heat type.
 */
package com.syvetor.drama.home

import com.syvetor.drama.datacenter.DramaListResult

interface HeatTypeListCallback {
    fun allDramaListByHeatTypeCallback(dramaList: List<DramaListResult>)
}
