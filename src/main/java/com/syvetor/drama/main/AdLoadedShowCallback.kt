/*
 * Decides, once an ad config arrives, whether the ad already loaded in AdLoader2 is shown. Its
 * price is checked against a floor from the config, and the result is held back until the
 * presenter's timeoutMillis has passed since its startTime. The optional showAdCallback gets true
 * just before showAd, or false when no ad is shown.
 */
package com.syvetor.drama.main

import android.app.Activity
import com.blankj.utilcode.util.TimeUtils
import com.syvetor.drama.a.AdLoader2
import com.syvetor.drama.model.UserDataResponse
import com.syvetor.vipgift.StringDecoder
import unnamed.TaskRunner

internal class AdLoadedShowCallback(
    private val dramaA: AdLoader2,
    private val presenter: DramaMainPresenter,
    private val showAdCallback: ((Boolean) -> Unit)?,
    private val activity: Activity
) : ((UserDataResponse.FastAdConfig?) -> Unit) {
    override fun invoke(it: UserDataResponse.FastAdConfig?) {
        // A null config or a null firstAdMinEcpm gives a floor of 0.0, so any non-null price
        // passes below.
        val adFloor = it?.firstAdMinEcpm ?: 0.0
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val adMsg = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + dramaA.adInfo.price + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + adFloor
        val currentTime = System.currentTimeMillis()
        // Remaining wait time before the ad may be shown
        val deltaTime = presenter.timeoutMillis - (System.currentTimeMillis() - presenter.startTime)
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val timeMsg = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + TimeUtils.millis2String(presenter.startTime) + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + TimeUtils.millis2String(currentTime) + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + deltaTime + StringDecoder.decode(byteArrayOf(), byteArrayOf())
        // The price is force-unwrapped, so a null price throws here; a price equal to the floor
        // counts as passing.
        if (dramaA.adInfo.price!! >= adFloor) {
            // Example: timeoutMillis 3000 with 1000 ms elapsed gives deltaTime 2000, so showing is
            // posted 2000 ms later; with 3500 ms elapsed it is -500 and the ad shows at once.
            if (deltaTime > 0) {
                TaskRunner.postDelayed({
                    val logdsd = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + dramaA.adParam.posId
                    // The callback hears true before showAd runs.
                    showAdCallback?.invoke(true)
                    dramaA.showAd(activity)
                }, deltaTime)
            } else {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                val logtyy = StringDecoder.decode(byteArrayOf(), byteArrayOf())+ dramaA.adParam.posId
                showAdCallback?.invoke(true)
                dramaA.showAd(activity)
            }
        }else{
            // Below the floor no ad is shown, but false is still reported only after the same
            // remaining wait.
            if (deltaTime > 0) {
                TaskRunner.postDelayed({
                    val adNotReadyMsg = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    showAdCallback?.invoke(false)
                }, deltaTime)
            } else {
                val adNotReadyMsg = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + StringDecoder.decode(byteArrayOf(), byteArrayOf())
                showAdCallback?.invoke(false)
            }
        }
    }
}
