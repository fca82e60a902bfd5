package com.syvetor.drama.play

import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import com.syvetor.basis.net.IndexServer
import com.syvetor.drama.R
import com.syvetor.drama.model.UserProfile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

// The balance view picks its child by the index's withdraw version: the index reply is unreadable (FileUtils2's
// hidden charset), so it is no lottery/level-withdraw version and the plain balance (DramaBalanceView1) shows. A user
// who has not signed in (the sign-in stand-in) sees the movie tickets and the balance; the award's text colour is
// hidden, so showing the gain stops there (Color.parseColor("") at DramaBalanceView1.kt:222).
@RunWith(RobolectricTestRunner::class)
class DramaBalanceViewTest {
    @Test
    fun thePlainBalanceShowsTheGainUpToItsHiddenColour() = IndexServer().use {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val balance = DramaBalanceView(activity)
        IndexServer.await {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            balance.childCount == 1
        }
        assertTrue(balance.getChildAt(0) is DramaBalanceView1)

        val gain = UserProfile().apply { viewCount = 12; nickname = "0.5"; currMovieTicket = 4; awardMovieTicket = 1 }
        val stop = assertThrows(StringIndexOutOfBoundsException::class.java) {
            balance.showInGroup(FrameLayout(activity), null, null, gain)
        }
        assertNotNull(stop.stackTrace.firstOrNull { it.className == DramaBalanceView1::class.java.name && it.lineNumber == 222 })
        assertEquals("12", balance.requireViewById<TextView>(R.id.tv_balance_num).text.toString())
        assertEquals("+0.5", balance.requireViewById<TextView>(R.id.tv_balance_add).text.toString())
    }
}
