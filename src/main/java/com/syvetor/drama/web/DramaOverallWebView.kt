/*
 * Hosts a full-size QuanWebView inside a FrameLayout and lets through only gestures that start
 * inside areas the page reports. The init block inflates the layout and turns off pull-to-refresh,
 * the loading view and the error view. It then registers a callback through which the page pushes
 * its touch-area list and back-press flag, and loads the page. dispatchTouchEvent checks each down
 * event against the current area list and keeps that verdict until the next down event.
 */
package com.syvetor.drama.web

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView
import android.widget.FrameLayout
import com.syvetor.basis.utils.AppDebugUtils
import com.syvetor.basis.utils.DisplayUtils
import com.syvetor.drama.R
import com.syvetor.drama.constant.DramaRouterPath
import com.syvetor.drama.debug.DramaDebug
import com.syvetor.vipgift.StringDecoder
import com.syvetor.web.view.QuanWebView
import unnamed.ResultCallback

class DramaOverallWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private var quanWebView: QuanWebView? = null
    /**
     * Set only by the page callback, so it stays null until the page reports its areas.
     */
    private var disableTouchAreas: List<DisableTouchAreaBean>? = null
    /**
     * Verdict from the last down event, applied to every later event of the same gesture.
     */
    private var touchAllowed: Boolean = false

    init {
        inflate(context, R.layout.gz_drama_overall_web, this)
        val view = findViewById<QuanWebView>(R.id.quan_web_view)!!
        //禁用下拉头
        view.enablePullToRefresh(false)
        // The callback is registered before the first load so that area and back-press updates
        // from that page are captured.
        view.initWebView(null, object :WebViewCallback{

            override fun onDisableTouchAreasChanged(disableTouchAreas: List<DisableTouchAreaBean>) {
                this@DramaOverallWebView.disableTouchAreas = disableTouchAreas
            }
            override fun enableOnBackPressed(enable: Boolean) {
                this@DramaOverallWebView.isBackPressEnabled = enable
            }
        })
        view.setLoadingEnabled(false)
        view.setErrorViewEnabled(false)
        // The view is passed directly because quanWebView is only assigned on the next line.
        loadUrl(view)
        quanWebView = view
    }

    /**
     * Written by the page callback. Initializers and init blocks run in declaration order, so this
     * false is set after the init block has run.
     */
    var isBackPressEnabled: Boolean = false

    // Touches are only passed on when the down event lands inside one of the areas
    private fun checkTouchArea(x: Float, y: Float) {

        // With no list reported yet, the block is skipped and touchAllowed keeps its last value,
        // false at first, so every gesture is dropped.
        disableTouchAreas?.also {
            this.touchAllowed = false
            for (item in it) {
                // Area values go through DisplayUtils.dp before they are compared with raw screen
                // coordinates, e.g. x=10, w=100 gives startX=dp(10) and endX=dp(10)+dp(100).
                val startX = DisplayUtils.dp(item.x.toFloat())
                val endX = startX + DisplayUtils.dp(item.w.toFloat())

                val startY = DisplayUtils.dp(item.y.toFloat())
                val endY = startY + DisplayUtils.dp(item.h.toFloat())
                val area = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + startX + "-" + endX + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + startY + "-" + endY

                // Bounds are exclusive, so a touch exactly on an edge is not a hit; the first
                // matching area ends the search.
                if (x > startX && x < endX && y > startY && y < endY) {
                    val hitArea = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + startX + "-" + endX + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + startY + "-" + endY
                    this.touchAllowed = true
                    return
                }
            }

        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // rawX and rawY are screen coordinates, not positions relative to this view.
        val x = ev.rawX
        val y = ev.rawY
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            checkTouchArea(x, y)
        }
        // Returning false means the web view never receives the event.
        return if (touchAllowed) {
            super.dispatchTouchEvent(ev)
        } else false
    }

    fun setPageCallback(callback: ResultCallback<Boolean>) {
        quanWebView?.setPageCallback(callback)
    }

    val webView: WebView?
        get() = quanWebView?.getWebView()

    fun refresh() {
        quanWebView?.run {
            // Loads again only when the web view reports that it needs a reload; otherwise nothing
            // happens.
            if (needsReload()) {
                loadUrl(this)
            }
        }
    }

    private fun loadUrl(webView: QuanWebView?) {

        // In debug builds a non-empty URL from DramaDebug takes priority over the normal page.
        if (AppDebugUtils.isDebug()) {
            val url = DramaDebug.getFloatWindowUrl()
            if (url.isNotEmpty()) {
                webView?.loadPage(url, true)
                return
            }
        }
        webView?.loadPage(DramaRouterPath.drawPath, true)
    }

    companion object {
        private val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }
}
