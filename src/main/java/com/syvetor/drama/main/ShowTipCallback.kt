/*
 * Decides from a check result whether to recheck the new-user tip or hide it.
 */
package com.syvetor.drama.main

import com.syvetor.drama.util.UserUtil
import unnamed.TernaryCallback

internal class ShowTipCallback(
    private val presenter: DramaMainPresenter
) : TernaryCallback<Boolean, Int, Int, Unit> {
    override fun invoke(allowed: Boolean, p1: Int, p2: Int) {
        this.onResult(allowed, p1, p2)
    }

    private fun onResult(allowed: Boolean, p1: Int, p2: Int) {
        // Both conditions must hold. For example, (true, 0, 1) clears redPocketFlag and rechecks
        // the tip, while (true, 0, 2) or any false result hides the tip.
        if (allowed && p2 == 1) {
            UserUtil.redPocketFlag = false
            this.presenter.checkNewUserTip()
        } else {
            this.presenter.view?.showNewUserTip(false)
        }
    }
}
