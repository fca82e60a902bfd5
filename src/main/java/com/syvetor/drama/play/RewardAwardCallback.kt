/*
 * Sets up and shows the reward result dialog once a reward outcome arrives. It adjusts flags on
 * the shared UserProfile from the reward group and the withdraw-guide test value, then wires close
 * and go callbacks that share one TicketDialogRunnable. After that it posts DramaEvent(0), logs
 * the popup and shows the dialog, then reports extra popup exposure for the test variants.
 */
package com.syvetor.drama.play

import com.syvetor.drama.model.UserProfile
import com.syvetor.drama.util.UserUtil
import com.syvetor.vipgift.StringDecoder
import org.greenrobot.eventbus.EventBus
import unnamed.Callback2
import unnamed.DramaAnalytics
import unnamed.DramaPopTracker

class RewardAwardCallback(private val movieTicketBalanceBean: UserProfile, private val withdrawGuideTest: Int, private val successMovieTicketDramaDialog: BaseRedPocketDialog, private val activity: DramaPlayActivity) : Callback2<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        // Baseline: the profile counts as agreed only when the reward group is 2; variant 2 below
        // can override this.
        movieTicketBalanceBean.isHasAgreed = UserUtil.rewardGroup == 2

        var isWithdrawGuideTest = false
        var isWithdrawGuideTest2 = false

        if (value) {
            // Values 1 to 3 mark the guide variant only when value is true; for example, value
            // true with withdrawGuideTest 3 gives isWithdrawGuideTest true and
            // isWithdrawGuideTest2 false, while value false leaves both false.
            if (withdrawGuideTest == 1 || withdrawGuideTest == 2 || withdrawGuideTest == 3) {
                isWithdrawGuideTest = true
            }
            // Value 2 forces the profile to non-agreed and VIP, and selects the balance-animation
            // branch further down.
            if (withdrawGuideTest == 2) {
                movieTicketBalanceBean.isHasAgreed = false
                isWithdrawGuideTest2 = true
                movieTicketBalanceBean.isHasAgreed = false
                movieTicketBalanceBean.isVip = true
            }
        }

        successMovieTicketDramaDialog.pocketInfo = movieTicketBalanceBean

        val successMovieTicketDramaDialogRunnable = TicketDialogRunnable(activity, movieTicketBalanceBean)
        // Both callbacks get the same flags and the same runnable, so closing or tapping go falls
        // back to that ticket dialog whenever the variant 2 flag is false.
        successMovieTicketDramaDialog.closeCallback = RewardResultCallback(activity, isWithdrawGuideTest2, isWithdrawGuideTest, successMovieTicketDramaDialogRunnable)
        successMovieTicketDramaDialog.goCallback = WithdrawGuideResultCallback(isWithdrawGuideTest2, activity, isWithdrawGuideTest, successMovieTicketDramaDialogRunnable)

        EventBus.getDefault().post(DramaEvent(0))
        DramaAnalytics.trackPopupName(activity.dramaItem, activity.moduleName, activity.moduleOrder,
            activity.searchKeywords, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        successMovieTicketDramaDialog.show()

        // Variant 2 also plays the balance animation in flAni using the profile as modified above.
        if (isWithdrawGuideTest2) {
            DramaPopTracker.reportPopupShow(StringDecoder.decode(byteArrayOf(), byteArrayOf()), activity.dramaItem)
            activity.dramaBalanceView.playBalanceAnimation(activity.flAni, null, null, movieTicketBalanceBean)
        } else if (isWithdrawGuideTest) {
            DramaPopTracker.reportPopupShow(StringDecoder.decode(byteArrayOf(), byteArrayOf()), activity.dramaItem)
        }
    }
}
