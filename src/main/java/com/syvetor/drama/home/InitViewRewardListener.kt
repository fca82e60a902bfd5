package com.syvetor.drama.home

import androidx.fragment.app.Fragment
import com.syvetor.drama.constant.DramaRouterPath

/** Kept by DataCenter when the home page's withdraw button is tapped: opens the withdraw page from that page. */
class InitViewRewardListener(private val fragment: Fragment) : () -> Unit {
    override fun invoke() {
        DramaRouterPath.jumpToWithDraw(fragment.activity)
    }
}
