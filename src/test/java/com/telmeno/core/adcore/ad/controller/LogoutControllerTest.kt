package com.telmeno.core.adcore.ad.controller

import com.syvetor.basis.net.IndexServer
import com.telmeno.core.adcore.core.AdConfig
import com.telmeno.core.adcore.core.AdCoreManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// Account cancellation (J22): with no local flag the controller asks the server, saves its answer and hands it on.
// The state's three values share the hidden key "": the long written last makes the next read of the flag throw
// (LogoutController.java:82), which stops the second check.
@RunWith(RobolectricTestRunner::class)
class LogoutControllerTest {
    @Test
    fun theServersAnswerIsSavedAndHandedOnThenTheSharedKeyStopsTheNextCheck() = IndexServer().use { server ->
        val app = RuntimeEnvironment.getApplication()
        AdCoreManager.init(app, AdConfig.newBuilder().build())
        server.reply = "{\"\":{\"\":true}}"
        val controller = LogoutController.getInstance(app)
        var cancelled: Boolean? = null
        controller.checkLogoutStatus { cancelled = it }
        IndexServer.await { cancelled != null }
        assertEquals(true, cancelled)
        assertEquals(1, server.requests.get())
        assertEquals(0L, app.getSharedPreferences("", 0).getLong("", -1))
        val stop = runCatching { controller.checkLogoutStatus { } }.exceptionOrNull()
        assertEquals(ClassCastException::class.java, stop?.javaClass)
    }
}
