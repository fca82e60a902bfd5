/*
 * Requests the heat-type drama list from DataCenter and passes the result to the attached view.
 * After destroy clears view, the safe call drops late results.
 */
package com.syvetor.drama.home

import com.syvetor.drama.datacenter.DataCenter
import unnamed.MvpPresenter

class DramaHomeDetailPresenter : MvpPresenter {

    var view: HeatTypeListCallback? = null

    fun requestAllDramaListByHeatType(){
        DataCenter.getInstance().requestAllDramaListByHeatType { result ->
            view?.allDramaListByHeatTypeCallback(result)
        }
    }

    override fun resume() {
    }

    override fun pause() {
    }

    override fun destroy() {
        view = null
    }


}
