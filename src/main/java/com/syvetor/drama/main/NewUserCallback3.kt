/*
 * Result callback for a new-user red pocket check. When allowed is true it queues a main-service
 * task that shows the presenter's red pocket; false leaves everything unchanged.
 */
package com.syvetor.drama.main

import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.componentprovider.main.IMainService
import unnamed.TernaryCallback

internal class NewUserCallback3(
    private val presenter: DramaMainPresenter
) : TernaryCallback<Boolean, Int, Int, Unit> {
    override fun invoke(allowed: Boolean, p1: Int, p2: Int) {
        this.onResult(allowed, p1, p2)
    }

    private fun onResult(allowed: Boolean, p1: Int, p2: Int) {
        if (allowed) {
            val service: IMainService = ComponentManager.instance.getMainService()
            // The presenter call runs only inside the task passed to runTask, not directly in this
            // callback.
            service.runTask { this.presenter.showNewUserRedPocket() }
        }
    }
}
