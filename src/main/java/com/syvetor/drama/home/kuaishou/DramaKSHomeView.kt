/*
 * Kuaishou home screen callbacks: balance data and showing or hiding loading.
 */
package com.syvetor.drama.home.kuaishou

import com.syvetor.drama.model.UserDataResponse

interface DramaKSHomeView {
    fun balanceInfoCallback(balanceInfo: UserDataResponse.BalanceInfo)
    fun showLoading()
    fun hideLoading()
}
