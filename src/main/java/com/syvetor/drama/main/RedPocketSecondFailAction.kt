/*
 * Paired with RedPocketSecondLoadCallback in the second ad load; invoking it shows the new-user
 * tip.
 */
package com.syvetor.drama.main

import unnamed.ViewSupplier

internal class RedPocketSecondFailAction(
    private val presenter: DramaMainPresenter
) : ViewSupplier<Unit> {
    override fun invoke() {
        this.onResult()
    }

    private fun onResult() {
        this.presenter.view?.showNewUserTip(true)
    }
}
