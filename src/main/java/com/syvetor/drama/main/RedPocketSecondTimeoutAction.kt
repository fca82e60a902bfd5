/*
 * Timer action for the second ad load. It reports a session end to the tracker, hides the second
 * loading view and shows the new-user tip.
 */
package com.syvetor.drama.main

import unnamed.DramaPopTracker
import unnamed.ViewSupplier

internal class RedPocketSecondTimeoutAction(
    private val presenter: DramaMainPresenter
) : ViewSupplier<Unit> {
    override fun invoke() {
        this.onResult()
    }

    private fun onResult() {
        DramaPopTracker.reportSessionEnd()
        this.presenter.view?.dismissNewUserRedPocketLoadingView2()
        this.presenter.view?.showNewUserTip(true)
    }
}
