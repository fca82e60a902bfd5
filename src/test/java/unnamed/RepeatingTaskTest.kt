package unnamed

import android.os.Looper
import com.telmeno.core.adcore.core.AdCoreManager
import com.telmeno.core.adcore.core.AdConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

// The usage heartbeat's timer: its first run waits the initial delay and marks the heartbeat as started, so the
// timer of a later start resumes at the regular interval instead of waiting the initial delay again.
@RunWith(RobolectricTestRunner::class)
class RepeatingTaskTest {
    private fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun theFirstRunMarksTheHeartbeatStartedSoALaterTimerResumesAtTheInterval() {
        AdCoreManager.init(RuntimeEnvironment.getApplication(), AdConfig.newBuilder().productId("p").build())
        val runs = mutableListOf<String>()
        RepeatingTask().schedule({ runs += "first" }, 1000, 60_000)
        idleFor(1000)
        assertEquals(listOf("first"), runs)

        RepeatingTask().schedule({ runs += "later" }, 1000, 60_000)
        idleFor(1000)
        assertEquals(listOf("first"), runs)
        idleFor(59_000)
        assertEquals(listOf("first", "later"), runs.distinct())
    }
}
