/*
 * Logs a module return event for the drama. The fragment's module name, order and keywords are
 * read when the callback runs.
 */
package com.syvetor.drama.play.csj

import com.syvetor.drama.datacenter.DramaRecord
import unnamed.DramaAnalytics

internal class ModuleReturnCallback(private val dramaItem: DramaRecord, private val fragment: CSJDramaPlayFragment) : () -> Unit {
    override fun invoke() {
        DramaAnalytics.trackModuleReturn(
            dramaItem,
            fragment.moduleName,
            fragment.moduleOrder,
            fragment.searchKeywords
        )
    }
}
