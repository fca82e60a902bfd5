package com.syvetor.drama.play

import android.app.Activity
import android.os.Looper
import android.view.View
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.componentprovider.toggle.bean.ValidCache
import com.syvetor.basis.net.IndexServer
import com.syvetor.drama.datacenter.DramaRecord
import com.syvetor.drama.model.ProgressRedpack
import com.syvetor.drama.model.RadarRedpackBean
import com.syvetor.drama.model.UserLevelInfo
import com.syvetor.drama.model.UserProfile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

// The play page's presenter and radar red packet. The server's index can't be read (FileUtils2.gunzipToString's
// charset name is hidden), so no movie ticket, user mode or price threshold is known.
@RunWith(RobolectricTestRunner::class)
class DramaPlayPresenterTest {
    private val answers = ArrayList<String>()

    init {
        // The start (AppInitializer, once the user has agreed) starts the ad core through the bootstrap.
        ComponentManager.getInstance().bootstrap.init(RuntimeEnvironment.getApplication())
    }
    private val page = object : RewardListener {
        override val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        override fun receiveAward1Success(i: Int, userLevelInfo: UserLevelInfo) {}
        override fun addMovieTicketSuccess(userProfile: UserProfile, i: Int, episode: DramaRecord.Episode) {}
        override fun addMovieTicketByOverSuccess(userProfile: UserProfile, i: Int) {}
        override fun addMovieTicketError(str: String, i: Int, episode: DramaRecord.Episode) { answers.add("error ${episode.index}") }
        override fun canNotUserMovieTicket(episode: DramaRecord.Episode) { answers.add("unlock ${episode.index}") }
        override fun canUserMovieTicket(episode: DramaRecord.Episode, userProfile: UserProfile?) { answers.add("ticket ${episode.index}") }
        override fun applyProgressRedpackBean(progressRedpack: ProgressRedpack) {}
        override fun applyRadarRedpackBean(radarRedpackBean: RadarRedpackBean) {}
    }

    // A locked episode with no movie ticket known goes to the unlock dialog.
    @Test
    fun aLockedEpisodeWithoutTicketsGoesToTheUnlockDialog() = IndexServer().use {
        DramaPlayPresenter(page).requestUserMovieTicket(DramaRecord.Episode.createEpisode(3, true), null)
        IndexServer.await { answers.isNotEmpty() }
        assertEquals(listOf("unlock 3"), answers)
    }

    // The progress red packet's video is a reward ad whose position is hidden: no ad source serves it, so the load
    // times out after 5 s and the packet is told there is no reward.
    @Test
    fun theRedPacketVideoOfAHiddenPositionTimesOutWithNoReward() = IndexServer().use {
        var result: String? = "unset"
        var loaded = false
        DramaPlayPresenter(page).watchRedEnvelopeAd(1001, 1, { loaded = true }) { result = it }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals("unset", result)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(null, result)
        assertFalse(loaded)
    }

    // The radar scans the high-eCPM pool; the ad core caches no ad for the pool's (hidden) positions, so no packet shows.
    @Test
    fun withNoCachedAdTheRadarShowsNoPacket() = IndexServer().use {
        var candidates: Set<ValidCache>? = null
        RadarRedPacketsCenter.instance.candidatesListener = { candidates = it }
        val radar = RadarRedPacketsView(page.activity)
        radar.bindRedPacketInfo(RadarRedpackBean())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptySet<ValidCache>(), candidates)
        assertEquals(View.GONE, radar.visibility)
    }
}
