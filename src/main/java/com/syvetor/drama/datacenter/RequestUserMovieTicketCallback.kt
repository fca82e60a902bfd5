/*
 * Ignores the Boolean result and, through TaskRunner.post, passes the data center's page and
 * pageSize2 to the wrapped callback, reading both when the posted task runs.
 */
package com.syvetor.drama.datacenter

import unnamed.BiResultCallback
import unnamed.Callback2
import unnamed.TaskRunner

internal class RequestUserMovieTicketCallback(
    private val callback: BiResultCallback<Int, Int, Unit>,
    private val dataCenter: DataCenter,
) : Callback2<Boolean, Unit> {
    override fun invoke(it: Boolean) {
        TaskRunner.post {
            callback.invoke(dataCenter.page, dataCenter.pageSize2)
        }
    }
}
