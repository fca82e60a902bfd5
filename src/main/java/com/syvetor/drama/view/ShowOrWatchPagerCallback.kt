/*
 * Same routing as ShowOrWatchCallback: true calls view.showDrama(), and false calls
 * view.goToWatch().
 */
package com.syvetor.drama.view

import unnamed.Callback2

internal class ShowOrWatchPagerCallback(private val view: NewUserTipView) : Callback2<Boolean, Unit> {
    override fun invoke(showDrama: Boolean) {
        if(showDrama){
            view.showDrama()
        }else {
            view.goToWatch()
        }
    }
}
