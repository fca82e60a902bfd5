/*
 * Hosts a Kuaishou short-drama content page and connects its page, video and interaction callbacks
 * to the app's drama record, analytics and reward flow. lazyFetchData builds the page from the
 * DataCenter adapter and places its fragment in the container. Each SDK callback first merges the
 * SDK's DramaDetail into dramaItem through refreshDramaItem, then records progress and arms a
 * delayed "watched enough" runnable. Pausing shrinks that delay and resuming re-posts it. Locked
 * episodes keep the SDK's RewardCallback until the host reports reward success or failure through
 * dramaRewardArrived or dramaRewardArrivedFail.
 */
package com.syvetor.drama.play.ks

import android.app.Activity
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.DramaDetail
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.DramaItem
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.GZKsContentPage
import com.syvetor.drama.R
import com.syvetor.drama.base.BasePresenterFragment2
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.datacenter.DramaRecord
import com.syvetor.drama.model.UserProfile
import com.syvetor.drama.notification.DramaNotificationManagement
import com.syvetor.drama.play.DramaEvent
import com.syvetor.drama.play.DramaPlayActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.DramaAnalytics
import unnamed.TaskRunner

/**
 * 快手短剧fragment类
 */
@Route(path = "/Drama/KSDramaPlayFragment")
class KSDramaPlayFragment: BasePresenterFragment2<KSDramaPlayPresenter>(),KSDramaPlayView {

    /**
     * Reference point for the elapsed-time subtraction done when playback pauses.
     */
    private var startPlayTime: Long = 0

    private var endPlayTime: Long = 0

    var dramaPlayCallBack: DramaPlayActivity.DramaPlayListener? = null

    /**
     * Handle to the SDK content page; stays null when no adapter is available.
     */
    private var loadTubeContentPage: GZKsContentPage.ContentPageHandle? = null

    /**
     * Pending task that writes the watched-episode record once enough of the episode has played;
     * cancelled and replaced on every play start, pause and view destruction.
     */
    var viewDramaFinishRunnable: Runnable? = null
    /**
     * SDK callback held while the host shows an ad; cleared once the reward succeeds or fails.
     */
    var rewardCallback: GZKsContentPage.InteractListener.RewardCallback? = null
    /**
     * Remaining delay before viewDramaFinishRunnable fires, reduced on pause and reused on resume.
     */
    var currentViewFinishEpisode: Long? = null

    /**
     * Set on play start or after the first resume-time tracking, so trackModuleFinish in
     * onVideoPlayResume is sent at most once.
     */
    private var callContinueEntrance = false
    //跳转来源 从首页某个模块，或是arouter
    @Autowired(name = "MODULE_NAME")
    @JvmField
    var moduleName = ""
    @Autowired(name = "MODULE_ORDER")
    @JvmField
    var moduleOrder = 0

    @Autowired(name = "SEARCH_KEYWORDS")
    @JvmField
    var searchKeywords = ""

    @Autowired(name = "CONTINUE_ENTRANCE")
    @JvmField
    var continueEntrance = ""

    /**
     * Null until refreshDramaItem first receives a detail from DataCenter; after that it is reused
     * and only its ksDrama is replaced.
     */
    var dramaItem: DramaRecord? = null
    var sessionId = ""
    override fun layoutResID(): Int {
        return R.layout.gz_drama_play_ks_fragment
    }

    override fun newBasePresenter(): KSDramaPlayPresenter {
        return KSDramaPlayPresenter()
    }

