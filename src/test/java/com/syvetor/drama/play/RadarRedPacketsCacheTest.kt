package com.syvetor.drama.play

import android.app.Activity
import android.os.Looper
import android.view.View
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.componentprovider.toggle.bean.ValidCache
import com.syvetor.basis.net.IndexServer
import com.syvetor.drama.model.RadarRedpackBean
import com.telmeno.core.adcore.ad.data.PositionConfigBean
import com.telmeno.core.adcore.ad.loader.cache.AdCache
import com.telmeno.core.adcore.ad.loader.cache.AdLoaderCachePool
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

// The high-eCPM pool's ads (their positions are hidden, so all read "") load through the ad core into its cache
// pool, and the radar's scan finds them there. The price threshold comes from the server's index, which can't be
// read (its charset name is hidden), so no packet passes it and the radar stays hidden.
@RunWith(RobolectricTestRunner::class)
class RadarRedPacketsCacheTest {
    init {
        ComponentManager.getInstance().bootstrap.init(RuntimeEnvironment.getApplication())
    }

    @After
    fun clearPool() {
        AdCache.evict("")
        AdLoaderCachePool.getInstance().remove("")
    }

    @Test
    fun theRadarScanFindsTheAdThePoolLoadedAndCached() = IndexServer().use {
        val item = PositionConfigBean.PositionConfigItem()
        item.adPlatform = "Test"
        item.adId = "radar-slot"
        item.priorityS = 1
        item.adEcpm = 42.0
        AdCache.put("", PositionConfigBean().apply { adConfig = listOf(item) })
        val selected = ArrayList<ValidCache>()
        RadarRedPacketsCenter.instance.onCandidateSelected = { selected.add(it) }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val radar = RadarRedPacketsView(activity)
        radar.bindRedPacketInfo(RadarRedpackBean())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(42.0, selected.first().price, 0.0)
        assertEquals(View.GONE, radar.visibility)
        // a scan queued on resume no longer runs once the radar is stopped
        var scans = 0
        RadarRedPacketsCenter.instance.onCandidateSelected = { scans++ }
        RadarRedPacketsCenter.instance.candidatesListener = { scans++ }
        radar.resume()
        radar.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2))
        assertEquals(0, scans)
    }
}
