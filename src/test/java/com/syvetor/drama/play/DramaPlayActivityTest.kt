package com.syvetor.drama.play

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.exception.HandlerException
import com.syvetor.basis.net.IndexServer
import com.syvetor.drama.R
import com.syvetor.drama.model.ProgressRedpack
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// The play page (J4, J9). Its extras and its player fragment's route are hidden strings: the Pangle (CSJ) player is
// asked for under the empty route, which ARouter refuses (DramaPlayActivity.kt:392); the Kuaishou source, as
// openKsDrama's extra gives it, finds no content page and goes back, with the page's own views and presenter made.
@RunWith(RobolectricTestRunner::class)
class DramaPlayActivityTest {
    private fun ksPage() = Robolectric.buildActivity(DramaPlayActivity::class.java, Intent().putExtra("", 2)).setup().get()

    @Test
    fun theCsjPlayerStopsAtItsHiddenRoute() = IndexServer().use {
        val controller = Robolectric.buildActivity(DramaPlayActivity::class.java)
        val stop = assertThrows(HandlerException::class.java) { controller.setup() }
        assertTrue(stop.stackTrace.any { it.className == DramaPlayActivity::class.java.name && it.methodName == "initView" })
        assertTrue(EventBus.getDefault().isRegistered(controller.get()))
    }

    @Test
    fun aKsDramaWithoutItsContentPageGoesBack() = IndexServer().use {
        assertTrue(ksPage().isFinishing)
    }

    // J9: the progress red packet the server hands on shows on the page, counting its videos against its total.
    @Test
    fun theProgressRedPacketShowsItsCount() = IndexServer().use {
        val page = ksPage()
        page.applyProgressRedpackBean(ProgressRedpack().apply {
            userData = ProgressRedpack.UserData().apply { dramaSourceType = 3; activityChannel = 1; cycleCount = 60 }
        })
        shadowOf(Looper.getMainLooper()).idle()
        val packet = page.findViewById<View>(R.id.doubleItRedEnvelopeViewLargePayoutsModel)
        assertEquals(View.VISIBLE, packet.visibility)
        assertTrue(packet.findViewById<TextView>(R.id.tv_circle)!!.text.endsWith("/3"))
    }
}
