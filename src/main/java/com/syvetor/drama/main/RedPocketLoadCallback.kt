/*
 * Result handler for the first inner screen ad load. It dismisses the first loading view on both
 * outcomes, and a false result then falls back to showing the red pocket.
 */
package com.syvetor.drama.main

import unnamed.Callback2

internal class RedPocketLoadCallback(
    private val presenter: DramaMainPresenter
) : Callback2<Boolean, Unit> {
    override fun invoke(success: Boolean) {
        this.onResult(success)
    }

    private fun onResult(success: Boolean) {
        if (success) {
            this.presenter.view?.dismissNewUserRedPocketLoadingView()
        } else {
            this.presenter.view?.dismissNewUserRedPocketLoadingView()
            this.presenter.showNewUserRedPocket()
        }
    }
}