    override fun lazyFetchData() {
        // Without an adapter no content page is created and the container stays empty.
        val adapter: DramaItem? = DataCenter.getInstance().getKsAdapter()
        if (adapter != null) {
            loadTubeContentPage = ComponentManager.getProvider().thirdGGSdkService.dramaKSService.createContentPage(adapter,
                object : GZKsContentPage.PageListener {
                override fun onPageEnter(drama: DramaDetail?) {
                    // The update listener and sound config are only set up after dramaItem is
                    // available, because refreshDramaItem may complete asynchronously.
                    refreshDramaItem(drama) {
                        DataCenter.getInstance().setOnUpdateListener(dramaItem)
                        DramaNotificationManagement.getInstance().loadSoundConfig()
                    }
                }

                override fun onPageLeave(drama: DramaDetail?) {

                }

                override fun onPageResume(drama: DramaDetail?) {

                }

                override fun onPagePause(errorDrama: DramaDetail?) {

                }
            }, object : GZKsContentPage.VideoListener {
                override fun onVideoPlayStart(drama: DramaDetail?) {
                    refreshDramaItem(drama) {

                        var currentCachedCount = dramaItem?.cachedCount
                        if (currentCachedCount != null) {
                            DramaAnalytics.trackModuleValue(dramaItem, moduleName, moduleOrder, searchKeywords)

                        }
                        DramaNotificationManagement.getInstance().loadVibrateConfig()
                        if (viewDramaFinishRunnable != null) {
                            TaskRunner.cancel(viewDramaFinishRunnable)
                        }
                        // Marks the entrance as handled so a later resume does not send
                        // trackModuleFinish again.
                        callContinueEntrance = true

                        //点续看，设置为续看试剧
                        dramaItem?.cacheKey = continueEntrance
                        dramaItem?.ksDrama?.let { drama ->
                            drama.tubeData?.let { episode ->
                                dramaPlayCallBack?.onVideoPlay(episode.episodeNumber)

                                val localCachedCount = dramaItem?.cachedCount

                                // A record is loaded only when the episode differs from the last
                                // cached one. For example, a restart of episode 3 while
                                // cachedCount is 3 loads nothing.
                                if (localCachedCount == null || localCachedCount != episode.episodeNumber) {
                                    DataCenter.getInstance().loadDramaRecord(dramaItem!!, episode.tubeId, episode.episodeNumber, 1, drama.id, "", 2, { }) { isSuccess ->
                                        dramaPlayCallBack?.onEpisodeFinished(episode.episodeNumber)
                                    }
                                }
                                // Updated after the comparison above, so the next start of the
                                // same episode is treated as a repeat.
                                dramaItem?.cachedCount = episode.episodeNumber
                                DramaAnalytics.trackModuleClose(dramaItem, moduleName, moduleOrder, searchKeywords)
                                DataCenter.getInstance().getViewFinishEpisodeRatio() {
                                    // The threshold is the episode duration scaled by the server
                                    // ratio. Duration 60000 with ratio 0.8 gives 48000, which
                                    // becomes the post delay, and showTime becomes 48.
                                    currentViewFinishEpisode = (drama.videoDuration * it).toLong()
                                    val showTime = currentViewFinishEpisode!!/1000
                                    // The ratio arrives asynchronously, so any runnable posted in
                                    // the meantime is cancelled before a new one is armed.
                                    if (viewDramaFinishRunnable != null) {
                                        TaskRunner.cancel(viewDramaFinishRunnable )
                                    }
                                    currentViewFinishEpisode?.let {
                                        viewDramaFinishRunnable = Runnable {
                                            DataCenter.getInstance().loadDramaRecord(dramaItem!!, episode.tubeId, episode.episodeNumber, 2, drama.id, "", 2, {
                                                DramaAnalytics.trackViewTime(dramaItem, moduleName, moduleOrder, searchKeywords, showTime)
                                            }) {
                                            }
                                        }
                                        TaskRunner.postDelayed(viewDramaFinishRunnable, it)
                                    }
                                }

                            }
                        }

                    }
                }

                override fun onVideoPlayCompleted(drama: DramaDetail?) {
                    // Completion is only forwarded when the finished episode is the one last
                    // recorded in cachedCount.
                    if (dramaItem != null && dramaItem?.cachedCount == drama?.tubeData?.episodeNumber) {
                        dramaPlayCallBack?.onDramaItemUpdated(dramaItem!!)
                    }
                }

                override fun onVideoPlayPaused(drama: DramaDetail?) {

                    // The pending record write is cancelled, and the remaining delay is reduced by
                    // the time elapsed since startPlayTime so a resume can re-post only what is
                    // left.
                    if (viewDramaFinishRunnable != null) {
                        TaskRunner.cancel(viewDramaFinishRunnable )
                    }
                    currentViewFinishEpisode?.let {
                        currentViewFinishEpisode = currentViewFinishEpisode  as Long - (SystemClock.elapsedRealtime() - startPlayTime)
                    }
                }

                override fun onVideoPlayResume(drama: DramaDetail?) {
                    if (viewDramaFinishRunnable != null) {
                        currentViewFinishEpisode?.let {
                            // If the remaining delay has run out, the record write runs at once,
                            // and the return also skips the continue-entrance tracking below.
                            if (it < 0) {
                                viewDramaFinishRunnable?.run()
                                return
                            }
                            TaskRunner.postDelayed(viewDramaFinishRunnable, it )
                        }
                    }
                    // Sent once, and only for entries with a continue entrance, if no play start
                    // has already set the flag.
                    if (!TextUtils.isEmpty(continueEntrance) && !callContinueEntrance) {
                        DramaAnalytics.trackModuleFinish(dramaItem, moduleName, moduleOrder, searchKeywords)
                        callContinueEntrance = true
                    }
                }

                override fun onVideoPlayError(drama: DramaDetail?, errorCode: Int, extra: Int) {
                }
            }, object : GZKsContentPage.InteractListener {
                override fun isRewardNeeded(drama: DramaDetail?): Boolean {
                    // A missing drama or episode counts as locked, so the SDK asks for a reward.
                    return drama?.tubeData?.locked ?: true
                }

                // The episode is refreshed first. If dramaItem already has it unlocked, the SDK is
                // rewarded at once. Otherwise the callback is stored and the host is asked to show
                // an ad, and the outcome comes back through dramaRewardArrived or
                // dramaRewardArrivedFail.
                override fun showAdIfNeeded(activity: Activity?, drama: DramaDetail?, callback: GZKsContentPage.InteractListener.RewardCallback?) {
                    //先刷新剧集信息，该集已解锁则直接回调奖励，否则请求播放广告
                    if (drama != null) {
                        refreshDramaItem(drama) {
                            var alreadyUnlock = false
                            dramaItem?.let {
                                // The lookup uses the app's own episode list rather than the SDK's
                                // locked flag, which may be out of date.
                                val episode = it.getEpisode(drama.tubeData!!.episodeNumber)
                                if (episode != null && !episode.locked) {
                                    alreadyUnlock = true
                                    callback?.onRewardArrived()
                                }
                            }
                            if (!alreadyUnlock) {
                                rewardCallback = callback
                                dramaPlayCallBack?.showAdIfNeeded(
                                    DramaRecord.Episode.createEpisode(drama.tubeData!!.episodeNumber, drama.tubeData!!.locked)
                                )
                            }
                        }
                    }
                }
            })

            // commitAllowingStateLoss lets the transaction run even after the host's state has
            // been saved, which avoids an exception at the cost of possibly losing it on restore.
            loadTubeContentPage?.let {
                childFragmentManager.beginTransaction().replace(R.id.fl_container, it.fragment)
                    .commitAllowingStateLoss()
            }

        }
    }

