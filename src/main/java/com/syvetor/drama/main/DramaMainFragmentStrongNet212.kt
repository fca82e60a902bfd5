/*
 * Ignores its IntArray arguments and opens firstDrama's dramaId, in DramaCommonWebView when
 * isCanWithdraw is true and otherwise in DramaPlayActivity. In both cases it then hands
 * UserUtil.isWithdrawGuideTestGroup a DramaMainFragmentStrongNet2122 to report the popup click.
 */
package com.syvetor.drama.main

import com.syvetor.drama.datacenter.DramaRecord
import com.syvetor.drama.play.DramaPlayActivity
import com.syvetor.drama.util.UserUtil
import com.syvetor.drama.web.DramaCommonWebView
import com.syvetor.vipgift.StringDecoder
import kotlin.jvm.internal.Lambda
import unnamed.BiResultCallback

internal class DramaMainFragmentStrongNet212(
    private val isCanWithdraw: Boolean,
    private val firstDrama: DramaRecord,
    private val fragment: DramaMainFragment,
    private val typeName: String
) : Lambda<Unit>(2), BiResultCallback<IntArray?, IntArray?, Unit> {
    override fun invoke(p1: IntArray?, p2: IntArray?) {
        if (isCanWithdraw) {
            DramaCommonWebView.instance
                .open(1, 1, firstDrama.gzdpDrama.dramaId.toString())
        } else {
            // If the fragment has no context, for example when it is detached, nothing opens, but
            // the check below still runs.
            fragment.context?.let {
                DramaPlayActivity.openDramaWithSearch(
                    firstDrama.gzdpDrama.dramaId.toString(),
                    typeName + StringDecoder.decode(byteArrayOf(), byteArrayOf()), 1, "", it
                )
            }
        }
        UserUtil.isWithdrawGuideTestGroup(
            DramaMainFragmentStrongNet2122(firstDrama)
        )
    }

}
