/*
 * Receives member goods lists, order results with an optional value, and carousel dramas with a
 * center position.
 */
package com.syvetor.drama.innerbuy

import com.syvetor.drama.datacenter.DramaRecord
import com.syvetor.drama.model.UserDataResponse

interface BlurCallback {
    fun goodsListCallback(goodsList: List<UserDataResponse.MemberInfo.MemberGoods>)
    fun orderWithCommodityCallback(success:Boolean,value:String?)
    fun carouselDramasCallback(dramaItemList: List<DramaRecord>,centerPosition:Int)
}
