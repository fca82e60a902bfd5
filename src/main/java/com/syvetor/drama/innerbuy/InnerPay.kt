/*
 * Puts member-goods lookup and in-app payment behind one lazily created singleton.
 * queryCommodityList passes the caller's callback to DataCenter, wrapped in CommodityListCallback.
 * pay sends a request to the inner-buy service and turns its JSON success and failure replies into
 * strings for two caller callbacks.
 */
package com.syvetor.drama.innerbuy

import android.app.Activity
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.componentprovider.config.ISyhInnerBuyService
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.model.UserDataResponse
import com.syvetor.vipgift.StringDecoder
import org.json.JSONObject
import unnamed.ResultCallback

class InnerPay private constructor() {

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so threads racing on first access still share one
         * instance.
         */
        private val instanceLazy = lazy { InnerPay() }
        val instance: InnerPay
            get() = instanceLazy.value
    }


    private fun findCommodity(commodityId: String, memberList: List<UserDataResponse.MemberInfo.MemberGoods>): UserDataResponse.MemberInfo.MemberGoods? {
        for (memberGoods in memberList) {
            // Entries with a null commodityId are skipped, the first match is returned, and no
            // match yields null.
            memberGoods.commodityId?.equals(commodityId)?.let {
                if (it) {
                    return memberGoods
                }
            }
        }
        return null
    }

    fun queryCommodityList(onResult: ResultCallback<List<UserDataResponse.MemberInfo.MemberGoods>>) {
        DataCenter.getInstance().getMemberGoodsConfigs(CommodityListCallback(onResult))
    }

    fun pay(activity: Activity, commodityId: String, @ISyhInnerBuyService.PayMode payMode: Int, onSuccess: ResultCallback<String>, onFailure: ResultCallback<String>) {
        ComponentManager.getInstance().innerBuyService.pay(activity,
                ISyhInnerBuyService.PayRequest().apply {
                    setCommodityId(commodityId)
                    setPayType(1)
                },
                payMode,
                object : ResultCallback<JSONObject> {
                    override fun onResult(result: JSONObject?) {
                        // A null success result is reported through onFailure, not onSuccess;
                        // optString gives an empty string when the decoded key is absent.
                        result?.let {
                            onSuccess.onResult(it.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
                        } ?: run {
                            onFailure.onResult(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        }
                    }
                },
                object : ResultCallback<JSONObject> {
                    override fun onResult(result: JSONObject?) {
                        result?.let {
                            // Failure replies always go to onFailure, either as a field read from
                            // the JSON or, when there is none, as decoded fallback text.
                            onFailure.onResult(it.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
                        } ?: run {
                            onFailure.onResult(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        }
                    }
                })
    }
}
