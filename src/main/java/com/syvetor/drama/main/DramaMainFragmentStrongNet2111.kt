/*
 * Boolean callback that sends a popup-click report for firstDrama through DramaPopTracker only
 * when it is given true.
 */
package com.syvetor.drama.main

import com.syvetor.drama.datacenter.DramaRecord
import com.syvetor.vipgift.StringDecoder
import kotlin.jvm.internal.Lambda
import unnamed.Callback2
import unnamed.DramaPopTracker

internal class DramaMainFragmentStrongNet2111(
    private val firstDrama: DramaRecord
) : Lambda<Unit>(1), Callback2<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        // This callback is handed to UserUtil.isWithdrawGuideTestGroup by
        // DramaMainFragmentStrongNet211, so p1 is whatever that check passes back, and false does
        // nothing.
        if (p1) {
            DramaPopTracker.reportPopupClick(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                firstDrama
            )
        }
    }

}
