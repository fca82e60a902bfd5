/*
 * Shows a balance-increase animation on the fragment's double-it red envelope view once balance
 * info arrives, then posts two delayed follow-ups on TaskRunner; its steps match
 * DramaMainFragmentShowDoubleItSuccess111.
 */
package com.syvetor.drama.main

import android.view.View
import com.syvetor.drama.model.ProgressRedpack
import com.syvetor.drama.model.UserDataResponse
import com.syvetor.drama.util.NumberUtils
import kotlin.jvm.internal.Lambda
import unnamed.Callback2
import unnamed.TaskRunner

/**
 * 双倍红包
 */
internal class DramaMainFragmentShowDoubleItSuccess121(
    private val fragment: DramaMainFragment,
    private val redPackBean: ProgressRedpack,
    private val ivRedPocketPosition: IntArray
) : Lambda<Unit>(1), Callback2<UserDataResponse.BalanceInfo, Unit> {
    override fun invoke(p1: UserDataResponse.BalanceInfo) {
        fragment.doubleItRedEnvelopeView?.visibility = View.VISIBLE
        fragment.doubleItRedEnvelopeView?.playBalanceAddAnimation(
            NumberUtils.subtractBig(
                p1.showBalance,
                redPackBean.amount.toString()
            ).toString(),
            redPackBean.amount.toString(),
            ivRedPocketPosition,
            1f
        )
        TaskRunner.postDelayed({
            fragment.showNewUserTip(true)
        }, 1000)

        // This is posted at the same moment as the tip, so the view hides at 3 seconds, 2 seconds
        // after the tip appears.
        TaskRunner.postDelayed({
            fragment.doubleItRedEnvelopeView?.visibility = View.INVISIBLE
        }, 3000)
    }

}
