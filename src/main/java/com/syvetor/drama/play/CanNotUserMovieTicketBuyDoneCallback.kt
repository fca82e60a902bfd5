/*
 * Handles the member-status check made after an in-app purchase. Success grants the episode
 * reward, while failure posts DramaEvent(1) and reports the unlock as failed.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DramaRecord
import kotlin.jvm.internal.Lambda
import org.greenrobot.eventbus.EventBus
import unnamed.Callback2

internal class CanNotUserMovieTicketBuyDoneCallback(private val activity: DramaPlayActivity,
                        private val unLockEpisode: DramaRecord.Episode
) : Lambda<Unit>(1), Callback2<Boolean, Unit> {
                override fun invoke(p0: Boolean) {
                    val b = p0 == true
                    if (b) {
                        activity.dramaRewardArrived(unLockEpisode, null)
                    } else {
                        EventBus.getDefault().post(DramaEvent(1))
                        activity.dramaRewardArrivedFail(unLockEpisode)
                    }
                    // Scanning resumes on both branches, after the reward outcome has been
                    // handled.
                    activity.resumeScanRedPacked()
                }
            }
