/*
 * Implements the play activity's listener by routing player events to the activity, its presenter
 * and DataCenter. The unlock paths first check membership: VIP members get the episode reward
 * directly, and others go through the movie-ticket flow. The companion holds the drama-over dialog
 * logic, which posts DramaEvent(0) before showing the dialog. Its close action posts
 * DramaEvent(1), and its open action navigates through ARouter and then finishes the activity.
 * Playback events also pause and resume the red-packet scan and report a first episode view for
 * the withdraw-guide test group.
 */
package com.syvetor.drama.play

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.datacenter.DramaRecord
import com.syvetor.drama.util.UserUtil
import com.syvetor.vipgift.StringDecoder
import org.greenrobot.eventbus.EventBus
import unnamed.DramaPopTracker

class DramaPlayCallBack(
    private val activity: DramaPlayActivity
) : DramaPlayActivity.DramaPlayListener {

    companion object {
        private fun postCloseEvent() {
            EventBus.getDefault().post(DramaEvent(1))
        }

        /**
         * Lives on the companion so it can be called without a DramaPlayCallBack instance.
         */
        fun showDramaOver(activity: DramaPlayActivity) {
            showDramaOverDialog(activity)
        }

        private fun navigateHomeAndFinish(activity: DramaPlayActivity) {
            ARouter.getInstance()
                .build(StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()))
                .withString(StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ), StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ))
                .navigation()
            // finish runs right after navigation is requested, so back does not return to this
            // play screen.
            activity.finish()
        }

        private fun showDramaOverDialog(activity: DramaPlayActivity) {
            EventBus.getDefault().post(DramaEvent(0))
            // Both runnables are attached before show, so the dialog's close and open actions are
            // wired by the time it appears.
            activity.dramaOverDramaDialog.setCloseRunnable(Runnable { postCloseEvent() })
            activity.dramaOverDramaDialog.setOpenRunnable(Runnable { navigateHomeAndFinish(activity) })
            activity.dramaOverDramaDialog.show()
        }
    }

    override fun closeOnClick() {
        activity.onBackPressed()
    }

    override fun resumeRedPacketScan() {
        activity.resumeScanRedPacked()
    }

    override fun viewDrama1CallFinish(episodeIndex: Int) {
        // An award is requested only in the lottery-and-level withdraw version, and the second
        // callback value is ignored. The red-pocket flag is cleared before receiveAward. Nothing
        // happens when dramaItem is null. The presenter must be a DramaPlayPresenter, or the cast
        // throws.
        DataCenter.getInstance().isLotteryAndLevelWithdrawVersion { isLotteryAndWithdrawVersion, _ ->
            if (isLotteryAndWithdrawVersion) {
                activity.dramaItem?.let { item ->
                    UserUtil.redPocketFlag = false
                    (activity.presenter as DramaPlayPresenter).receiveAward(item, episodeIndex)
                }
            }
        }
    }

    override fun onDramaItemUpdated(d: DramaRecord) {
        activity.dramaItem = d
    }

    override fun onVideoPlay(index: Int) {
        // The lock icon is hidden at once, before the asynchronous group check runs.
        activity.ivDramaPlayLockEpisode.visibility = View.INVISIBLE
        UserUtil.isWithdrawGuideTestGroup { isWithdrawGuideGroup ->
            if (isWithdrawGuideGroup) {
                DataCenter.getInstance().requestUserStatisticalData { userStatisticalData ->
                    if (userStatisticalData.totalViewEpisode == 0) {
                        DramaPopTracker.reportDramaView(activity.dramaItem)
                    }
                }
            }
        }
    }

    override fun onDramaOver(dramaItem: DramaRecord) {
        // DramaOverCallback receives the finished drama and the activity and handles the outcome
        // of checkDramaOver.
        DataCenter.getInstance()
            .checkDramaOver(DramaOverCallback(dramaItem, activity))
    }

    override fun resumeRedPacketScanAfterAd() {
        activity.resumeScanRedPacked()
    }

    override fun showAdIfNeeded(episode: DramaRecord.Episode) {
        // VIP members get the reward without a ticket. Others see a loading indicator while the
        // presenter requests a movie ticket for the episode, with null as the second argument.
        DataCenter.getInstance().checkMemberStatusNow { isVIP ->
            if (isVIP) {
                activity.dramaRewardArrived(episode, null)
            } else {
                activity.showLoading("")
                (activity.presenter as DramaPlayPresenter).requestUserMovieTicket(episode, null)
            }
        }
    }

    override fun pauseRedPacketScan() {
        activity.pauseScanRedPacked()
    }

    override fun checkUseMovieTicket(episode: DramaRecord.Episode) {
        // Uses the same VIP shortcut as showAdIfNeeded. For non-VIP users, the red-packet scan is
        // paused before the activity's own ticket check runs.
        DataCenter.getInstance().checkMemberStatusNow { isVIP ->
            if (isVIP) {
                activity.dramaRewardArrived(episode, null)
            } else {
                activity.pauseScanRedPacked()
                activity.checkUseMovieTicket(episode)
            }
        }
    }
}
