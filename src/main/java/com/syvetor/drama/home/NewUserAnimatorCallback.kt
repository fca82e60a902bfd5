package com.syvetor.drama.home

import com.syvetor.drama.R
import com.syvetor.drama.util.DimenUtils
import com.syvetor.vipgift.StringDecoder
import org.greenrobot.eventbus.EventBus
import unnamed.DramaMainFragmentSubscriber

/**
 * Starts the new-user highlight while the mode is active and the count is not 3;
 * at count 2 it also posts the guide event. Otherwise the highlight is stopped.
 */
internal class NewUserAnimatorCallback(private val holder: DramaHomeDetailFragmentB.DramaHolderB): (Boolean, Int, Int) -> Unit {
    override fun invoke(isOperateMode: Boolean, trueCount: Int, falseCount: Int) {
        if (isOperateMode && trueCount != 3) {
            holder.startNewUserAnimator()
            if (trueCount == 2) {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                EventBus.getDefault().post(DramaMainFragmentSubscriber(holder.itemView, DimenUtils.getDimensionPixelSize(R.dimen.gz_dp_8).toInt()))
            }
        } else {
            holder.stopNewUserAnimator()
        }
    }
}
