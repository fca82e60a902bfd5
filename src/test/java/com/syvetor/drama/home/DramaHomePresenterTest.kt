package com.syvetor.drama.home

import com.syvetor.basis.net.IndexServer
import com.syvetor.drama.datacenter.DramaListResult
import com.syvetor.drama.datacenter.DramaRecord
import com.syvetor.drama.model.UserDataResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The home tab's presenter asks DataCenter for the dramas by heat type, which it builds from the content SDK's list
// and the heat types of the server's index. Reading the index reply stops at FileUtils2.gunzipToString's hidden charset
// name, so no heat type is known and the lists arrive empty (the home page shows no heat-type tabs).
@RunWith(RobolectricTestRunner::class)
class DramaHomePresenterTest {
    @Test
    fun heatTypeListsAskTheIndexAndArriveAtTheStop() = IndexServer().use {
        var lists: List<DramaListResult>? = null
        DramaHomePresenter().apply {
            view = object : HomeView {
                override fun userModeCallback(userMode: String?) {}
                override fun userLevelCallback(userLevel: Int) {}
                override fun dramaListHistoryCallback(dramaList: List<DramaRecord>) {}
                override fun allDramaListByHeatTypeCallback(dramaList: List<DramaListResult>) { lists = dramaList }
                override fun balanceInfoCallback(balanceInfo: UserDataResponse.BalanceInfo) {}
                override fun userBindInfoCallback(userIconUrl: String?) {}
                override fun showLoading() {}
                override fun hideLoading() {}
            }
        }.requestAllDramaListByHeatType()
        IndexServer.await { lists != null }
        assertEquals(emptyList<DramaListResult>(), lists)
    }
}
