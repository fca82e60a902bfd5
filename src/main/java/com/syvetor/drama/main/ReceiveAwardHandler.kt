/*
 * Handles a successful award claim. It clears UserUtil's redPocketFlag and runs the withdraw-guide
 * test-group check with a ReceiveAwardConfirm for this reward. It then passes the reward to the
 * view, or, when quiet, sends a balance refresh event.
 */
package com.syvetor.drama.main

import com.syvetor.drama.model.UserLevelInfo
import com.syvetor.drama.util.UserUtil
import org.greenrobot.eventbus.EventBus
import unnamed.BalanceRefreshEvent
import unnamed.TaskRunner

internal class ReceiveAwardHandler(
    private val quiet: Boolean,
    private val presenter: DramaMainPresenter,
) : ((UserLevelInfo) -> Unit) {

    override fun invoke(reward: UserLevelInfo) {
        val userUtil = UserUtil.apply { redPocketFlag = false }
        userUtil.isWithdrawGuideTestGroup(ReceiveAwardConfirm(reward))
        if (!quiet) {
            presenter.view?.receiveAward(true, reward)
        } else {
            // In quiet mode the view is not told, so the only balance signal is this EventBus
            // event, posted 300 ms later through TaskRunner.
            TaskRunner.postDelayed({
                EventBus.getDefault().post(BalanceRefreshEvent())
            }, 300)
        }
    }

}
