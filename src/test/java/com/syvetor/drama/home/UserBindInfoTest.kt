package com.syvetor.drama.home

import android.os.Looper
import com.syvetor.basis.utils.AppContext
import com.syvetor.drama.datacenter.DramaListResult
import com.syvetor.drama.datacenter.DramaRecord
import com.syvetor.drama.model.UserDataResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

// Binding an account (J11) from the home badge: ComponentManager's account provider answers not signed in, so the
// presenter shows its message and the badge keeps its default (no bound icon is handed to the view).
@RunWith(RobolectricTestRunner::class)
class UserBindInfoTest {
    @Test
    fun bindingAnswersNotSignedInAndTheBadgeKeepsItsDefault() {
        AppContext.init(RuntimeEnvironment.getApplication())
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
        assertTrue(ShadowToast.shownToastCount() > 0)
        assertEquals(0, icons)
    }
}
