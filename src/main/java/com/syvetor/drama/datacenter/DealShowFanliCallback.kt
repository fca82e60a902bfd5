/*
 * Turns a BalanceInfo into rebate display text for dealShowFanli. A non-empty convertFanli is
 * formatted by DataCenter.formatPrice with the data; otherwise the result of StringDecoder.decode
 * is passed on.
 */
package com.syvetor.drama.datacenter

import android.text.TextUtils
import com.syvetor.drama.model.UserDataResponse.BalanceInfo
import com.syvetor.vipgift.StringDecoder
import unnamed.Callback2

/**
 *  处理返利显示和转换逻辑的回调类
 */
class DealShowFanliCallback(private val convertFanli: String,
                            private val dealShowFanli: Callback2<String, Unit>,
                            private val dataCenter: DataCenter) :
    Callback2<BalanceInfo, Unit> {
    /**
     * 当数据准备好时调用此方法
     * @param data 包含余额信息的响应数据
     */
    override fun invoke(data: BalanceInfo) {
        // An empty convertFanli skips DataCenter entirely, so formatPrice only ever receives
        // non-empty text.
        if (!TextUtils.isEmpty(convertFanli)) {
            // 解析并格式化返利显示字符串
            dealShowFanli.invoke(
                dataCenter.formatPrice(
                    data, convertFanli
                )
            )
        } else {
            dealShowFanli.invoke(StringDecoder.decode(
                byteArrayOf(), byteArrayOf()))
        }
    }
}
