/*
 * Handles the result of an episode unlock request. Success hides the loading indicator, while
 * failure shows an auto-hiding message with decoded text and reports the unlock as failed.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DramaRecord
import com.syvetor.vipgift.StringDecoder
import kotlin.jvm.internal.Lambda
import unnamed.Callback2

internal class CanNotUserMovieTicketUnlockCallback(private val activity: DramaPlayActivity,
                           private val unLockEpisode: DramaRecord.Episode
) : Lambda<Unit>(1), Callback2<Boolean, Unit> {
                override fun invoke(p0: Boolean) {
                    val b = p0 == true
                    if (b) {
                        activity.hideLoading()
                    } else {
                        // On failure the message appears before the failure report for the
                        // episode.
                        activity.showLoadingAutoHide(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        activity.dramaRewardArrivedFail(unLockEpisode)
                    }
                }
            }
