/*
 * Passed next to RedPocketLoadCallback into the first ad load; invoking it shows the new-user red
 * pocket.
 */
package com.syvetor.drama.main

import unnamed.ViewSupplier

internal class RedPocketFailAction(
    private val presenter: DramaMainPresenter
) : ViewSupplier<Unit> {
    override fun invoke() {
        this.onResult()
    }

    private fun onResult() {
        this.presenter.showNewUserRedPocket()
    }
}
