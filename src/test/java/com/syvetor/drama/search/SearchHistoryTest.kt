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
// The chips' own views parse a hidden colour (SearchFlowLayout TagTextView.applyStyle) in posted steps that these
// unattached views never run, so only the kept keywords are checked.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SearchHistoryTest {
    private fun history(): SearchFlowLayout {
        val app = RuntimeEnvironment.getApplication()
        val root = LayoutInflater.from(ContextThemeWrapper(app, app.applicationInfo.theme))
            .inflate(R.layout.gz_drama_search_activity, null)
        return root.findViewById(R.id.search_record_cfl)!!
    }

    @Test
    fun historyKeepsKeywordsOnceNewestFirst() {
        val history = history()

        assertTrue(history.addTag("love"))
        assertFalse(history.addTag("love"))
        assertFalse(history.addTag("   "))
        assertTrue(history.addTag("war"))
        assertEquals(listOf("war", "love"), history.flowLayoutTags)
    }

    @Test
    fun searchesPastTheTenKeywordCapBeforeTheChipsAreMadeKeepTheTenNewest() {
        val history = history()

        for (i in 1..11) assertTrue(history.addTag("k$i"))
        assertEquals((11 downTo 2).map { "k$it" }, history.flowLayoutTags)
    }
}
