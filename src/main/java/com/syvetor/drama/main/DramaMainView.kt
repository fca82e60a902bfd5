/*
 * Contract between the main drama screen and its presenter. The presenter drives the screen
 * through it: tab pages, two separate new-user red pocket loading views, tips, a dialog, a float
 * window, award results and the inner buy page.
 */
package com.syvetor.drama.main

import com.syvetor.drama.model.UserLevelInfo

interface DramaMainView {
    fun showTabPage(mainTabs: List<FragmentState>)

    fun showNewUserRedPocketDialog()

    fun showNewUserRedPocketLoadingView()

    fun dismissNewUserRedPocketLoadingView()

    fun showNewUserRedPocketLoadingView2()

    fun dismissNewUserRedPocketLoadingView2()

    fun showNewUserUnLockSuccessTip()

    fun showFloatWindow()

    fun receiveAward(success: Boolean, userLevel: UserLevelInfo?)

    fun goToInnerBuyPage(isNewUser: Boolean)

    fun showNewUserTip(show: Boolean)
}
