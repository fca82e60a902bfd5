/*
 * Answers a request for the ad balance text by handing the presenter's current adBalanceText,
 * possibly null, to the supplied callback.
 */
package com.syvetor.drama.play

import unnamed.Callback2

internal class ApplyRadarRedpackCallback1(
    private val activity: DramaPlayActivity
) : Callback2<Callback2<String?, Unit>, Unit> {
    override fun invoke(value: Callback2<String?, Unit>) {
        value.invoke(activity.presenter.adBalanceText)
    }
}
