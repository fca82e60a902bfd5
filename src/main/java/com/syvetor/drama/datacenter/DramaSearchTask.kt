/*
 * Filters drama records by a case-sensitive title substring and appends the matches to a list the
 * caller supplies. It then posts that list to the callback through TaskRunner.
 */
package com.syvetor.drama.datacenter

import unnamed.TaskRunner

internal class DramaSearchTask(
    private val dramaName: String,
    private val dramaItemResult: MutableList<DramaRecord>,
    private val callback: (List<DramaRecord>) -> Unit
) : (List<DramaRecord>) -> Unit {
    override fun invoke(list: List<DramaRecord>) {
        for (item in list) {
            item.gzdpDrama?.let { drama ->
                if (drama.title.contains(dramaName)) {
                    dramaItemResult.add(item)
                }
            }
        }
        // Hand the collected matches back through the task runner
        TaskRunner.post {
            // The list passed here is the same object that was filled above. It is never cleared,
            // so matches from earlier invocations stay in it.
            callback(dramaItemResult)
        }
    }
}
