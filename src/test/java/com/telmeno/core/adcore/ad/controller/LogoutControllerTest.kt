package com.telmeno.core.adcore.ad.controller

import android.app.Activity
import com.syvetor.basis.net.IndexServer
import com.telmeno.core.adcore.core.AdConfig
import com.telmeno.core.adcore.core.AdCoreManager
import com.telmeno.core.adcore.logout.LogoutHintActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// Account cancellation (the core's logout job): on an unrestricted device with no local flag the controller asks the
// server, saves its answer and, the account being cancelled, opens the hint. The state's three values share the hidden
// key "": the long written last makes the next read of the flag throw (LogoutController.java:82), which stops the next
// check.
@RunWith(RobolectricTestRunner::class)
class LogoutControllerTest {
    @Test
    fun aCancelledAccountOpensTheHintThenTheSharedKeyStopsTheNextCheck() = IndexServer().use { server ->
        val app = RuntimeEnvironment.getApplication()
        AdCoreManager.init(app, AdConfig.newBuilder().build())
        server.reply = "{\"\":{\"\":true}}"
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val controller = LogoutController.getInstance(app)
        controller.showLogoutHint(activity)
        IndexServer.await { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(LogoutHintActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertEquals(1, server.requests.get())
        assertEquals(0L, app.getSharedPreferences("", 0).getLong("", -1))
        val stop = runCatching { controller.checkLogoutStatus { } }.exceptionOrNull()
        assertEquals(ClassCastException::class.java, stop?.javaClass)
    }
}
