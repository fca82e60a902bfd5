/*
 * Runs when a drama's detail load fails. It notifies the fragment's optional play callback, then
 * logs a module session with the fragment's module name, order and keywords.
 */
package com.syvetor.drama.play.csj

import com.syvetor.drama.datacenter.DramaRecord
import unnamed.DramaAnalytics

internal class DetailFailCallback(private val fragment: CSJDramaPlayFragment, private val dramaItem: DramaRecord) : () -> Unit {
    override fun invoke() {
        fragment.dramaPlayCallBack?.onDetailFailed()
        DramaAnalytics.trackModuleSession(
            dramaItem,
            fragment.moduleName,
            fragment.moduleOrder,
            fragment.searchKeywords
        )
    }
}