    /**
     * With no dramaItem yet, the detail is fetched asynchronously and onSuccess runs inside the
     * response. Otherwise ksDrama is replaced and onSuccess runs synchronously. If both dramaItem
     * and drama are null, nothing happens and onSuccess is never called.
     */
    private fun refreshDramaItem(
        drama: DramaDetail?,
        onSuccess: () -> Unit
    ) {
        val localDrama = dramaItem
        if (localDrama == null) {
            if (drama != null) {
                DataCenter.getInstance().requestDramaDetailKS(drama!!) { response ->
                    dramaItem = response
                    dramaPlayCallBack?.onDramaItemUpdated(dramaItem!!)
                    onSuccess()
                }
            }
        } else {
            localDrama.ksDrama = drama
            dramaPlayCallBack?.onDramaItemUpdated(localDrama)
            onSuccess()
        }
    }

    /**
     * Unregistering here pairs with the registration in onViewCreated. Cancelling the runnable
     * stops a record write from firing after the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        if(viewDramaFinishRunnable != null){
            TaskRunner.cancel(viewDramaFinishRunnable)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
    }

    /**
     * Pauses the SDK fragment by calling its lifecycle method directly, outside the fragment
     * manager.
     */
    fun pauseVideo() {
        loadTubeContentPage?.fragment?.onPause()
        DramaAnalytics.trackModuleRetry(dramaItem, moduleName, moduleOrder, searchKeywords)
    }

    fun resumeVideo() {
        loadTubeContentPage?.fragment?.onResume()
        DramaAnalytics.trackModuleFinish(dramaItem, moduleName, moduleOrder, searchKeywords)
    }
    fun dramaRewardArrived(
        episodeArg: DramaRecord.Episode, userProfile: UserProfile?,
    ) {
        // A detached fragment returns early and keeps rewardCallback.
        if (isDetached) return
        rewardCallback?.let {
            if (userProfile != null) {
                DramaAnalytics.trackTicketBalance(
                    userProfile.dataCenter, moduleName, moduleOrder,
                    searchKeywords, userProfile
                )
            } else {
                DramaAnalytics.trackTicketBalance(
                    dramaItem, moduleName, moduleOrder, searchKeywords, null
                )
            }
            // The SDK callback is only invoked through the record load's first callback, so if
            // dramaItem, ksDrama or tubeData is missing the SDK is never rewarded.
            dramaItem?.let { curDrama ->

                curDrama.ksDrama?.let { drama ->

                    drama.tubeData?.let { episode ->

                        //记录该剧缓存的集数
                        curDrama.cachedCount = episode.episodeNumber

                        DataCenter.getInstance().loadDramaRecord(dramaItem!!, episode.tubeId, episode.episodeNumber, 1, drama.id, "", 2, { _ -> it.onRewardArrived() }) { isSuccess ->
                            dramaPlayCallBack?.onEpisodeFinished(episode.episodeNumber)
                        }
                    }
                }
            }
            // Cleared right after starting the load. The lambda above has already captured the
            // callback, so it can still fire.
            rewardCallback = null
        }
    }

    fun dramaRewardArrivedFail(
        episodeArg: DramaRecord.Episode
    ) {
        // Dropping the callback without invoking it leaves the SDK episode locked.
        rewardCallback?.let {
            rewardCallback = null
        }
    }

    /**
     * 事件类型为0时暂停播放，否则恢复播放
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun videoStatusChange(event: DramaEvent) {
        // The subscriber already runs on the main thread, so this post moves the pause or resume
        // to a later main-thread task.
        TaskRunner.post {
            if (event.type == 0) {
                pauseVideo()
            } else {
                resumeVideo()
            }
        }
    }
}
