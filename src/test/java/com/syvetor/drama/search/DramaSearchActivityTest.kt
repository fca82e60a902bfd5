package com.syvetor.drama.search

import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

// The search screen, as DramaSearchActivity.startActivity opens it, stops in initView at its first hidden colour
// (DramaSearchActivity.kt:82, Color.parseColor of the empty string throws StringIndexOutOfBoundsException); its presenter's search runs on (DramaSearchPresenterTest).
@RunWith(RobolectricTestRunner::class)
class DramaSearchActivityTest {
    @Test
    fun theScreenStopsAtItsHiddenNavigationBarColour() {
        val error = assertThrows(StringIndexOutOfBoundsException::class.java) {
            Robolectric.buildActivity(DramaSearchActivity::class.java).setup()
        }
        assert(error.stackTrace.any { it.className == DramaSearchActivity::class.java.name && it.methodName == "initView" && it.lineNumber == 82 })
    }
}
