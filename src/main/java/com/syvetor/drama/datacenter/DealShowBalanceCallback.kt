/*
 * Turns a BalanceInfo into display text for dealShowBalance. A non-empty convertBalance goes
 * through DataCenter.buildShareText together with the data; otherwise the result of
 * StringDecoder.decode is passed on.
 */
package com.syvetor.drama.datacenter

import android.text.TextUtils
import com.syvetor.drama.model.UserDataResponse.BalanceInfo
import com.syvetor.vipgift.StringDecoder
import unnamed.Callback2

/**
 * 处理余额显示和转换逻辑的回调类
 *
 */
class DealShowBalanceCallback(private val convertBalance: String,
                              private val dealShowBalance: Callback2<String, Unit>,
                              private val dataCenter: DataCenter) :
    Callback2<BalanceInfo, Unit> {
    /**
     * 当数据准备好时调用此方法
     * @param data 包含余额信息的响应数据
     */
    override fun invoke(data: BalanceInfo) {
        // An empty convertBalance never reaches DataCenter, so buildShareText only ever receives
        // non-empty text.
        if (!TextUtils.isEmpty(convertBalance)) {
            // 解析并格式化余额显示字符串
            dealShowBalance.invoke(
                dataCenter.buildShareText(
                    data, convertBalance
                )
            )
        } else {
            dealShowBalance.invoke(StringDecoder.decode(
                byteArrayOf(), byteArrayOf()))
        }
    }
}
