package com.syvetor.drama.home.kuaishou

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.syvetor.basis.net.IndexServer
import com.syvetor.drama.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

// The Kuaishou home tab shows its loading view and asks the index for the free-episode limit, then for the member
// state, before it makes the Kuaishou content page. The index reply is unreadable (FileUtils2's hidden charset): the
// limit falls back to 0, but without the index's config DataCenter.memberUserWhetherItWorks never answers, so the
// page stays loading with no content page and no balance.
@RunWith(RobolectricTestRunner::class)
class DramaKSHomeFragmentTest {
    @Test
    fun theHomeAsksTheIndexTwiceAndWaitsForTheMemberState() = IndexServer().use { server ->
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val home = DramaKSHomeFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()
        val loading = home.requireView().requireViewById<View>(R.id.page_loading)
        assertEquals(View.VISIBLE, loading.visibility)
        IndexServer.await {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            server.requests.get() >= 2
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(View.VISIBLE, loading.visibility)
        assertEquals(0, home.requireView().requireViewById<ViewGroup>(R.id.container_layout).childCount)
        assertEquals("Amount", home.requireView().requireViewById<TextView>(R.id.amount_tv).text.toString())
    }
}
