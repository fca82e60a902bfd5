package unnamed

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

// The five-second countdown tells its listener the time left on each half-second tick.
@RunWith(RobolectricTestRunner::class)
class CountDownHelperTest {
    @Test
    fun eachTickTellsTheTimeLeft() {
        val ticks = mutableListOf<Long>()
        CountDownHelper.start { ticks += it }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200))
        assertEquals(listOf(5000L, 4500L, 4000L), ticks)
    }
}
