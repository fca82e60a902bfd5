package com.hh.pangle

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.hh.pangle.center.PangleContentADHelper
import com.syvetor.basis.componentprovider.thridggsdk.DpWidgetData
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
import unnamed.DramaInfo
import unnamed.DrawWidget
import unnamed.IGZDPDramaListener

// The dramas, news and draw videos that ThirdGGSdkService hands out through PangleContentADHelper and its loaders,
// served by the content stand-ins from stubs/content-catalogue.json.
@RunWith(RobolectricTestRunner::class)
class PangleContentTest {
    private val app = RuntimeEnvironment.getApplication()
    private val helper = PangleContentADHelper.getInstance()
    private val catalogueTitles = listOf("The Tin Kite", "Seven Lanterns Street", "Salt and Copper", "The Clockmaker's Apprentice", "Paper Boats")

    @Before
    fun agreeToPrivacy() {
        // the content SDKs start only once the user has agreed to the privacy terms
        app.getSharedPreferences("basis_app_config", 0).edit().putBoolean("privacy_agreed", true).commit()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun show(fragment: Fragment): List<String> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle()
        return texts(fragment.requireView())
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun findText(view: View, text: String): View? = when (view) {
        is TextView -> view.takeIf { it.text.toString().startsWith(text) }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun pangleDramasListAllAndByIdAndUnknownIdGivesNone() {
        var all: List<DramaInfo>? = null
        helper.requestAllDramas(app) { all = it }
        idle()
        assertEquals(catalogueTitles, all!!.map { it.title })
        assertEquals(5, all!![0].totalCount)

        var byIds: List<DramaInfo>? = null
        helper.requestDramasByIds(app, mutableListOf(1003L, 424242L)) { byIds = it }
        var unknown: DramaInfo? = DramaInfo()
        helper.requestDramaById(app, 424242L) { unknown = it }
        idle()
        assertEquals(listOf("Salt and Copper"), byIds!!.map { it.title })
        assertNull(unknown)
    }

    @Test
    fun dramaDetailShowsEpisodesAndALockedEpisodeWaitsForTheUnlock() {
        var drama: DramaInfo? = null
        helper.requestDramaById(app, 1001L) { drama = it }
        idle()
        var locked: IGZDPDramaListener.AdCallback? = null
        val playing = mutableListOf<Int>()
        val listener = object : IGZDPDramaListener() {
            override fun onDPVideoPlay(map: MutableMap<String, Any>?) {
                playing.add(map!!["index"] as Int)
            }

            override fun showAdIfNeeded(drama: DramaInfo?, callback: AdCallback?, map: MutableMap<String, Any>?) {
                locked = callback
            }
        }
        var widget: DpWidgetData? = null
        helper.createDramaDetail(app, drama!!, 0, 0, null, listener) { widget = it }
        idle()
        val lines = show(widget!!.fragment)
        assertTrue(lines.any { it.startsWith("Episode 1/5: The kite on the roof") })
        assertTrue(lines.contains("  5. Wind from the east"))
        assertEquals(listOf(1), playing)

        // the catalogue gives two free episodes: the third waits until the app says the reward arrived
        widget!!.setCurrentDramaIndex(3)
        assertEquals(listOf(1), playing)
        locked!!.onDramaRewardArrived()
        assertEquals(listOf(1, 3), playing)
        assertEquals(3, widget!!.currentDramaIndex)
    }

    @Test
    fun kuaishouDramasListPageAndByIdAndOpenOnePlayerPage() {
        var page: List<DramaItem>? = null
        helper.requestKsDramaPage(app, 77L, 1, 30) { page = it }
        var all: List<DramaItem>? = null
        helper.fetchKsDramaInfo(app, 77L) { all = it }
        var unknown: DramaItem? = DramaItem()
        helper.loadKsContentPage(app, 77L, 424242L) { unknown = it }
        idle()
        assertEquals(catalogueTitles, page!!.map { it.tubeName })
        assertEquals(catalogueTitles, all!!.map { it.tubeName })
        assertNull(unknown)

        val clicked = mutableListOf<DramaItem?>()
        helper.createKsPage(app, 77L, 0, 0) { clicked.add(it) } // the home tab's tube page
        val entered = mutableListOf<DramaDetail?>()
        val pageListener = object : GZKsContentPage.PageListener {
            override fun onPageEnter(drama: DramaDetail?) { entered.add(drama) }
            override fun onPageLeave(drama: DramaDetail?) {}
            override fun onPagePause(drama: DramaDetail?) {}
            override fun onPageResume(drama: DramaDetail?) {}
        }
        val handle = helper.buildKsDramaPage(page!![3], pageListener, null, null)
        val lines = show(handle.fragment!!)
        assertTrue(lines.joinToString("\n"), lines.any { it.contains("One minute late") })
        assertEquals(1004L, entered.first()!!.tubeData.tubeId)
        assertEquals("The Clockmaker's Apprentice", entered.first()!!.drama.title)
        // a click on an episode hands the app the drama, which opens its player page again
        findText(handle.fragment!!.requireView(), "  2. The locked drawer")!!.performClick()
        assertEquals(1004L, clicked.single()!!.tubeId)
        assertEquals(1004L, clicked.single()!!.channelData.tubeId)
    }

    @Test
    fun newsOfOneChannelOpenAndAnUnknownChannelShowsNone() {
        var fragment: Fragment? = null
        helper.buildNewsOneTabWidget(app, "1080", ContentConfig()) { fragment = it }
        idle()
        val lines = show(fragment!!)
        assertTrue(lines.any { it.startsWith("A beginner's look at home networks") })
        assertTrue(lines.none { it.startsWith("Town library") })

        var tabs: Fragment? = null
        helper.buildNewsTabsWidget(app, ContentConfig()) { tabs = it }
        var none: Fragment? = null
        helper.buildNewsOneTabWidget(app, "0000", ContentConfig()) { none = it }
        idle()
        assertTrue(show(tabs!!).containsAll(listOf("[Recommended]", "[Technology]", "[Local]")))
        assertEquals(listOf("No news in this channel"), show(none!!))
    }

    @Test
    fun drawVideosShowOneDramaAPageAndTurnPages() {
        val reported = mutableListOf<Any?>()
        val drawWidget = object : DrawWidget {
            override fun createView(parent: ViewGroup): View = FrameLayout(parent.context)
            override fun onParamsReady(map: Map<String, Any>?) {}
            override fun onStateChanged(state: Int, map: Map<String, Any>?) {}
            override fun onCompleted(map: Map<String, Any>) {}
            override fun onReleased() {}
            override fun onItemExposed(view: View, list: MutableList<String>, index: Int, totalCount: Int, exposure: DrawWidget.Exposure, map: Map<String, Any>) {}
            override fun onEventReport(map: Map<String, Any>) { reported.add(map["drama_id"]) }
        }
        var fragment: Fragment? = null
        var config: DrawWidget.Config? = null
        helper.buildDrawWidget(app, true, 2, drawWidget) { f, c -> fragment = f; config = c }
        idle()
        val fragmentLines = show(fragment!!)
        assertTrue(fragmentLines.any { it.startsWith("The Tin Kite") })

        config!!.controller.previousPage() // no page before the first
        config!!.controller.nextPage()
        idle()
        assertEquals(listOf<Any?>(1001L, 1002L), reported)
        assertTrue(texts(fragment!!.requireView()).any { it.startsWith("Seven Lanterns Street") })
    }
}
