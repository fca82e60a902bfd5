/*
 * Result handler for the second inner screen ad load. It dismisses the second loading view on both
 * outcomes, and a false result then shows the new-user tip.
 */
package com.syvetor.drama.main

import unnamed.Callback2

internal class RedPocketSecondLoadCallback(
    private val presenter: DramaMainPresenter
) : Callback2<Boolean, Unit> {
    override fun invoke(success: Boolean) {
        this.onResult(success)
    }

    private fun onResult(success: Boolean) {
        if (success) {
            this.presenter.view?.dismissNewUserRedPocketLoadingView2()
        } else {
            this.presenter.view?.dismissNewUserRedPocketLoadingView2()
            this.presenter.view?.showNewUserTip(true)
        }
    }
}
