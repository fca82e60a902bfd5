package com.syvetor.drama.web

import android.os.Looper
import android.view.MotionEvent
import com.syvetor.basis.utils.AppContext
import com.syvetor.basis.utils.DisplayUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import wendu.dsbridge.DWebView

// The overlay page tells the app, through its JS bridge (DramaWebInterface, the web business service's
// interface), which areas of the page take touches; the overlay passes on only the touches that land in them.
@RunWith(RobolectricTestRunner::class)
class JsBridgeTest {
    private fun down(dp: Float) = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, DisplayUtils.dp(dp).toFloat(), DisplayUtils.dp(dp).toFloat(), 0)

    @Test
    fun thePageSetsTheAreasThatTakeTouches() {
        val app = RuntimeEnvironment.getApplication()
        AppContext.init(app)
        val overlay = DramaOverallWebView(app)
        var touches = 0
        overlay.setOnTouchListener { _, _ -> touches++; true }
        val bridge = shadowOf(overlay.webView).getJavascriptInterface("_dsbridge") as DWebView.Bridge

        overlay.dispatchTouchEvent(down(20f))
        // The list's key is hidden and reads "".
        bridge.call("videoDisableTouchArea", """{"data":{"":"[{\"x\":10,\"y\":10,\"w\":50,\"h\":50}]"}}""")
        shadowOf(Looper.getMainLooper()).idle()
        overlay.dispatchTouchEvent(down(20f))
        overlay.dispatchTouchEvent(down(100f))

        assertEquals(1, touches)
    }
}
