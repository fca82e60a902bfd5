package com.syvetor.drama.search

import com.syvetor.basis.net.IndexServer
import com.syvetor.drama.datacenter.DramaRecord
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The search screen's presenter. A blank keyword answers no dramas at once; a keyword searches the dramas that
// DataCenter merges from the content SDK's list and the server's index. Reading the index reply stops at
// FileUtils2.gunzipToString's hidden charset name, so the search finds nothing after asking the server.
@RunWith(RobolectricTestRunner::class)
class DramaSearchPresenterTest {
    @Test
    fun keywordSearchAsksTheIndexWhileABlankOneAnswersAtOnce() = IndexServer().use { server ->
        val results = mutableListOf<List<DramaRecord>>()
        val presenter = DramaSearchPresenter(object : SearchCallback {
            override fun searchDramaResultCallback(list: List<DramaRecord>) { results += list }
            override fun searchDramaTipCallback(list: List<DramaRecord>) {}
            override fun allSeeDramaListCallback(list: List<DramaRecord>) {}
            override fun guestYouLikeDramaListCallback(list: List<DramaRecord>) {}
            override fun searchRecordListCallback(list: List<String>) {}
        })

        presenter.searchDramaResult("  ", "")
        assertEquals(listOf(emptyList<DramaRecord>()), results)
        assertEquals(0, server.requests.get())

        presenter.searchDramaResult("kite", "")
        IndexServer.await { results.size == 2 }
        assertTrue(server.requests.get() > 0)
        assertEquals(emptyList<DramaRecord>(), results[1])
    }
}
