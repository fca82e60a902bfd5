/*
 * Starts a red-envelope ad watch for one slot of a radar redpack. It shows a loader and passes the
 * redpack number and index to the presenter along with two callbacks. When the result arrives, it
 * either hands the result to the caller's function or shows a brief message. In both cases it then
 * posts DramaEvent(0) on the default EventBus.
 */
package com.syvetor.drama.play

import com.syvetor.drama.model.RadarRedpackBean
import com.syvetor.vipgift.StringDecoder
import org.greenrobot.eventbus.EventBus
import unnamed.BiResultCallback
import unnamed.Callback2

internal class RadarRedpackLambda4(
    private val activity: DramaPlayActivity,
    private val radarRedpackBean: RadarRedpackBean
) : BiResultCallback<Int, Callback2<in String?, Unit>, Unit> {
    override fun invoke(index: Int, startWatchVideoFunctionIt: Callback2<in String?, Unit>) {
        activity.showLoadingWithAni()
        (activity.presenter as DramaPlayPresenter).watchRedEnvelopeAd(
            radarRedpackBean.redpackNo,
            index,
            RadarRedpackLambda4Inner1(activity),
            {
                if (it == null) {
                    activity.showLoading(StringDecoder.decodeStr(byteArrayOf(), byteArrayOf()))
                    // Clearing pending posts first means a repeated failure restarts the
                    // one-second timer, so an older hide cannot fire early.
                    activity.loadingV2DialogNoADHandler.removeCallbacksAndMessages(null)
                    activity
                        .loadingV2DialogNoADHandler
                        .postDelayed({
                            activity.hideLoading()
                        }, 1000)
                } else {
                    activity.hideLoading()
                    startWatchVideoFunctionIt.invoke(it)
                }
                EventBus.getDefault().post(DramaEvent(0))
            }
        )
    }
}
