package com.syvetor.drama.play

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.syvetor.basis.utils.AppContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

// The progress red packet counts the videos watched with the turns of its ring: each repeat counts one video and
// the last turn ends the count; a cancelled ring (the packet released) neither counts nor ends, so nothing is claimed. Its colours are hidden, so drawing it stops there.
@RunWith(RobolectricTestRunner::class)
class ProgressRedPacketRingTest {
    private val ring = RuntimeEnvironment.getApplication().let {
        AppContext.init(it)
        DoubleItRedEnvelopeCirqueView(it)
    }
    private var turns = 0
    private var ends = 0

    private fun run(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun eachRepeatCountsAVideoAndTheLastTurnEndsTheCount() {
        ring.startAnimation(1, 2, { turns++ }, { ends++ })
        run(5)
        assertEquals(2, turns)
        assertEquals(1, ends)
    }

    @Test
    fun aCancelledRingNeitherCountsNorEnds() {
        ring.startAnimation(1, 2, { turns++ }, { ends++ })
        ring.cancelAnimation()
        run(5)
        assertEquals(0, turns + ends)
    }

    @Test(expected = StringIndexOutOfBoundsException::class)
    fun drawingTheRingStopsAtItsHiddenColour() {
        ring.layout(0, 0, 100, 100)
        ring.draw(Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)))
    }
}
