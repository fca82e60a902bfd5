/*
 * On invoke, tracks a popup action with the activity's drama context and posts DramaEvent(1) on
 * the default EventBus. It then asks the activity's presenter to request a movie ticket for the
 * captured episode and balance profile. The Boolean argument is not read.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DramaRecord
import com.syvetor.drama.model.UserProfile
import com.syvetor.vipgift.StringDecoder
import org.greenrobot.eventbus.EventBus
import unnamed.Callback2
import unnamed.DramaAnalytics

class MovieTicketGrantCallback(
    private val dramaActivity: DramaPlayActivity,
    private val episode: DramaRecord.Episode,
    private val movieTicketBalanceBean: UserProfile
) : Callback2<Boolean, Unit> {
    override fun invoke(withdrawGuide: Boolean) {
        DramaAnalytics.trackPopupAction(
            dramaActivity.dramaItem,
            dramaActivity.moduleName,
            dramaActivity.moduleOrder,
            dramaActivity.searchKeywords,
            StringDecoder.decode(
                byteArrayOf(), byteArrayOf()
            ), StringDecoder.decode(
                byteArrayOf(), byteArrayOf()
            )
        )
        // The event is posted before the presenter call. The cast fails with ClassCastException if
        // presenter is not a DramaPlayPresenter.
        EventBus.getDefault().post(DramaEvent(1))
        (dramaActivity.presenter as DramaPlayPresenter).requestUserMovieTicket(episode, movieTicketBalanceBean)
    }
}
