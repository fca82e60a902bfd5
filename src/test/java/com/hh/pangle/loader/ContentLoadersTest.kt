/*
 * Runs each content loader under Robolectric and checks what reaches the app: the lists and
 * lookups handed to callbacks, the text a shown fragment renders, and the callbacks fired by
 * playing, unlocking, clicking and turning pages. Loader results arrive only once the main looper
 * is idled, so each test queues its requests, calls idle, then asserts. The helpers show a
 * fragment in a fresh activity and read its text depth-first, so assertions match rendered lines
 * rather than view ids.
 */
package com.hh.pangle.loader

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPSdkConfig
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.DramaDetail
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.DramaItem
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.GZKsContentPage
import com.telmeno.core.contentsdk.base.model.ContentConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.DramaInfo
import unnamed.DrawWidget
import unnamed.IGZDPDramaListener

// The dramas, news and draw videos that the loaders behind ThirdGGSdkService hand out, served by the content stand-ins
// from stubs/content-catalogue.json.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContentLoadersTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * This is the catalogue order every list below must return. The ids asserted in the tests line
     * up as 1001 plus the position here, so 1003 is Salt and Copper and 1004 is The Clockmaker's
     * Apprentice.
     */
    private val catalogueTitles = listOf("The Tin Kite", "Seven Lanterns Street", "Salt and Copper", "The Clockmaker's Apprentice", "Paper Boats")

    /**
     * Runs before every test, so each loader finds the SDK already started; idle then runs
     * whatever the start posted to the main looper.
     */
    @Before
    fun startPangleSdk() {
        // as PangleContentADHelper starts it before the first request
        DPSdk.init(app, "", DPSdkConfig.Builder().build())
        DPSdk.start { _, _ -> }
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Each call builds a new activity, so shown fragments never share one. commitNow attaches the
     * fragment at once, and idle lets its posted work run before the view is returned.
     */
    private fun show(fragment: Fragment): View {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle()
        return fragment.requireView()
    }

    /**
     * Collects text depth-first in child order, so the list follows the order of the lines on
     * screen. Views that are neither text nor groups add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Finds the first text view, in child order, whose text starts with start. A leaf that does
     * not match becomes a plain new View, which first skips because it is not a TextView.
     */
    private fun line(view: View, start: String): View =
        if (view is ViewGroup) (0 until view.childCount).map { line(view.getChildAt(it), start) }.first { it is TextView }
        else view.takeIf { it is TextView && it.text.startsWith(start) } ?: View(app)

    @Test
    fun pangleDramasListAllAndByIdsAndAnUnknownIdGivesNone() {
        val loader = DramaLoader()
        var all: List<DramaInfo>? = null
        loader.requestAllDrama2 { all = it }
        var byIds: List<DramaInfo>? = null
        // Only 1003 is in the catalogue, so the unknown 424242 is dropped and one drama comes
        // back.
        loader.requestDramaList(listOf(1003L, 424242L)) { byIds = it }
        // Starts non-null so that assertNull proves the callback ran and handed back null, rather
        // than never running.
        var unknown: DramaInfo? = DramaInfo()
        loader.requestDrama2(424242L) { unknown = it }
        idle()
        assertEquals(catalogueTitles, all!!.map { it.title })
        assertEquals(listOf(5, 4, 6, 3, 4), all!!.map { it.totalCount })
        assertEquals(listOf("Salt and Copper"), byIds!!.map { it.title })
        assertNull(unknown)
    }

    @Test
    fun dramaDetailShowsTheEpisodesAndALockedEpisodeWaitsForTheUnlock() {
        val loader = DramaLoader()
        var drama: DramaInfo? = null
        loader.requestDrama2(1001L) { drama = it }
        idle()
        var locked: IGZDPDramaListener.AdCallback? = null
        val played = mutableListOf<Int>()
        // showAdIfNeeded keeps the callback instead of calling it, which holds episode 3 back
        // until the test answers. Episode indices reported to onDPVideoPlay count from 1, as the
        // Episode 1/5 line shows.
        val widget = loader.createDramaDetailWidget(drama!!, 0, 0, null, object : IGZDPDramaListener() {
            override fun onDPVideoPlay(map: MutableMap<String, Any>?) {
                played.add(map!!["index"] as Int)
            }

            override fun showAdIfNeeded(drama: DramaInfo?, callback: AdCallback?, map: MutableMap<String, Any>?) {
                assertEquals(1001L, drama!!.dramaId)
                locked = callback
            }
        })
        val lines = texts(show(widget.fragment))
        assertTrue(lines.any { it.startsWith("Episode 1/5: The kite on the roof") })
        assertTrue(lines.contains("  5. Wind from the east"))
        assertEquals(listOf(1), played)

        // the catalogue gives two free episodes: the third plays once the app says the reward arrived
        widget.setCurrentDramaIndex(3)
        assertEquals(listOf(1), played)
        locked!!.onDramaRewardArrived()
        assertEquals(listOf(1, 3), played)
        assertEquals(3, widget.currentDramaIndex)
    }

    @Test
    fun kuaishouDramasListAndAnUnknownIdGivesNoneAndAClickedDramaOpensItsPlayerPage() {
        val loader = DramaKSLoader()
        val clicked = mutableListOf<DramaItem?>()
        // The click listener is registered here, but it only fires in the click step at the end of
        // this test.
        loader.loadTubePage2(app, 77L, 0, 0) { clicked.add(it) } // the home tab's tube page
        var page: List<DramaItem>? = null
        // Page 1 with room for 30 holds all five dramas.
        loader.requestTube(app, 77L, 1, 30) { page = it }
        var all: List<DramaItem>? = null
        loader.requestDramas(app, 77L) { all = it }
        var unknown: DramaItem? = DramaItem()
        loader.requestKSDrama(app, 77L, 424242L) { unknown = it }
        idle()
        assertEquals(catalogueTitles, page!!.map { it.tubeName })
        assertEquals(catalogueTitles, all!!.map { it.tubeName })
        assertNull(unknown)

        val entered = mutableListOf<DramaDetail?>()
        val pageListener = object : GZKsContentPage.PageListener {
            override fun onPageEnter(drama: DramaDetail?) { entered.add(drama) }
            override fun onPageLeave(drama: DramaDetail?) {}
            override fun onPagePause(drama: DramaDetail?) {}
            override fun onPageResume(drama: DramaDetail?) {}
        }
        // page[3] is the fourth drama, 1004, whose page lists three episodes.
        val view = show(loader.loadChannelContentPage(page!![3], pageListener, null, null).fragment!!)
        assertTrue(texts(view).any { it.startsWith("Episode 1/3: One minute late") })
        assertEquals(1004L, entered.first()!!.tubeData.tubeId)
        assertEquals("The Clockmaker's Apprentice", entered.first()!!.drama.title)

        // a click on an episode hands the app the drama with what opens its player page
        line(view, "  2. The locked drawer").performClick()
        // single() also proves the click was reported exactly once.
        assertEquals(1004L, clicked.single()!!.tubeId)
        assertEquals(1004L, clicked.single()!!.channelData.tubeId)
    }

    @Test
    fun aNewsTabListsItsChannelsNewsAndOpensAnItemAndAnUnknownChannelHasNone() {
        // the news events carry the device info of the ad core, which is up from the start (ComponentManager's Tasks.init)
        com.telmeno.core.adcore.core.AdCoreManager.init(app, com.telmeno.core.adcore.core.AdConfig.newBuilder().productId("p").build())
        val tab = NewsFragmentLoader().createSingleNewsTab("1080", ContentConfig())
        val view = show(tab)
        // Only this channel's items may appear; the Town library line checks that an item is left
        // out.
        assertTrue(texts(view).toString(), texts(view).any { it.startsWith("A beginner's look at home networks") })
        assertTrue(texts(view).none { it.startsWith("Town library") })
        line(view, "Keeping old laptops useful").performClick()
        idle()
        // The tab's view is read again after the click, because opening the item changes what the
        // tab shows.
        assertTrue(texts(tab.requireView()).contains("Three light systems for older machines."))

        val tabs = texts(show(NewsFragmentLoader().createNewsTabs2(ContentConfig())))
        assertTrue(tabs.toString(), tabs.containsAll(listOf("[Recommended]", "[Technology]", "[Local]")))
        // An unknown channel renders one placeholder line and nothing else.
        assertEquals(listOf("No news in this channel"), texts(show(NewsFragmentLoader().createSingleNewsTab("9999", ContentConfig()))))
    }

    @Test
    fun drawVideosShowOneDramaAPageAndTurnPages() {
        val reported = mutableListOf<Any?>()
        // Only onEventReport records anything; each report's drama_id shows which drama a page
        // turn reached.
        val holder = DrawWidgetLoader().createDrawWidget(true, 2, object : DrawWidget {
            override fun createView(parent: ViewGroup): View = FrameLayout(parent.context)
            override fun onParamsReady(map: Map<String, Any>?) {}
            override fun onStateChanged(state: Int, map: Map<String, Any>?) {}
            override fun onCompleted(map: Map<String, Any>) {}
            override fun onReleased() {}
            override fun onItemExposed(view: View, list: MutableList<String>, index: Int, totalCount: Int, exposure: DrawWidget.Exposure, map: Map<String, Any>) {}
            override fun onEventReport(map: Map<String, Any>) { reported.add(map["drama_id"]) }
        })
        val view = show(holder.fragment!!)
        assertTrue(texts(view).any { it.startsWith("The Tin Kite") })

        holder.previousPage() // there is no page before the first
        holder.nextPage()
        holder.nextPage()
        idle()
        // Three reports for three pages: the first page gives 1001, each nextPage adds the next
        // id, and the earlier previousPage added none.
        assertEquals(listOf<Any?>(1001L, 1002L, 1003L), reported)
        assertTrue(texts(holder.fragment!!.requireView()).any { it.startsWith("Salt and Copper") })
    }
}
