package com.syvetor.drama.util

import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// Highlighting a search keyword: the keyword is plain text, so punctuation in it is matched as it stands.
@RunWith(RobolectricTestRunner::class)
class TextStyleUtilsTest {
    @Test
    fun aKeywordWithPunctuationIsHighlightedAsItStands() {
        val view = TextView(RuntimeEnvironment.getApplication())
        TextStyleUtils.highlightMatches("C++", "C++ in a week", view)
        assertEquals("C++ in a week", view.text.toString())
    }
}
