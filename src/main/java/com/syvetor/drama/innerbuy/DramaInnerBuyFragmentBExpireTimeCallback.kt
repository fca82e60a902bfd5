/*
 * Pushes each expire-time string into the B fragment's stayDialog; nothing is set while that
 * dialog is null.
 */
package com.syvetor.drama.innerbuy

import unnamed.Callback2

internal class DramaInnerBuyFragmentBExpireTimeCallback(
    val b: DramaInnerBuyFragmentB
) : Callback2<String, kotlin.Unit> {
    override fun invoke(p1: String) {
        b.stayDialog?.expireTime = p1
    }

}
