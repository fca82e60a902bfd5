/*
 * Compares a withdrawal's amount with the balance to show and tells couldWithDrawFun whether that
 * withdrawal can be started.
 */
package com.syvetor.drama.datacenter

import com.syvetor.drama.model.UserDataResponse.BalanceInfo
import com.syvetor.drama.model.UserDataResponse.WithdrawInfo
import com.syvetor.drama.util.NumberUtils
import unnamed.Callback2

/**
 * 回调当前余额是否足够发起该提现
 *
 */
class CurrentBalanceCouldWithDrawCallback(private val withdrawInfo: WithdrawInfo,
                                          private val couldWithDrawFun: Callback2<Boolean, Unit>) :
    Callback2<BalanceInfo, Unit> {
    override fun invoke(p1: BalanceInfo) {
        // Only an amount strictly greater than showBalance is refused, so an amount equal to the
        // balance counts as enough.
        if (!NumberUtils.isGreaterThan(withdrawInfo.amount, p1.showBalance)) {
            //如果提现金额不大于余额，那么可以直接发起提现
            couldWithDrawFun.invoke(true)
        } else {
            couldWithDrawFun.invoke(false)
        }
    }
}
