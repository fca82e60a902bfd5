/*
 * Reports a quit-state analytics event with the play screen's drama item, module name, module
 * order and search keywords whenever the app moves to the background; returning to the foreground
 * does nothing.
 */
package com.syvetor.drama.play

import android.app.Activity
import com.blankj.utilcode.util.Utils
import com.syvetor.vipgift.StringDecoder
import unnamed.DramaAnalytics

/**
 * 应用前后台监听器，用于处理应用切换到后台时的统计事件上报。
 */
class AppStatusListener(private val dramaActivity: DramaPlayActivity) : Utils.OnAppStatusChangedListener {

    /**
     * 应用退到后台时回调，上报埋点。
     */
    override fun onBackground(activity: Activity?) {
        // The activity's properties are read when the callback fires, so the event carries the
        // screen's state at that moment.
        DramaAnalytics.trackQuitState(
            dramaActivity.dramaItem, dramaActivity.moduleName, dramaActivity.moduleOrder,
            dramaActivity.searchKeywords, StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
    }

    /**
     * 应用返回前台时回调（不处理）。
     */
    override fun onForeground(activity: Activity?) {}
}
