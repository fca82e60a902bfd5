/*
 * Forwards the first drama of the received list to the wrapped callback through TaskRunner.post,
 * or null when the list is null or empty; any further entries are ignored.
 */
package com.syvetor.drama.datacenter

import unnamed.Callback2
import unnamed.TaskRunner

internal class RequestDramaDetailSuccessCallback(
    private val successCallback: Callback2<DramaRecord?, Unit>,
) : Callback2<List<DramaRecord>?, Unit> {
    override fun invoke(dramaList: List<DramaRecord>?) {
        TaskRunner.post {
            if (dramaList.isNullOrEmpty()) {
                successCallback.invoke(null)
            } else {
                successCallback.invoke(dramaList[0])
            }
        }
    }
}
