/*
 * Configures and shows the radar dialog for the added balance. The dialog's go and close actions
 * are wrapped in StartGoRunnable and StartCloseRunnable, built from the same balance, cache,
 * active flag and close function. The view's state is reset before the dialog is shown.
 */
package com.syvetor.drama.play

import com.syvetor.basis.componentprovider.toggle.bean.ValidCache
import unnamed.TernaryCallback
import unnamed.ViewSupplier

/**
 * 添加余额
 */
internal class StartCallback(
    private val view: RadarRedPacketsView,
    private val addBalance: String,
    private val validCache: ValidCache,
    private val active: Boolean,
    private val showRadarRedPacketsDialogCloseFun: ViewSupplier<Unit>
) : TernaryCallback<IntArray, ViewSupplier<Unit>, ViewSupplier<Unit>, Unit> {
    override fun invoke(
        rect: IntArray,
        goRunnable: ViewSupplier<Unit>,
        closeRunnable: ViewSupplier<Unit>
    ) {
        view.getRadarDialog().setAddBalance(addBalance)
        view.getRadarDialog().setGoRunnable(
            StartGoRunnable(
                closeRunnable,
                view,
                validCache,
                active,
                showRadarRedPacketsDialogCloseFun,
                addBalance
            )
        )
        view.getRadarDialog().setCloseRunnable(
            StartCloseRunnable(
                goRunnable,
                view,
                showRadarRedPacketsDialogCloseFun,
                addBalance,
                validCache,
                active
            )
        )
        // The int array from the caller is passed to the dialog's xy() before show(), so it is in
        // place when the dialog appears.
        view.getRadarDialog().xy(rect)
        // Reports the added balance, the cached amount as text and the active flag; if
        // finishCallback is null, this step is skipped.
        view.finishCallback?.invoke(addBalance, validCache.amount.toString(), active)
        view.resetState()
        view.getRadarDialog().show()
    }
}
