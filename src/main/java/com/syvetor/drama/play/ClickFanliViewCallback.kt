/*
 * Handles the rebate click: it gives the red packet dialog the added balance and its close and
 * watch-video actions, reports success, resets the view state, and only then shows the dialog.
 */
package com.syvetor.drama.play

import unnamed.Callback2

/**
 * 点击返利后展示红包弹框
 */
internal class ClickFanliViewCallback(
    private val view: RadarRedPacketsView
) : Callback2<String, Unit> {
    override fun invoke(addBalance: String) {
        view.getRedPacketDialog().setAddBalance(addBalance)
        view.getRedPacketDialog().setCloseRunnable(
            ClickFanliCloseRunnable(
                view,
                addBalance
            )
        )
        view.getRedPacketDialog().setWatchVideoRunnable(ClickFanliWatchVideoRunnable(view, addBalance))
        view.successCallback?.invoke(addBalance)
        view.resetState()
        view.getRedPacketDialog().show()
    }
}
