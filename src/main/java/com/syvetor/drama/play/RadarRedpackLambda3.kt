/*
 * Shows an animated loader, asks the presenter to show an ad, and passes the outcome to the
 * caller's callback.
 */
package com.syvetor.drama.play

import com.syvetor.drama.a.AdLoader2
import com.syvetor.vipgift.StringDecoder
import unnamed.Callback2

internal class RadarRedpackLambda3(private val activity: DramaPlayActivity) : Callback2<Callback2<in AdLoader2?, Unit>, Unit> {
    override fun invoke(radarRedReadyShowAdFunCallBack: Callback2<in AdLoader2?, Unit>) {
        activity.showLoadingWithAni()
        (activity.presenter as DramaPlayPresenter).showAd {
            // A null result means no ad was shown. A self-hiding message replaces the loader, and
            // the callback still runs with null, so the caller hears back in both cases.
            if (it == null) {
                activity.showLoadingAutoHide(StringDecoder.decodeStr(byteArrayOf(), byteArrayOf()))
                radarRedReadyShowAdFunCallBack.invoke(null)
            } else {
                activity.hideLoading()
                radarRedReadyShowAdFunCallBack.invoke(it)
            }
        }
    }
}
