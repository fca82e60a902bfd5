package com.syvetor.drama.innerbuy

import com.syvetor.drama.model.UserDataResponse
import unnamed.ResultCallback

/** Hands the index's member goods to the goods list, without empty entries. */
class CommodityListCallback(
    private val onResult: ResultCallback<List<UserDataResponse.MemberInfo.MemberGoods>>
) : (List<UserDataResponse.MemberInfo.MemberGoods?>?) -> Unit {
    override fun invoke(goods: List<UserDataResponse.MemberInfo.MemberGoods?>?) {
        onResult.onResult(goods?.filterNotNull() ?: emptyList())
    }
}
