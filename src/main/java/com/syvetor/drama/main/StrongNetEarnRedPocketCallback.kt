package com.syvetor.drama.main

import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.drama.datacenter.DramaRecord
import com.syvetor.drama.util.UserUtil
import com.syvetor.vipgift.StringDecoder
import org.greenrobot.eventbus.EventBus
import unnamed.BalanceRefreshEvent
import unnamed.BiResultCallback
import unnamed.DramaPopTracker
import unnamed.TaskRunner

class StrongNetEarnRedPocketCallback(
    private val fragment: DramaMainFragment,
    private val isCanWithdraw: Boolean
) : BiResultCallback<DramaRecord, String, Unit> {
    override fun invoke(dramaRecord: DramaRecord, middleImgUrl: String) {
        fragment.newUserRedPocketSuccessDialog.setOnConfirmListener(
            StrongNetEarnConfirmCallback(
                dramaRecord
            )
        )
        fragment.newUserRedPocketSuccessDialog.setOnCloseListener(
            StrongNetEarnCloseCallback(
                isCanWithdraw,
                dramaRecord,
                fragment,
                middleImgUrl
            )
        )
        ComponentManager.componentProvider
            .getMainService()
            .afterLogin {
                UserUtil.instance.checkWithdrawGuideGroup() { canWithdraw ->
                    if (canWithdraw) {
                        DramaPopTracker.reportPopupShow(
                            StringDecoder.decode(
                                byteArrayOf(),
                                byteArrayOf()
                            ), dramaRecord
                        )
                    }
                }
                fragment.newUserRedPocketSuccessDialog.show()
                TaskRunner.postDelayed({
                    //发送刷新余额事件
                    EventBus.getDefault().post(BalanceRefreshEvent())
                }, 300L)

            }
    }
}
