package com.syvetor.drama.fuli

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.exception.HandlerException
import com.syvetor.basis.utils.AppContext
import com.syvetor.drama.mine.DramaMineFragment
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// The welfare tab and mine tab: each tab opens the H5 page (wallet / login path) in a web fragment whose
// route is hidden, so ARouter.build("") stops the tab (DramaFuliFragment.kt:27, DramaMineFragment.kt:31).
@RunWith(RobolectricTestRunner::class)
class WebTabsTest {
    private fun stopsAt(tab: Fragment, line: Int) {
        AppContext.init(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val stop = assertThrows(HandlerException::class.java) {
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        }
        assertNotNull(stop.stackTrace.firstOrNull { it.className.startsWith(tab.javaClass.name) && it.lineNumber == line })
    }

    @Test
    fun theWelfareTabStopsAtItsWebRoute() = stopsAt(DramaFuliFragment(), 27)

    @Test
    fun theMineTabStopsAtItsWebRoute() = stopsAt(DramaMineFragment(), 31)
}
