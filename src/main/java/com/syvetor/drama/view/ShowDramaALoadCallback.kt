/*
 * Reacts to an AdLoader2 load for NewUserTipView. When loading starts, it resets the view's ad
 * state and shows the ad in the view's activity. On an error or a close, it resets the state and
 * moves the view on to watching.
 */
package com.syvetor.drama.view

import com.syvetor.basis.componentprovider.config.LoadCallback
import com.syvetor.drama.a.AdLoader2
import com.syvetor.vipgift.StringDecoder

class ShowDramaALoadCallback(
    private val view: NewUserTipView,
    private val loader: AdLoader2) :
    LoadCallback() {
    override fun onVipLoginOnceError(message: String?) {
        super.onVipLoginOnceError(message)
        StringDecoder.decode(byteArrayOf(),byteArrayOf())
        val tip = StringDecoder.decode(byteArrayOf(),byteArrayOf()) + message
        view.resetAdState()
        view.goToWatch()
    }

    override fun onStart() {
        super.onStart()
        view.resetAdState()
        loader.showAd(view.getActivity())
    }

    override fun onClose() {
        super.onClose()
        view.resetAdState()
        view.goToWatch()
    }

    override fun onExposure() {
        // Unlike the compare listener, exposure adds nothing to the base behaviour here.
        super.onExposure()
    }
}
