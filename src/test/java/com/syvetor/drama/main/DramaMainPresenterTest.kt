package com.syvetor.drama.main

import android.app.Activity
import android.os.Looper
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.net.IndexServer
import com.syvetor.drama.model.UserLevelInfo
import com.syvetor.drama.util.OperateModeUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

// The main page's first-run flow, with the ad core started as the start starts it. The index reply is unreadable
// (FileUtils2's hidden charset), so the user is no member and the flow takes the normal mode: it loads the new-user
// inner-screen ad, whose position config no reply can give (JsonApiRequest's hidden keys); the ad core's failure
// reaches AdLoader2's listener, and the page is told not to show the new-user tip (no lottery/level-withdraw version).
@RunWith(RobolectricTestRunner::class)
class DramaMainPresenterTest {
    @Test
    fun firstRunFlowFailsTheAdThenHidesTheNewUserTip() = IndexServer().use {
        ComponentManager.getInstance().bootstrap.init(RuntimeEnvironment.getApplication())
        val tips = mutableListOf<Boolean>()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        DramaMainPresenter().apply {
            view = object : DramaMainView {
                override fun showTabPage(mainTabs: List<FragmentState>) {}
                override fun showNewUserRedPocketDialog() {}
                override fun showNewUserRedPocketLoadingView() {}
                override fun dismissNewUserRedPocketLoadingView() {}
                override fun showNewUserRedPocketLoadingView2() {}
                override fun dismissNewUserRedPocketLoadingView2() {}
                override fun showNewUserUnLockSuccessTip() {}
                override fun showFloatWindow() {}
                override fun receiveAward(success: Boolean, userLevel: UserLevelInfo?) {}
                override fun goToInnerBuyPage(isNewUser: Boolean) {}
                override fun showNewUserTip(show: Boolean) { tips += show }
            }
        }.startMainFlow(activity)
        IndexServer.await {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            tips.isNotEmpty()
        }
        assertEquals(OperateModeUtil.MODE_NORMAL, OperateModeUtil.operateMode)
        assertEquals(listOf(false), tips)
    }
}
