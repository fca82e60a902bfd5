/*
 * Pushes each expire-time string into the fragment's stayDialog; nothing is set while that dialog
 * is null.
 */
package com.syvetor.drama.innerbuy

import unnamed.Callback2

internal class DramaInnerBuyFragmentExpireTimeCallback(
    val fragment: DramaInnerBuyFragment
) : Callback2<String, kotlin.Unit> {
    override fun invoke(p1: String) {
        fragment.stayDialog?.expireTime = p1
    }

}
