/*
 * When the added balance arrives, asks the view to show the balance increase, with a StartCallback
 * for the result and a StartFallback for the other path.
 */
package com.syvetor.drama.play

import com.syvetor.basis.componentprovider.toggle.bean.ValidCache
import unnamed.Callback2
import unnamed.ViewSupplier

/**
 * 收到新增余额后展示余额增加
 */
internal class StartInnerCallback(
    private val view: RadarRedPacketsView,
    private val active: Boolean,
    private val validCache: ValidCache,
    private val showRadarRedPacketsDialogCloseFun: ViewSupplier<Unit>
) : Callback2<String, Unit> {
    override fun invoke(addBalance: String) {
        // The first argument is the inverse of active, so an active call passes false and an
        // inactive one passes true.
        view.showBalanceAdd(
            !active,
            startCallback = StartCallback(
                view,
                addBalance,
                validCache,
                active,
                showRadarRedPacketsDialogCloseFun
            ),
            fallBack= StartFallback(
                view
            )
        )
    }
}
