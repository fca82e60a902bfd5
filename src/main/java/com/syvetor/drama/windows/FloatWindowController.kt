package com.syvetor.drama.windows

import android.app.Activity

/**
 * A float window that carries the H5 overlay page over the app's activities. FloatWindow1 (a panel window) and
 * FloatWindow2 (a view over each activity's content) each implement the part they use; the rest does nothing.
 */
interface FloatWindowController {
    fun show(activity: Activity)

    fun hide()

    fun canShow(activity: Activity): Boolean = false

    fun isShowing(): Boolean = false

    fun setUrl(url: String) {}

    fun onResume(activity: Activity) {}

    fun onPause(activity: Activity) {}

    fun onNavigate(activity: Activity, path: String) {}

    fun onEvent(code: Int, extra: Int, msg: String) {}

    fun release() {}

    fun onPageChange(activity: Activity, pageName: String) {}

    fun recordActivity(activity: Activity) {}

    fun isPageTracked(activity: Activity): Boolean = false

    fun sendEventData(type: Int, number: Int, result: String) {}

    fun onDramaPageChanged(page_type: String) {}

    fun notifyPageShown() {}

    fun notifyPageHidden(activity: Activity) {}

    fun dispatchToWebView(): Boolean = false
}
