package com.syvetor.drama.router

import android.os.Looper
import com.syvetor.basis.utils.AppContext
import com.syvetor.basis.utils.MmkvHolder
import com.syvetor.drama.notification.DramaNotificationManagement
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DramaMainBusinessServiceTest {

    // Resident notification: five seconds after the app comes to the foreground (full mode), the service loads
    // the notification's data; the notification's id is the hidden product id plus 100000, so the class stops at load
    // (Integer.parseInt("") at DramaNotificationManagement.java:45).
    @Test
    fun theNotificationLoadsFiveSecondsAfterForegroundAndStopsAtItsHiddenId() {
        AppContext.init(RuntimeEnvironment.getApplication())
        MmkvHolder.getInstance().init()
        DramaMainBusinessService().onAppForeground()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        val stop = assertThrows(ExceptionInInitializerError::class.java) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        assertNotNull(stop.cause!!.stackTrace.firstOrNull {
            it.className == DramaNotificationManagement::class.java.name && it.lineNumber == 45
        })
    }
}
