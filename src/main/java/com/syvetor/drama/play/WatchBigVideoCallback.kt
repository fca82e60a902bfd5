/*
 * Handles the result of the double-reward video. A null multiplier ends the red packet flow, and
 * any other value fills in and shows the award dialog.
 */
package com.syvetor.drama.play

import com.syvetor.basis.componentprovider.toggle.bean.ValidCache
import com.syvetor.vipgift.StringDecoder
import org.greenrobot.eventbus.EventBus
import unnamed.Callback2
import unnamed.ViewSupplier

/**
 * 展示 -- 双倍激励视频
 */
internal class WatchBigVideoCallback(
    private val showRadarRedPacketsDialogCloseFun: ViewSupplier<Unit>,
    private val view: RadarRedPacketsView,
    private val validCache: ValidCache,
    private val active: Boolean
) : Callback2<String?, Unit> {
    override fun invoke(multiply: String?) {
        // On null, a DramaPlayEventSubscriber with resultType -1 and a decoded hint is posted on
        // the default EventBus. Then the close function runs and the radar red packets finish,
        // with no dialog shown.
        if (multiply == null) {
            EventBus.getDefault().post(
                DramaPlayEventSubscriber().apply {
                    resultType = -1
                    hint = StringDecoder.decode(
                        byteArrayOf(), byteArrayOf()
                    )
                }
            )
            showRadarRedPacketsDialogCloseFun.invoke()
            view.finishRadarRedPackets()
        } else {
            //更新奖励金币
            view.getAwardDialog().setAwardNumber(multiply)
            // The close and go runnables get the same view, cache, active flag, close function and
            // multiplier, so both ways out of the dialog carry the awarded amount.
            view.getAwardDialog().setCloseRunnable(
                WatchBigVideoCloseRunnable(
                    view,
                    validCache,
                    active,
                    showRadarRedPacketsDialogCloseFun,
                    multiply
                )
            )
            view.getAwardDialog().setGoRunnable(
                WatchBigVideoGoRunnable(
                    view,
                    validCache,
                    active,
                    showRadarRedPacketsDialogCloseFun,
                    multiply
                )
            )
            // Passes the cached amount as text and the active flag, and is skipped if
            // redPacketInfo is null. The state is reset before the dialog is shown.
            view.redPacketInfo?.invoke(validCache.amount.toString(), active)
            view.resetState()
            view.getAwardDialog().show()
        }
    }
}
