/*
 * Puts a single DramaOverallWebView over an activity as a full-screen panel window. show records
 * the activity, builds the web view once and schedules attach. attach polls every 100 ms until the
 * activity's decor view has a window token, then gets the WindowManager and adds the view. The
 * attached flag means the view is added at most once per instance, and the lifecycle and
 * visibility hooks here do nothing.
 */
package com.syvetor.drama.windows

import android.app.Activity
import android.graphics.PixelFormat
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import com.syvetor.drama.web.DramaOverallWebView
import com.syvetor.vipgift.StringDecoder

class FloatWindow1 : FloatWindowController {

    private var windowManager: WindowManager? = null
    private var activity: Activity? = null
    private val windowParams by lazy {
        WindowManager.LayoutParams()
    }
    private var webView: DramaOverallWebView? = null
    private var attached: Boolean = false

    private val handler by lazy {
        Handler(Looper.getMainLooper())
    }

    init {
        // A panel window needs the token of an app window, which attach takes from the activity's
        // decor view.
        windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL

        windowParams.height = WindowManager.LayoutParams.MATCH_PARENT
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT
        windowParams.format = PixelFormat.TRANSLUCENT
        windowParams.windowAnimations = android.R.style.Animation_Toast
        // Not focusable, so keys and input focus stay with the activity; not touch-modal, so
        // touches outside the window go to windows behind it; whatever is behind is dimmed.
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                WindowManager.LayoutParams.FLAG_DIM_BEHIND
    }


    // Retries until the activity's window has a token to attach to
    private fun attach() {
        val windowToken = activity?.window?.decorView?.windowToken

        if (windowToken == null) {
            // Clearing all pending posts first keeps only one polling chain alive.
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed({ attach() }, 100)
        } else {
            windowManager = activity?.getSystemService(StringDecoder.decode(byteArrayOf(), byteArrayOf())) as WindowManager?
            windowParams.token = windowToken
            addViewToWindow()
        }
    }

    override fun onEvent(code: Int, extra: Int, msg: String) {

    }

    override fun release() {

    }

    override fun onPause(activity: Activity) {

    }

    override fun onNavigate(activity: Activity, path: String) {

    }

    override fun onResume(activity: Activity) {

    }

    override fun show(activity: Activity) {
        try {
            this.activity = activity
            if (webView == null) {
                // Built with the first activity's context and reused for later show calls.
                webView = DramaOverallWebView(activity)

            }
            handler.removeCallbacksAndMessages(null)
            // The delay gives the activity's window time to get a token, and any newer show call
            // cancels an earlier pending attach.
            handler.postDelayed({ attach() }, 100)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun addViewToWindow() {
        try {
            if (attached) return
            // The flag is set before addView, so if addView throws, the view is never tried again.
            attached = true
            windowManager?.addView(webView, windowParams)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Both checks return false in every case.
     */
    override fun isShowing(): Boolean = false

    override fun canShow(activity: Activity): Boolean = false

    override fun hide() {

    }

    override fun setUrl(url: String) {

    }
}
