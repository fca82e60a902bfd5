/*
 * Stores the received string as the award bean's title, then posts the success callback with that
 * same bean through TaskRunner.
 */
package com.syvetor.drama.datacenter

import com.syvetor.drama.model.UserLevelInfo
import unnamed.Callback2
import unnamed.TaskRunner

/**
 * 领取后,写入返回的标题并通过 TaskRunner 回调
 */
class ReceiveAward1Callback(private val receiveAwardBean: UserLevelInfo,
                            private val successCallback: Callback2<UserLevelInfo, Unit>?) :
    Callback2<String, Unit> {
    override fun invoke(p1: String) {
        // The title is set before posting, so the callback sees the updated bean; with a null
        // successCallback, only the title changes.
        receiveAwardBean.title = p1
        TaskRunner.post {
            // 领奖成功回调
            successCallback?.invoke(receiveAwardBean)
        }
    }
}
