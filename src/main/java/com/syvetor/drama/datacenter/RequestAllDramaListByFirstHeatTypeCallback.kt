package com.syvetor.drama.datacenter

import android.os.SystemClock
import com.syvetor.vipgift.StringDecoder
import unnamed.Callback2
import unnamed.TaskRunner

internal class RequestAllDramaListByFirstHeatTypeCallback(
    private val startElapsedRealtime: Long,
    private val dataCenter: DataCenter,
    private val callback: Callback2<List<DramaListResult>, Unit>
) : Callback2<List<DramaRecord>, Unit> {
    override fun invoke(dramaList: List<DramaRecord>) {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        // Elapsed-time message; built but not logged
        val elapsedMessage = StringDecoder.decode(byteArrayOf(), byteArrayOf()) +
            (SystemClock.elapsedRealtime() - startElapsedRealtime)
        TaskRunner.execute {
            val dramaResultList = ArrayList<DramaListResult>()
            val selectedItem = dataCenter.getSelectedItem()
            if (selectedItem != null && !selectedItem.dramaTypeConfigs.isNullOrEmpty()) {
                dramaResultList.add(selectedItem.dramaTypeConfigs[0].run {
                    DramaListResult().apply {
                        this.totalCount = type
                        this.title = typeName
                        this.dramaList = dataCenter.queryDramas(
                            excludeIds, type, typeName, specialIdxConfigs, dramaList
                        )
                    }
                })
            }
            TaskRunner.post {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                // Elapsed-time message; built but not logged
                val finishedMessage = StringDecoder.decode(byteArrayOf(), byteArrayOf()) +
                    (SystemClock.elapsedRealtime() - startElapsedRealtime)
                callback.invoke(dramaResultList)
            }
        }
    }
}
