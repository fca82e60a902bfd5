package com.syvetor.drama.home

import android.app.Activity
import android.content.pm.PackageInfo
import android.os.Looper
import com.syvetor.basis.utils.AppContext
import com.syvetor.drama.datacenter.DramaListResult
import com.syvetor.drama.datacenter.DramaRecord
import com.syvetor.drama.model.UserDataResponse
import com.telmeno.core.adcore.core.AdConfig
import com.telmeno.core.adcore.core.AdCoreManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

// Binding an account from the home badge: ComponentManager's account provider asks WeChat through the app's
// sign-in (LoginManager -> LoginPayManager -> WeixinAuthHelper), whose stand-in answers not signed in, so the presenter
// shows its message and the badge keeps its default (no bound icon is handed to the view).
@RunWith(RobolectricTestRunner::class)
class UserBindInfoTest {
    @Test
    fun bindingAnswersNotSignedInAndTheBadgeKeepsItsDefault() {
        val app = RuntimeEnvironment.getApplication()
        AppContext.init(app)
        // the ad core's tracker keeps the front activity (from the start, after the consent); WeChat is installed
        AdCoreManager.init(app, AdConfig.newBuilder().productId("p").build())
        Robolectric.buildActivity(Activity::class.java).setup()
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        var icons = 0
        val presenter = DramaHomePresenter().apply {
            view = object : HomeView {
                override fun userModeCallback(userMode: String?) {}
                override fun userLevelCallback(userLevel: Int) {}
                override fun dramaListHistoryCallback(dramaList: List<DramaRecord>) {}
                override fun allDramaListByHeatTypeCallback(dramaList: List<DramaListResult>) {}
                override fun balanceInfoCallback(balanceInfo: UserDataResponse.BalanceInfo) {}
                override fun userBindInfoCallback(userIconUrl: String?) { icons++ }
                override fun showLoading() {}
                override fun hideLoading() {}
            }
        }
        assertTrue(AppContext.isNetworkConnected(AppContext.getApplication())) // so the toast is the account's answer
        presenter.requestUserBindInfo()
        presenter.refreshUserBindInfo(false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, ShadowToast.shownToastCount())
        assertEquals(0, icons)
    }
}
