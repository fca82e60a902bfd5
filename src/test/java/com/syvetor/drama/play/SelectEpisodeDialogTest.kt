package com.syvetor.drama.play

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.syvetor.basis.net.IndexServer
import com.syvetor.drama.R
import com.syvetor.drama.datacenter.DramaRecord
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.DramaInfo

// The episode dialog shows the drama's title and episode count and makes one page of 21 episodes a tab; marking
// the current episode's tab stops at its hidden text colour (Color.parseColor("") at SelectEpisodeDialog.kt:73), so
// the pages with each episode's lock mark are never shown.
@RunWith(RobolectricTestRunner::class)
class SelectEpisodeDialogTest {
    @Test
    fun theDialogPagesTheEpisodesAndStopsAtTheCurrentTabColour() = IndexServer().use {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val record = DramaRecord().apply {
            gzdpDrama = DramaInfo().apply { dramaId = 1005; title = "Paper Boats"; totalCount = 25; status = 0; currentEpisode = 3 }
            episodes = (1..25).map { DramaRecord.Episode.createEpisode(it, it > 2) }
        }
        val chosen = mutableListOf<Int>()
        val listener = object : SelectEpisodeDialog.OnChooseListener {
            override fun onChoose(episode: Int, description: String) { chosen += episode }
        }
        val dialog = SelectEpisodeDialog(activity, record, listener, listener, listener)
        val stop = assertThrows(StringIndexOutOfBoundsException::class.java) { dialog.show() }
        assertNotNull(stop.stackTrace.firstOrNull { it.className == SelectEpisodeDialog::class.java.name && it.lineNumber == 73 })
        assertEquals("Paper Boats", dialog.requireViewById<TextView>(R.id.drama_title).text.toString())
        assertEquals("25", dialog.requireViewById<TextView>(R.id.drama_episode_total).text.toString())
        assertEquals(2, dialog.requireViewById<ViewPager2>(R.id.tab_episode_view_pager).adapter!!.itemCount)
        assertEquals(emptyList<Int>(), chosen)
    }
}
