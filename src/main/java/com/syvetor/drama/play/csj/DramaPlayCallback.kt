/*
 * Receives results from CSJDramaPlayPresenter: a listener built for each drama item, the fetched
 * record (which may be null), and the created widget data.
 */
package com.syvetor.drama.play.csj

import com.syvetor.basis.componentprovider.thridggsdk.DpWidgetData
import com.syvetor.drama.datacenter.DramaRecord

import unnamed.IGZDPDramaListener

interface DramaPlayCallback {
    fun requestDramaDetailOnIGZDPDramaListener(dramaItem: DramaRecord): IGZDPDramaListener
    fun requestDramaDetailResult(gzDramaItem: DramaRecord?)
    fun requestDramaDetailResultDpWidget(dpWidgetData: DpWidgetData)
    fun closeOnClick()
}
