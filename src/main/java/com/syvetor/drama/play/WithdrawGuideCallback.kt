/*
 * Configures and shows the ticket success dialog, then may play the balance animation at once. It
 * marks a first credit and wires close and dismiss callbacks that share one
 * BalanceAnimationCallback and one flag. It then logs the popup name and shows the dialog.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DramaRecord
import com.syvetor.drama.model.UserDataResponse
import com.syvetor.drama.model.UserProfile
import com.syvetor.drama.util.UserGroupTestManager
import com.syvetor.vipgift.StringDecoder
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus
import unnamed.DramaPopTracker
import unnamed.DramaAnalytics

class WithdrawGuideCallback(
    private val userStatisticalData: UserDataResponse.UserStatistics,
    private val withdrawGuideTest: Int,
    private val movieTicketBalanceBean: UserProfile,
    private val successMovieTicketDialog: BaseRedPocketDialog,
    private val activity: DramaPlayActivity,
    private val episode: DramaRecord.Episode
) : (Boolean) -> Unit {

    override fun invoke(b: Boolean) {
        // A mutable box rather than a local Boolean, so the close and dismiss callbacks can read
        // the value set below.
        val tagAddBalance = Ref.BooleanRef()
        // 满足条件时弹窗展示后直接播放余额动画
        if (userStatisticalData.totalAddTicketTimes <= 1) {
            if (b && withdrawGuideTest == 3) {
                tagAddBalance.element = true
                movieTicketBalanceBean.vip = true
            }
        }
        // Assigned after vip may have changed, so the dialog holds the updated profile.
        successMovieTicketDialog.pocketInfo = movieTicketBalanceBean
        val balanceAnimationCallback =
            BalanceAnimationCallback(activity, movieTicketBalanceBean, episode)
        // Read once, so the two callbacks and the popup-name label use the same group result.
        val matchesRegionGroup = UserGroupTestManager.getInstance().matchesRegionGroup()
        successMovieTicketDialog.closeCallback = WithdrawGuideCloseCallback(
                activity,
                matchesRegionGroup,
                tagAddBalance,
                episode,
                movieTicketBalanceBean,
                balanceAnimationCallback
            )
        successMovieTicketDialog.dismissCallback = WithdrawGuideDismissCallback(
                tagAddBalance,
                activity,
                matchesRegionGroup,
                episode,
                movieTicketBalanceBean,
                balanceAnimationCallback
            )
        // DramaEvent(0) is posted here before the dialog shows. The follow-up ticket-request paths
        // post DramaEvent(1) instead.
        EventBus.getDefault().post(DramaEvent(0))
        activity.apply {
            DramaAnalytics.trackPopupName(
                dramaItem,
                moduleName,
                moduleOrder,
                searchKeywords,
                if (matchesRegionGroup) {
                    StringDecoder.decode(
                        byteArrayOf(53, 18, -91, 50, 127, 46, 51, 93, 48, 47, -93, 25),
                        byteArrayOf(70, 121, -60, 93, 26)
                    )
                } else {
                    StringDecoder.decode(
                        byteArrayOf(-93, -55, 104, -57, -65, 104, ' '.code.toByte()),
                        byteArrayOf(-67, -69, 31, -65, -55)
                    )
                }
            )
        }
        // The callbacks and pocketInfo are set before show, so the dialog has them from its first
        // display.
        successMovieTicketDialog.show()
        if (tagAddBalance.element) {
            activity.apply {
                // Passes null positions, unlike BalanceAnimationCallback, which forwards the
                // positions it receives.
                dramaBalanceView.showBalanceAnimation(flAni, null, null, movieTicketBalanceBean)
                DramaPopTracker.reportPopupShow(
                    StringDecoder.decode(
                        byteArrayOf(
                            -117,
                            10,
                            -49,
                            -59,
                            57,
                            -110,
                            -127,
                            92,
                            -114,
                            20,
                            -120,
                            -56
                        ), byteArrayOf(-25, 98, -84, -87, 92)
                    ), dramaItem
                )
            }
        }
    }
}
