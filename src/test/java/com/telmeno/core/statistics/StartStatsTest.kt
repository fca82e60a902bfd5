package com.telmeno.core.statistics

import com.syvetor.basis.net.IndexServer
import com.telmeno.core.encode.EncodeUtils
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.AppInitializer

/** The start (after consent) readies the event pipeline, so the reporter's events reach the server. */
@RunWith(RobolectricTestRunner::class)
class StartStatsTest {

    @Test
    fun afterTheStartAnEventReachesTheServer() = IndexServer().use { server ->
        AppInitializer.getInstance().start()
        val reporter = StatsReporter.getInstance(RuntimeEnvironment.getApplication())
        reporter.reportStringEvent("play")
        reporter.flushPendingEvents(false)
        // Hidden keys read "": the body is the Base64 of {"": [one item per event]}.
        assertEquals(1, JSONObject(EncodeUtils.decode(server.body(10))).getJSONArray("").length())
    }
}
