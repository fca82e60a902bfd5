/*
 * Shows the floating window through the presenter's view unless the callback reports success
 * together with status 2, in which case nothing is shown; the extra argument is never read.
 */
package com.syvetor.drama.main

import com.syvetor.vipgift.StringDecoder

internal class FloatWindowTernaryCallback(private val presenter: DramaMainPresenter) : (Boolean, Int, Int) -> Unit {
    override fun invoke(success: Boolean, status: Int, extra: Int) {
        if (success && status == 2) {
            // decoded values are not used
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        } else {
            // The ?. call skips showing when the presenter currently has no view.
            presenter.view?.showFloatWindow()
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
    }
}
