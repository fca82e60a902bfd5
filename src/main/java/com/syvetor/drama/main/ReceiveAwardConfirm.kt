/*
 * Runs after the withdraw-guide test-group check. On a true result it asks the main service to
 * show the withdraw guide, and that guide's callback reports the award balance.
 */
package com.syvetor.drama.main

import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.drama.model.UserLevelInfo
import unnamed.DramaPopTracker

internal class ReceiveAwardConfirm (private val receiveAwardBean: UserLevelInfo) :
    ((Boolean) -> Unit) {
    override fun invoke(result: Boolean) {
        if (result) {
            val mainService = ComponentManager.getInstance().getMainService()
            mainService.showWithdrawGuide {
                DramaPopTracker.reportRedpacketPrice (receiveAwardBean.awardBalance)
            }
        }
    }
}
