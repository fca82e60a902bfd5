package com.syvetor.drama.web

import android.app.Activity
import com.syvetor.drama.windows.FloatWindow2
import com.syvetor.drama.windows.FloatWindowController

/**
 * The H5 overlay of the main page: one float window (FloatWindow2) that the main page, the JS bridge and the play
 * page drive.
 */
class DramaCommonWebView private constructor() {

    companion object {
        @JvmStatic
        val instance: DramaCommonWebView by lazy { DramaCommonWebView() }
    }

    var floatWindow: FloatWindowController? = FloatWindow2()

    fun init(activity: Activity) {
        floatWindow?.recordActivity(activity)
    }

    fun show(activity: Activity) {
        floatWindow?.show(activity)
    }

    fun hide() {
        floatWindow?.hide()
    }

    /** True when the overlay page took the back press. */
    fun handleBackPress(): Boolean = floatWindow?.dispatchToWebView() == true

    fun setCurrentPage(activity: Activity, pageName: String) {
        floatWindow?.onPageChange(activity, pageName)
    }

    fun setFloatWindowState(state: String) {
        floatWindow?.onDramaPageChanged(state)
    }

    /** Opens the overlay on its withdraw page. */
    fun openWithdraw(activity: Activity) {
        floatWindow?.show(activity)
        floatWindow?.notifyPageShown()
    }

    fun open(type: Int, number: Int, dramaId: String) {
        floatWindow?.sendEventData(type, number, dramaId)
    }

    fun sendAction(type: Int, number: Int, dramaId: String) {
        floatWindow?.sendEventData(type, number, dramaId)
    }

    /** Tells the overlay page that its data changed. */
    fun refresh() {
        floatWindow?.notifyPageShown()
    }

    fun reload() {
        floatWindow?.notifyPageShown()
    }
}
