package com.syvetor.drama.home

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.syvetor.drama.R
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

// A home list page whose view is made again (as when its pager or the back stack brings it back) sets up its new
// list as it did the first one.
@RunWith(RobolectricTestRunner::class)
class DramaHomeDetailFragmentTest {
    @Test
    fun aRemadeViewGetsItsListSetUpAgain() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = DramaHomeDetailFragment.newInstance("t").apply { dramaList = emptyList() }
        val fragments = activity.supportFragmentManager
        fragments.beginTransaction().add(android.R.id.content, page).commitNow()
        fragments.beginTransaction().detach(page).commitNow()
        fragments.beginTransaction().attach(page).commitNow()
        val list = page.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        assertNotNull(list.adapter)
        assertNotNull(list.layoutManager)
    }
}
