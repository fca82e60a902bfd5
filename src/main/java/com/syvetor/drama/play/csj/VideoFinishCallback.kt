/*
 * Turns a progress value into a delay in milliseconds and stores it in the fragment. It then
 * replaces any pending finish runnable with a new one posted on TaskRunner after that delay. When
 * the runnable fires, and the drama has a gzdpDrama, DataCenter loads the record with a
 * FinishEpisodeCallback and ignores errors.
 */
package com.syvetor.drama.play.csj

import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.datacenter.DramaRecord
import unnamed.TaskRunner

internal class VideoFinishCallback(private val fragment: CSJDramaPlayFragment, private val videoDuration: Int, private val dramaItem: DramaRecord, private val current: Int) : (Double) -> Unit {
    override fun invoke(progress: Double) {
        // For example, progress 0.5 and videoDuration 60 give 30000. With cumulativeViewsMiss at
        // 5000, that leaves 25000.
        fragment.currentViewFinishEpisode = (progress * videoDuration * 1000L).toLong() - fragment.cumulativeViewsMiss
        // Integer division drops the remainder, so 25999 gives 25.
        val viewTime = fragment.currentViewFinishEpisode!! / 1000L
        // Cancelling first means only one finish runnable is ever pending.
        fragment.viewDramaFinishRunnable?.let { TaskRunner.cancel(it) }
        // Schedule the finish record after the computed delay
        fragment.currentViewFinishEpisode?.let{
            fragment.viewDramaFinishRunnable = Runnable {
                dramaItem.gzdpDrama?.let {
                    DataCenter.getInstance()
                        .loadDramaRecord(
                            dramaItem,
                            it.dramaId,
                            current,
                            2,
                            it.title,
                            it.type,
                            1,
                            FinishEpisodeCallback(dramaItem, current, fragment, viewTime),
                            EmptyErrorCallback
                        )
                }
            }
            TaskRunner.postDelayed(fragment.viewDramaFinishRunnable, it)
        }

    }
}
