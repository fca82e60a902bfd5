/*
 * Handles a failed award claim. Unless quiet is set, the presenter's view, if there is one, gets
 * receiveAward(false, null).
 */
package com.syvetor.drama.main

import com.syvetor.vipgift.StringDecoder

internal class ReceiveAwardFailHandler(
    private val quiet: Boolean,
    private val presenter: DramaMainPresenter,
) : ((String) -> Unit) {

    override fun invoke(error: String) {
        val logg = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        if (!quiet) {
            presenter.view?.receiveAward(false, null)
        }
    }

}
