package com.jalrerex.yyjk.wxapi

import android.util.Pair
import com.syvetor.basis.pay.wxpay.PayCallback
import com.syvetor.basis.pay.wxpay.PayManager
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.PayParams
import unnamed.WxPayHelper

// WeChat pay: a request without WeChat answers unpaid; WeChat's answer reaches the waiting PayCallback through PayManager.
// The served SDK ships without stack map frames; Robolectric instruments it so that the JVM verifies it.
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.tencent.mm.opensdk"])
class WXPayEntryActivityTest {
    @Test
    fun aPayAnswerReachesThePayCallbackAsUnpaid() {
        val results = mutableListOf<Pair<Int, String>>()
        val activity = Robolectric.buildActivity(WXPayEntryActivity::class.java).create().get()

        WxPayHelper.startPay(activity, PayParams().apply { appId = "wx0" }, PayCallback { results.add(it) })
        assertEquals(3, results.single().first)
        assertNull(PayManager.getInstance().callback)

        PayManager.getInstance().callback = PayCallback { results.add(it) }
        activity.onResp(PayResp().apply { errCode = -2 })
        assertEquals(1, results[1].first)
        assertNull(PayManager.getInstance().callback)
        assertTrue(activity.isFinishing)
    }
}
