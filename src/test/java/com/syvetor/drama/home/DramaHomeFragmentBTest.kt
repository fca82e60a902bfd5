/*
 * Feeds DramaHomeFragmentB's history callback twice with records of one drama, then reads its
 * private recentWatchList by reflection to check that only the later record remains.
 */
package com.syvetor.drama.home

import com.syvetor.drama.datacenter.DramaRecord
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.DramaInfo

// Home page B's recently watched row takes the history that DataCenter hands on.
@RunWith(RobolectricTestRunner::class)
class DramaHomeFragmentBTest {
    /**
     * Records differ only in last viewed episode and time; drama id 7 is shared, so both calls
     * describe the same drama.
     */
    private fun watched(episode: Int, time: String) = DramaRecord().apply {
        gzdpDrama = DramaInfo().apply { dramaId = 7 }
        lastViewNo = episode
        lastViewTime = time
    }

    @Test
    fun aLaterWatchOfTheSameDramaReplacesTheRecentRow() {
        val home = DramaHomeFragmentB()
        home.dramaListHistoryCallback(listOf(watched(1, "10:00")))
        val later = watched(3, "10:20")
        home.dramaListHistoryCallback(listOf(later))
        val recent = DramaHomeFragmentB::class.java.getDeclaredField("recentWatchList").apply { isAccessible = true }
        assertEquals(listOf(later), recent.get(home))
    }
}
