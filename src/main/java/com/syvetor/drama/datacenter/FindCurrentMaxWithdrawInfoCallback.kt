/*
 * Finds the first record in DataCenter's recordList with withdrawStatus 0, type 3 and a first
 * condition of conditionType 4 whose targetNum is at least p2. It searches only while the
 * profile's viewCount is still below p2. p1 is not read.
 */
package com.syvetor.drama.datacenter

import com.syvetor.drama.model.UserDataResponse.WithdrawInfo
import com.syvetor.drama.model.UserProfile
import unnamed.BiResultCallback
import unnamed.Callback2

/**
 * 当前观看数小于给定值时，查找首个提现条件目标值不小于该值的提现记录并回调
 */
class FindCurrentMaxWithdrawInfoCallback(private val dataCenter: DataCenter,
                                         private val withdrawInfoFun: Callback2<WithdrawInfo?, Unit>,
                                         private val movieTicketBalanceBean: UserProfile) :
    BiResultCallback<Long, Int, Unit> {
    override fun invoke(p1: Long, p2: Int) {
        var eligibleWithdrawInfo: WithdrawInfo? = null
        val termList = dataCenter.recordList
        // If viewCount has already reached p2, e.g. 12 against 10, the scan is skipped and null is
        // reported even when a record would match.
        if (termList != null && termList.size > 0 && movieTicketBalanceBean.viewCount < p2) {
            for (withdrawInfo in termList) {
                if (withdrawInfo.withdrawStatus == 0) {
                    if (withdrawInfo.type == 3) {
                        val conditions = withdrawInfo.withdrawConditions
                        if (conditions != null && conditions.size > 0) {
                            val condition = conditions[0]
                            // Only conditions[0] is checked, and >= lets a target equal to p2
                            // match.
                            if (condition.conditionType == 4 && condition.targetNum >= p2) {
                                eligibleWithdrawInfo = withdrawInfo
                                break
                            }
                        }
                    }
                }
            }
        }
        // Unlike the other lookups, the result goes to withdrawInfoFun directly on the calling
        // thread, without TaskRunner.post.
        withdrawInfoFun.invoke(eligibleWithdrawInfo)
    }
}
