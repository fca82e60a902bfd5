/*
 * Ignores both IntArray arguments and passes UserUtil.isWithdrawGuideTestGroup a
 * DramaMainFragmentStrongNet2111 for firstDrama, which reports a popup click when called back with
 * true.
 */
package com.syvetor.drama.main

import com.syvetor.drama.datacenter.DramaRecord
import com.syvetor.drama.util.UserUtil
import kotlin.jvm.internal.Lambda
import unnamed.BiResultCallback

internal class DramaMainFragmentStrongNet211(
    private val firstDrama: DramaRecord
) : Lambda<Unit>(2), BiResultCallback<IntArray?, IntArray?, Unit> {
    override fun invoke(p1: IntArray?, p2: IntArray?) {
        UserUtil.isWithdrawGuideTestGroup(
            DramaMainFragmentStrongNet2111(firstDrama)
        )
    }

}
