/*
 * Asks the presenter for a red-packet ad for one episode when invoked with a function that starts
 * video watching, then settles the outcome through the activity's loading UI. A null result shows
 * a loading message that is hidden one second later. A non-null result hides loading, goes to the
 * watch function and is tracked. Either way a DramaEvent(0) is then posted on the default
 * EventBus.
 */
package com.syvetor.drama.play

import com.syvetor.drama.model.ProgressRedpack
import com.syvetor.vipgift.StringDecoder
import org.greenrobot.eventbus.EventBus
import unnamed.Callback2
import unnamed.DramaAnalytics

@Suppress("DEPRECATION")
internal class ApplyProgressRedpackCallback2(
    private val activity: DramaPlayActivity,
    private val progressRedpackBean: ProgressRedpack
) : Callback2<Callback2<String, Unit>, Unit> {
    override fun invoke(startWatchVideoFunction: Callback2<String, Unit>) {
        activity.showLoadingWithAni()
        activity.presenter.watchRedEnvelopeAd(
            progressRedpackBean.episodeNo,
            -2,
            ApplyProgressRedpackLoadingCallback(activity),
            { value ->
                if (value == null) {
                    activity.showLoading(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    // Pending messages are cleared first so an earlier delayed hide cannot also
                    // fire, leaving only this 1000 ms timer queued.
                    activity.loadingV2DialogNoADHandler.removeCallbacksAndMessages(null)
                    activity.loadingV2DialogNoADHandler.postDelayed({ activity.hideLoading() }, 1000)
                } else {
                    activity.hideLoading()
                    // The watch function receives the exact string the presenter delivered.
                    startWatchVideoFunction.invoke(value)
                    DramaAnalytics.trackRedpacket(
                        activity.dramaItem,
                        activity.moduleName,
                        activity.moduleOrder,
                        activity.searchKeywords,
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        value
                    )
                }
                EventBus.getDefault().post(DramaEvent(0))
            })
    }
}
