/*
 * Holds a nullable view reference, requests balance from `DataCenter` and forwards the result only
 * while a view is set. `destroy` clears that reference, so balance results arriving afterwards are
 * dropped.
 */
package com.syvetor.drama.home.kuaishou

import com.syvetor.drama.datacenter.DataCenter
import unnamed.MvpPresenter

class DramaKSHomePresenter: MvpPresenter {
    private var view: DramaKSHomeView? = null

    override fun pause() {
    }

    override fun resume() {
    }

    override fun destroy() {
        view = null
    }

    fun requestBalanceInfo(){
        DataCenter.instance.getBalanceInfo {
            getView()?.balanceInfoCallback(it)
        }
    }

    fun setView(view: DramaKSHomeView?) {
        this.view = view
    }

    fun getView(): DramaKSHomeView? {
        return this.view
    }
}
