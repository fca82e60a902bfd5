/*
 * Starts the second red pocket ad flow once the new-user check allows it. Inside a main-service
 * task it shows the second loading view, records the start time, requests the inner screen ad and
 * starts the presenter's timer. Unlike the first flow, every fallback here ends in the new-user
 * tip rather than a red pocket. A false load result and the timeout also dismiss the second
 * loading view, but the fail action only shows the tip.
 */
package com.syvetor.drama.main

import android.app.Activity
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.componentprovider.main.IMainService
import com.syvetor.vipgift.StringDecoder
import unnamed.TernaryCallback

internal class RedPocketServiceCallback2(
    private val presenter: DramaMainPresenter,
    private val activity: Activity
) : TernaryCallback<Boolean, Int, Int, Unit> {
    override fun invoke(allowed: Boolean, p1: Int, p2: Int) {
        this.onResult(allowed, p1, p2)
    }

    private fun onResult(allowed: Boolean, p1: Int, p2: Int) {
        if (allowed) {
            val service: IMainService = ComponentManager.instance.getMainService()
            service.runTask {
                this.presenter.view?.showNewUserRedPocketLoadingView2()
                // Recorded just before the load request, so it marks when this second attempt
                // started.
                this.presenter.startTime = System.currentTimeMillis()
                this.presenter.loadAndShowNewUserInnerScreenAd(
                    this.activity,
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    RedPocketSecondLoadCallback(this.presenter),
                    RedPocketSecondFailAction(this.presenter)
                )
                // The timeout action reports a session end, dismisses the second loading view and
                // shows the new-user tip.
                this.presenter.startNewUserInnerScreenAdTimber(RedPocketSecondTimeoutAction(this.presenter))
            }
        }
    }
}
