/*
 * Checks ListChunker.chunk on an uneven split, an even split and an empty list.
 */
package com.syvetor.drama.util

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The episode picker splits a drama's episodes into tabs of 21 (SelectEpisodeDialog).
@RunWith(RobolectricTestRunner::class)
class ListChunkerTest {
    @Test
    fun splitsEpisodesIntoFullTabsAndARemainder() {
        val episodes = (1..45).toList()
        val tabs = ListChunker.chunk(episodes, 21)
        // 45 = 21 + 21 + 3, so the last chunk is short rather than padded, and it starts at 43.
        assertEquals(listOf(21, 21, 3), tabs.map { it.size })
        assertEquals(43, tabs[2].first())
        assertEquals(listOf(listOf(1, 2), listOf(3, 4)), ListChunker.chunk(listOf(1, 2, 3, 4), 2))
        // Empty input gives no chunks, not one empty chunk.
        assertEquals(emptyList<List<Int>>(), ListChunker.chunk(emptyList<Int>(), 21))
    }
}
