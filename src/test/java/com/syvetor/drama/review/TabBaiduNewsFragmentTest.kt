package com.syvetor.drama.review

import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.Utils
import com.google.android.material.tabs.TabLayout
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.drama.R
import com.telmeno.core.adcore.core.AdConfig
import com.telmeno.core.adcore.core.AdCoreManager
import com.telmeno.core.contentsdk.base.ContentSettings
import com.telmeno.core.contentsdk.content.ContentSdk
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// Review news tabs: the Baidu news tab lays out its tab strip and pager and asks the content provider for its
// channels; the content SDK fetches the content id's config from its own host, which is hidden
// (NetworkErrors.getOfflineTip), so OkHttp refuses the URL at OkHttpJsonRequest.java:40.
@RunWith(RobolectricTestRunner::class)
class TabBaiduNewsFragmentTest {
    @Test
    fun theNewsTabAsksTheContentSdkForItsChannelsUpToTheHiddenHost() {
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        AdCoreManager.init(app, AdConfig.newBuilder().build())
        ContentSdk.init(app, ContentSettings.newBuilder().build())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = TabBaiduNewsFragment.newInstance()
        val stop = assertThrows(IllegalArgumentException::class.java) {
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        }
        assertNotNull(stop.stackTrace.firstOrNull { it.className.endsWith(".OkHttpJsonRequest") && it.lineNumber == 40 })
        assertNotNull(stop.stackTrace.firstOrNull { it.className.startsWith(ComponentManager.NewsContentProvider::class.java.name) })
        assertNotNull(fragment.requireView().findViewById<TabLayout>(R.id.news_top_tab))
        assertNotNull(fragment.requireView().findViewById<ViewPager>(R.id.tab_news_view_pager))
    }
}
