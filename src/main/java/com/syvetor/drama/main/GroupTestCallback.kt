/*
 * Turns a boolean result into a decision on whether the presenter's view opens the inner buy page.
 */
package com.syvetor.drama.main

import com.syvetor.drama.util.UserGroupTestManager
import unnamed.Callback2

internal class GroupTestCallback(
    private val presenter: DramaMainPresenter
) : Callback2<Boolean, Unit> {
    override fun invoke(allowed: Boolean) {
        this.onResult(allowed)
    }

    /**
     * A user who does not match the limit tag always gets the buy page, with allowed passed
     * through as either true or false. A matching user gets it only when allowed is true, so a
     * false result does nothing.
     */
    private fun onResult(allowed: Boolean) {
        if (!UserGroupTestManager.instance.matchesLimitTag()) {
            this.presenter.view?.goToInnerBuyPage(allowed)
        } else if (allowed) {
            this.presenter.view?.goToInnerBuyPage(allowed)
        }
    }
}
