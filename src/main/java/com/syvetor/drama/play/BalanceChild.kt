package com.syvetor.drama.play

import android.view.ViewGroup
import com.syvetor.drama.model.UserProfile

/** One of the balance views that DramaBalanceView shows by withdraw version (DramaBalanceView1, DramaBalanceView2). */
interface BalanceChild {
    fun hideChild() {}

    fun setChildEnabled(enabled: Boolean)

    /** Plays the ticket and red packet flying from the two bounds in layout into this view. */
    fun showInGroup(layout: ViewGroup, rightIconLocation: IntArray?, actionIconSize: IntArray?, tempProfile: UserProfile)

    fun refresh()

    fun showWithdrawGuide() {}
}
