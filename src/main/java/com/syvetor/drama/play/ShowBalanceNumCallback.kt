/*
 * Takes the fetched balance info, dims the view, and starts the balance number animation toward
 * the balance icon's bounds.
 */
package com.syvetor.drama.play

import com.syvetor.drama.model.UserDataResponse
import com.syvetor.drama.util.NumberUtils
import com.syvetor.drama.util.ViewBoundsHelper
import unnamed.Callback2

/**
 * 展示用户余额
 */
internal class ShowBalanceNumCallback(
    private val view: RadarRedPacketsView,
    private val addBalance: String
) : Callback2<UserDataResponse.BalanceInfo, Unit> {
    override fun invoke(balanceInfo: UserDataResponse.BalanceInfo) {
        view.alpha = 0.6f
        // The starting number is subtractBig of the shown balance and the added amount, then
        // formatted; the added amount and the fixed 8f are passed separately.
        view.animateBalanceNum(
            NumberUtils.formatNumberString(
                NumberUtils.subtractBig(
                    balanceInfo.showBalance,
                    addBalance
                ).toString()
            ),
            addBalance,
            ViewBoundsHelper.getViewBounds(view.getBalanceIcon()), 8f
        )
    }
}
