/*
 * Loads episodes by source type. Type 1 requests drama details for the recommended ids and
 * continues in RecommendDramaCallback. Any other type converts the view's drama items locally.
 */
package com.syvetor.drama.view

import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.util.DramaUtil
import unnamed.Callback2

internal class SourceTypeCallback(private val recommendDramaConfigIds: List<String>,private val view: NewUserTipView) : Callback2<Int, Unit> {
    override fun invoke(sourceType: Int) {
        if(sourceType == 1){
            DataCenter.getInstance().requestDramaDetail(recommendDramaConfigIds,RecommendDramaCallback(recommendDramaConfigIds,view,sourceType))
        }else{
            val records = DramaUtil.convertDramaList(sourceType, view.dramaItems)
            // An empty conversion keeps the current episodes, but onDataLoaded is still called.
            if(records.isNotEmpty()) {
                view.episodes.clear()
                view.episodes.addAll(records)
            }
            view.onDataLoaded(sourceType, view.dramaItems)
        }
    }
}
