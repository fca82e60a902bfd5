/*
 * Runs when the view transition animation ends: it calls the supplied show callback, then resets
 * the container's background color and removes every child view from the container.
 */
package com.syvetor.drama.play

import android.graphics.Color
import com.syvetor.vipgift.StringDecoder
import unnamed.ViewSupplier

/**
 * 动态View转换动画结束
 */
internal class AnimationEndCallback(
    private val showRadarRedPacket: ViewSupplier<Unit>,
    private val view: RadarRedPacketsView
) :
    ViewSupplier<Unit> {
    override fun invoke() {
        showRadarRedPacket.invoke()
        view.redPacketContainer.setBackgroundColor(
            Color.parseColor(
                StringDecoder.decode(byteArrayOf(),
                    byteArrayOf()
                )
            ))
        view.redPacketContainer.removeAllViews()
    }
}
