/*
 * Handles the test-group answer for an episode that cannot be unlocked by movie ticket, then asks
 * the presenter to unlock it. A popup click is reported only for group members with no ticket
 * additions, and the popup action is always logged. The unlock request runs only when the activity
 * has a drama item, and its result goes to CanNotUserMovieTicketUnlockCallback.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DramaRecord
import com.syvetor.drama.model.UserDataResponse
import com.syvetor.vipgift.StringDecoder
import kotlin.jvm.internal.Lambda
import unnamed.Callback2
import unnamed.DramaAnalytics
import unnamed.DramaPopTracker

internal class CanNotUserMovieTicketStatCallback(private val userStatisticalData: UserDataResponse.UserStatistics,
                         private val activity: DramaPlayActivity,
                         private val unLockEpisode: DramaRecord.Episode
) : Lambda<Unit>(1), Callback2<Boolean, Unit> {
                override fun invoke(p0: Boolean) {
                    val b = p0 == true
                    if (b && userStatisticalData.totalAddTicketTimes == 0) {
                        DramaPopTracker.reportPopupClick(
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()), activity.dramaItem
                        )
                    }
                    DramaAnalytics.trackPopupAction(
                        activity.dramaItem,
                        activity.moduleName,
                        activity.moduleOrder,
                        activity.searchKeywords,
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    )
                    // With a null dramaItem, nothing is unlocked and no loading animation appears.
                    // Otherwise the animation starts before the request, and the unlock callback
                    // hides it on success.
                    activity.dramaItem?.let {
                        activity.showLoadingWithAni()
                        (activity.presenter as DramaPlayPresenter).unlockEpisode(
                            it,
                            it.totalNum,
                            unLockEpisode,
                            CanNotUserMovieTicketUnlockCallback(activity, unLockEpisode)
                        )
                    }
                }
            }
