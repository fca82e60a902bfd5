/*
 * Callbacks the home screen implements to receive the results requested through
 * DramaHomePresenter.
 */
package com.syvetor.drama.home

import com.syvetor.drama.datacenter.DramaListResult
import com.syvetor.drama.datacenter.DramaRecord
import com.syvetor.drama.model.UserDataResponse

interface HomeView {

    fun userModeCallback(userMode: String?)

    fun userLevelCallback(userLevel: Int)

    fun dramaListHistoryCallback(dramaList: List<DramaRecord>)

    fun allDramaListByHeatTypeCallback(dramaList: List<DramaListResult>)

    fun balanceInfoCallback(balanceInfo: UserDataResponse.BalanceInfo)

    /**
     * Receives an icon URL, or an empty string when no bind tip is set.
     */
    fun userBindInfoCallback(userIconUrl: String?)

    fun showLoading()

    fun hideLoading()
}
