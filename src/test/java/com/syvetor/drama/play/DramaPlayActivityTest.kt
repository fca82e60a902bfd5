package com.syvetor.drama.play

import com.syvetor.basis.net.IndexServer
import org.greenrobot.eventbus.EventBusException
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

// The play page. The app's EventBus index names the page's subscriber methods by hidden strings, so its
// registration in initView throws (DramaPlayActivity.kt:386) before the player fragment's hidden route is asked for.
@RunWith(RobolectricTestRunner::class)
class DramaPlayActivityTest {
    @Test
    fun thePlayPageStopsAtItsEventBusRegistration() = IndexServer().use {
        val stop = assertThrows(EventBusException::class.java) {
            Robolectric.buildActivity(DramaPlayActivity::class.java).setup()
        }
        assertTrue(stop.stackTrace.any { it.className == DramaPlayActivity::class.java.name && it.methodName == "initView" })
    }
}
