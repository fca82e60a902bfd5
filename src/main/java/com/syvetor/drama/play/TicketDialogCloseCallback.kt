/*
 * Logs a popup action for the ticket dialog and posts DramaEvent(1) whatever boolean it receives,
 * so true and false lead to the same effects.
 */
package com.syvetor.drama.play

import com.syvetor.vipgift.StringDecoder
import org.greenrobot.eventbus.EventBus
import unnamed.Callback2
import unnamed.DramaAnalytics

class TicketDialogCloseCallback(private val activity: DramaPlayActivity) : Callback2<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        DramaAnalytics.trackPopupAction(activity.dramaItem, activity.moduleName, activity.moduleOrder,
            activity.searchKeywords, StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        EventBus.getDefault().post(DramaEvent(1))
    }
}
