/*
 * Builds the user's history by walking the data center's dramaList records in order and finding
 * each record's drama in the received list. Each matched drama takes the record's last viewed
 * episode, view time, unlocked and finished episodes, and view order. The collected dramas are
 * delivered through TaskRunner.post once the work in TaskRunner.execute is done.
 */
package com.syvetor.drama.datacenter

import unnamed.Callback2
import unnamed.TaskRunner

internal class RequestDramaListHistoryCallback(
    private val dataCenter: DataCenter,
    private val callback: Callback2<List<DramaRecord>, Unit>,
) : Callback2<List<DramaRecord>, Unit> {
    override fun invoke(dramaList: List<DramaRecord>) {
        TaskRunner.execute {
            val userHistoryList = ArrayList<DramaRecord>()
            run {
                // A null dramaList in the data center yields an empty history.
                dataCenter.dramaList?.forEach {
                    val drama: DramaRecord? = dataCenter.findDramaById(it.dramaId, dramaList)
                    if (drama != null) {
                        drama.gzdpDrama.currentEpisode = it.lastViewNo
                        drama.lastViewNo = it.lastViewNo
                        drama.lastViewTime = it.lastViewTime
                        drama.unlockEpisodes = it.unLockEpisodes
                        drama.finishEpisodes = it.finishEpisodes
                        drama.viewOrder = it.viewOrder
                        userHistoryList.add(drama)
                    }
                    // The check runs after every record, matched or not, so at most 8 dramas are
                    // collected; return@run leaves the whole loop, not just this iteration.
                    if (userHistoryList.size >= 8) {
                        return@run
                    }
                }
            }

            TaskRunner.post {
                callback.invoke(userHistoryList)
            }
        }
    }
}
