/*
 * Scans DataCenter's recordList for the first record with withdrawStatus 0, type 3 and a first
 * condition of conditionType 4 whose targetNum is strictly above p2. That record, or null, goes to
 * withdrawInfoFun through TaskRunner.post. p1 is not read.
 */
package com.syvetor.drama.datacenter

import com.syvetor.drama.model.UserDataResponse.WithdrawInfo
import unnamed.BiResultCallback
import unnamed.Callback2
import unnamed.TaskRunner

/**
 * 查找首个提现条件目标值大于给定值的提现记录，并通过 TaskRunner 回调
 */
class NextBalanceCouldWithDrawInfoCallback(private val dataCenter: DataCenter,
                                           private val withdrawInfoFun: Callback2<WithdrawInfo?, Unit>) :
    BiResultCallback<Long, Int, Unit> {
    override fun invoke(p1: Long, p2: Int) {
        var eligibleWithdrawInfo: WithdrawInfo? = null
        val termList = dataCenter.recordList
        // A null or empty list yields null without scanning.
        if (termList != null && termList.size > 0) {
            var withdrawInfo: WithdrawInfo
            for (withdrawInfoItem in termList) {
                withdrawInfo = withdrawInfoItem
                if (withdrawInfo.withdrawStatus == 0) {
                    if (withdrawInfo.type == 3) {
                        val conditions = withdrawInfo.withdrawConditions
                        if (conditions != null && conditions.size > 0) {
                            val condition = conditions[0]
                            // With p2 = 10 and targets 10, 20 in list order, 10 is skipped and the
                            // record with 20 is chosen. The strict > is the only difference from
                            // CurrentBalanceCouldWithDrawInfoCallback.
                            if (condition.conditionType == 4 && condition.targetNum > p2) {
                                eligibleWithdrawInfo = withdrawInfo
                                break
                            }
                        }
                    }
                }
            }
        }
        // A val copy gives the posted lambda a fixed value to capture.
        val finalWithdrawInfo = eligibleWithdrawInfo
        TaskRunner.post { withdrawInfoFun.invoke(finalWithdrawInfo) }
    }
}
