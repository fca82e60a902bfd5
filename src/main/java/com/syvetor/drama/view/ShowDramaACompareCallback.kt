/*
 * Listens to a compare task's load for NewUserTipView. When loading starts, it shows the task and
 * removes it from ACompareLoadCenter. On an error or a close, it resets the view's ad state and
 * moves on to watching.
 */
package com.syvetor.drama.view

import com.syvetor.basis.componentprovider.config.LoadCallback
import com.syvetor.drama.a.ACompareLoadCenter
import com.syvetor.vipgift.StringDecoder

class ShowDramaACompareCallback(
    private val view: NewUserTipView,
    private val loader: ACompareLoadCenter.CompareTask) :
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
        ACompareLoadCenter.instance.showCompare(loader)
        // The task is removed only after showCompare has been called for it.
        ACompareLoadCenter.instance.removeTask(loader)
    }

    override fun onClose() {
        super.onClose()
        view.resetAdState()
        view.goToWatch()
    }

    override fun onExposure() {
        super.onExposure()
        // Exposure only asks the view whether to show a toast, and leaves the ad state as it is.
        view.checkShowToast()
    }
}
