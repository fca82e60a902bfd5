package com.telmeno.core.statistics

import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.net.IndexServer
import com.telmeno.core.encode.EncodeUtils
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The start's statistics call (AppInitializer's getStats().reportStart()) readies the event pipeline for the server. */
@RunWith(RobolectricTestRunner::class)
class StartStatsTest {

    @Test
    fun afterTheStartAnEventReachesTheServer() = IndexServer().use { server ->
        ComponentManager.getInstance().getStats().reportStart()
        val reporter = StatsReporter.getInstance(RuntimeEnvironment.getApplication())
        reporter.dispatchEvent("play", JSONObject())
        reporter.flushPendingEvents(false)
        // Hidden keys read "": the body is the Base64 of {"": [one item per event]}.
        assertEquals(1, JSONObject(EncodeUtils.decode(server.body(10))).getJSONArray("").length())
    }
}
