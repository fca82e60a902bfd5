package com.syvetor.drama.search

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import com.syvetor.drama.R
import com.syvetor.drama.view.SearchFlowLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// The search screen's history chips (search_record_cfl) keep each searched keyword once, newest first.
// The chips' own views parse a hidden colour (SearchFlowLayout TagTextView.applyStyle), so only the kept keywords are checked
// (the ten-keyword cap, SearchFlowLayout.java:92, drops a chip view that the hidden colour at :109 keeps from being made).
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SearchHistoryTest {
    @Test
    fun historyKeepsKeywordsOnceNewestFirst() {
        val app = RuntimeEnvironment.getApplication()
        val root = LayoutInflater.from(ContextThemeWrapper(app, app.applicationInfo.theme))
            .inflate(R.layout.gz_drama_search_activity, null)
        val history = root.findViewById<SearchFlowLayout>(R.id.search_record_cfl)!!

        assertTrue(history.addTag("love"))
        assertFalse(history.addTag("love"))
        assertFalse(history.addTag("   "))
        assertTrue(history.addTag("war"))
        assertEquals(listOf("war", "love"), history.flowLayoutTags)
    }
}
