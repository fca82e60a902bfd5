/*
 * Hosts a drama player screen. On lazy fetch it asks the presenter for drama details, fills the
 * title, episode and status views from the returned record, and adds the player fragment carried
 * by the returned DpWidgetData into fl_container. A listener built per record reacts to the
 * player's play, continue, pause, seek, page-change, completion, lock and ad callbacks, and keeps
 * the current episode, a resume position and a finish countdown in fields it shares with
 * pauseVideo and resumeVideo. The playback position is cumulativeViewsMiss plus the time elapsed
 * since startPlayTimeByRecord; it is saved through AppPrefs on background and on view destruction,
 * and used to seek back on the first play. DramaEvent messages from EventBus and calls from the
 * host activity drive pausing and resuming.
 */
package com.syvetor.drama.play.csj

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.syvetor.basis.componentprovider.thridggsdk.DpWidgetData
import com.syvetor.basis.utils.AppDebugUtils
import com.syvetor.drama.R
import com.syvetor.drama.base.BasePresenterFragment2
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.datacenter.DramaRecord
import com.syvetor.drama.model.UserProfile
import com.syvetor.drama.notification.DramaNotificationManagement
import com.syvetor.drama.play.DramaEvent
import com.syvetor.drama.play.DramaPlayActivity
import com.syvetor.drama.play.SelectEpisodeDialog
import com.syvetor.drama.util.DimenUtils
import com.syvetor.drama.util.UserGroupTestManager
import com.syvetor.drama.util.UserUtil
import com.syvetor.vipgift.StringDecoder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.DramaAnalytics
import unnamed.DramaInfo
import unnamed.IGZDPDramaListener
import unnamed.LogFileWriter2
import unnamed.TaskRunner
import unnamed.AppPrefs

@Route(path = "/Drama/CSJDramaPlayFragment")
@SuppressLint("UseRequireInsteadOfGet")
class CSJDramaPlayFragment :
    BasePresenterFragment2<CSJDramaPlayPresenter>(), DramaPlayCallback {
    /**
     * Stays null until requestDramaDetailResult receives a non-null record; saving the cached time
     * and setLastLockDramaIndex read it.
     */
    private var dramaItem: DramaRecord? = null
    var gzDPWidget: DpWidgetData? = null
    /**
     * SystemClock.elapsedRealtime at the start of the current position stretch; zero means nothing
     * has played yet, so the background and destroy paths skip saving.
     */
    private var startPlayTimeByRecord = 0L
    /**
     * Start of the stretch counted against currentViewFinishEpisode; onDPVideoPause subtracts the
     * time since this value from the remaining countdown.
     */
    private var startPlayTime = 0L
    /**
     * Held from showAdIfNeeded until dramaRewardArrived invokes it once and clears it.
     */
    private var showAdIfNeededCallback: IGZDPDramaListener.AdCallback? = null
    /**
     * When non-null, it is posted through TaskRunner to run after currentViewFinishEpisode; play,
     * page change, pause and onDestroyView cancel it.
     */
    var viewDramaFinishRunnable: Runnable? = null
    /**
     * Remaining delay before viewDramaFinishRunnable runs; onDPVideoContinue runs the task at once
     * when this is negative.
     */
    var currentViewFinishEpisode: Long? = null
    /**
     * Is true between the first and second step of a pending pauseVideo, and stays true if no
     * widget exists yet; a play callback that sees it true pauses again.
     */
    private var needPauseVideo = false
    /**
     * Set by pauseVideo so the next onDPVideoPause tracks the retry event once and then clears it.
     */
    private var passivePause = false
    /**
     * Set by resumeVideo so the next onDPVideoContinue tracks the finish event once and then
     * clears it.
     */
    private var passiveResume = false
    /**
     * Playback position in ms at startPlayTimeByRecord; saving adds the time elapsed since then.
     */
    var cumulativeViewsMiss = 0L
    private var endPlayTime = 0L
    /**
     * onDPVideoContinue tracks the continue entrance only while this is false; onDPVideoPlay also
     * sets it.
     */
    private var callContinueEntrance = false
    /**
     * Host listener told about item updates, play, ad needs, drama end and close clicks.
     */
    var dramaPlayCallBack: DramaPlayActivity.DramaPlayListener? = null

    /**
     * Each view is looked up on first access, and that first result, including null, is kept by
     * lazy, so none of them may be read before onViewCreated.
     */
    private val dramaTitle by lazy { view?.findViewById<TextView>(R.id.drama_title) }
    private val dramaEpisode by lazy {
        view?.findViewById<TextView>(R.id.drama_episode)
    }
    private val dramaEpisodeDesc by lazy {
        view?.findViewById<TextView>(R.id.drama_episode_desc)
    }
    private val dramaStatus by lazy {
        view?.findViewById<TextView>(R.id.drama_status)
    }
    private val flBottom by lazy {
        view?.findViewById<ViewGroup>(R.id.fl_bottom)
    }
    private val selectEpisode by lazy {
        view?.findViewById<TextView>(R.id.select_episode)
    }
    private val flBottom2 by lazy {
        view?.findViewById<ViewGroup>(R.id.fl_bottom2)
    }
    private val dramaEpisodeTitle by lazy {
        view?.findViewById<TextView>(R.id.drama_episode_title)
    }
    private val dramaEpisodeTotal by lazy {
        view?.findViewById<TextView>(R.id.drama_episode_total)
    }
    private val selectEpisode2 by lazy {
        view?.findViewById<TextView>(R.id.select_episode2)
    }
    private val dramaEpisodeMoreMoney by lazy {
        view?.findViewById<TextView>(R.id.drama_episode_more_money)
    }

    private val ivArrow by lazy {
        view?.findViewById<ImageView>(R.id.iv_arrow)
    }
    private val topDramaEpisode by lazy {
        view?.findViewById<TextView>(R.id.top_drama_episode)
    }

    /**
     * Resolved when the fragment is constructed; they are the two possible top margins for the
     * arrow and the top episode label.
     */
    private val dp16 = DimenUtils.getDimensionPixelSize(R.dimen.gz_dp_16)
    private val dp62 = DimenUtils.getDimensionPixelSize(R.dimen.gz_dp_62)


    override fun layoutResID(): Int {
        return R.layout.gz_drama_play_csj_fragment
    }

    /**
     * Entry point for the lazy load; the result comes back through requestDramaDetailResult and
     * requestDramaDetailResultDpWidget.
     */
    override fun lazyFetchData() {
        LogFileWriter2.logEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()),StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        LogFileWriter2.logEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()),StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        presenter.requestDramaDetail(dramaId)
    }


    /**
     * Undoes the registrations made in onViewCreated and destroys the widget before saving the
     * position.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        AppUtils.unregisterAppStatusChangedListener(onAppStatusChangedListener)
        gzDPWidget?.destroy()
        EventBus.getDefault().unregister(this)
        // Example: with cumulativeViewsMiss at 30000 and 12000 ms elapsed since
        // startPlayTimeByRecord, 42000 is saved for this record.
        if (startPlayTimeByRecord > 0) {
            cumulativeViewsMiss += SystemClock.elapsedRealtime() - startPlayTimeByRecord
            AppPrefs.saveDramaCachedTime(dramaItem, cumulativeViewsMiss)
        }
        // Keeps the finish task from running after the view is gone.
        viewDramaFinishRunnable?.let { TaskRunner.cancel(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A launcherType of 1, 2 or 3 shows flBottom2 and any other value shows flBottom;
        // requestDramaDetailResult makes the same choice between selectEpisode2 and selectEpisode.
        UserUtil.needShowNewUserRedPocket { _, _, launcherType ->
            val group = if (launcherType != 1 && launcherType != 2 && launcherType != 3) {
                flBottom
            } else {
                flBottom2
            }
            group?.visibility = View.VISIBLE
            // Posted so that height is already measured; when the navigation bar is visible, the
            // bar is shortened by 16dp.
            group?.post {
                activity?.let {
                    if (BarUtils.isNavBarVisible(it.window)) {
                        group.run {
                            layoutParams.height =
                                height - DimenUtils.getDimensionPixelSize(R.dimen.gz_dp_16)
                            requestLayout()
                        }
                    }
                }
            }
        }
        // Paired with the unregister in onDestroyView; events arrive in videoStatusChange.
        EventBus.getDefault().register(this)
        AppUtils.registerAppStatusChangedListener(onAppStatusChangedListener)
        // The 62dp top margin applies only when the flag is true and the version is 2; any other
        // result gives 16dp.
        DataCenter.instance.isLotteryAndLevelWithdrawVersion { isLevelWithdrawVersion, levelWithdrawVersion ->
            val topMargin = if (isLevelWithdrawVersion && levelWithdrawVersion == 2) dp62 else dp16
            ivArrow?.let { arrow ->
                arrow.post {
                    (arrow.layoutParams as FrameLayout.LayoutParams).topMargin = topMargin
                    arrow.requestLayout()
                }
            }
            topDramaEpisode?.let { episodeView ->
                episodeView.post {
                    (episodeView.layoutParams as FrameLayout.LayoutParams).topMargin = topMargin
                    episodeView.requestLayout()
                }
            }
        }

        // The arrow only forwards the close request to the host listener.
        ivArrow?.setOnClickListener { v ->
            closeOnClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    /**
     * moduleOrder, moduleName and searchKeywords are passed to every DramaAnalytics call here.
     */
    @Autowired(name = "MODULE_ORDER")
    @JvmField
    var moduleOrder = 0

    /**
     * Identifier sent to requestDramaDetail.
     */
    @Autowired(name = "DRAMA_ID")
    @JvmField
    var dramaId = ""

    @Autowired(name = "MODULE_NAME")
    @JvmField
    var moduleName = ""

    @Autowired(name = "SEARCH_KEYWORDS")
    @JvmField
    var searchKeywords = ""

    /**
     * Lets only the first onDPVideoPlay seek to the saved position.
     */
    private var needAutoJumpCumulativeViewsMiss = true

    /**
     * Copied into cacheKey on each play; when it is non-empty, onDPVideoContinue can track the
     * continue entrance.
     */
    @Autowired(name = "CONTINUE_ENTRANCE")
    @JvmField
    var continueEntrance = ""

    /**
     * Saves the position when the app goes to the background, the same way onDestroyView does;
     * coming back to the foreground does nothing.
     */
    private val onAppStatusChangedListener = object : Utils.OnAppStatusChangedListener {
        override fun onForeground(activity: Activity?) {}

        override fun onBackground(activity: Activity?) {
            if (startPlayTimeByRecord > 0) {
                cumulativeViewsMiss += SystemClock.elapsedRealtime() - startPlayTimeByRecord
                AppPrefs.saveDramaCachedTime(dramaItem, cumulativeViewsMiss)
            }
        }

    }

    /**
     * pauseVideo and resumeVideo clear every pending message on this main-thread handler, so only
     * the latest request takes effect.
     */
    private val videoStatusChangeHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Stored on the record as cacheTag.
     */
    var sessionId = ""

    /**
     * A null record shows toasts and leaves the screen; otherwise the host is notified, the record
     * is stored, the select button is wired up, the texts are filled in and the presenter is asked
     * to build the detail.
     */
    override fun requestDramaDetailResult(dramaItem: DramaRecord?) {
        LogFileWriter2.logEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()),"${StringDecoder.decode(byteArrayOf(), byteArrayOf())}${dramaItem == null}")
        if (dramaItem == null) {
            if (AppDebugUtils.isDebug()) {
                ToastUtils.showShort(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
            ToastUtils.showShort(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            activity?.onBackPressed()
            return
        }
        dramaPlayCallBack?.onDramaItemUpdated(dramaItem)
        this.dramaItem = dramaItem

        dramaItem.cacheKey = dramaItem.cacheKey

        LogFileWriter2.logEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()),"${StringDecoder.decode(byteArrayOf(), byteArrayOf())}${selectEpisode == null}")
        UserUtil.needShowNewUserRedPocket { _, _, launcherType ->
            val selectEpisode = if (launcherType != 1 && launcherType != 2 && launcherType != 3) {
                this@CSJDramaPlayFragment.selectEpisode
            } else {
                this@CSJDramaPlayFragment.selectEpisode2
            }
            // The click posts DramaEvent(0), which pauses through videoStatusChange, then opens
            // the dialog; both choose listeners resume and seek to the episode's start, turning
            // the 1-based choice into an index, so episode 5 becomes seekTo(4, 0).
            selectEpisode?.setOnClickListener { v ->
                DramaAnalytics.trackModuleEntry(dramaItem, moduleName, moduleOrder, searchKeywords)
                EventBus.getDefault().post(DramaEvent(0))
                activity?.let {
                    SelectEpisodeDialog.show(it, dramaItem, object : SelectEpisodeDialog.OnChooseListener {
                        override fun onChoose(episode: Int, description: String) {

                            dramaItem.cachedCount = episode
                            gzDPWidget?.run {
                                resumeVideo()
                                seekTo(episode - 1, 0)
                            }
                            DramaAnalytics.trackModuleSkip(dramaItem, moduleName, moduleOrder, searchKeywords)
                        }
                    }, object : SelectEpisodeDialog.OnChooseListener {
                        override fun onChoose(episode: Int, description: String) {
                            dramaItem.cachedCount = episode
                            gzDPWidget?.run {
                                resumeVideo()
                                seekTo(episode - 1, 0)
                            }
                            DramaAnalytics.trackModuleSkip(dramaItem, moduleName, moduleOrder, searchKeywords)
                        }

                    }) {
                        DramaAnalytics.trackModuleAction(dramaItem, moduleName, moduleOrder, searchKeywords)
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }

        dramaTitle?.text = dramaItem.gzdpDrama.title
        // Status 0 picks the first of the two texts and any other status picks the second; the
        // same status test shapes the description and the total below.
        dramaStatus?.text = if (dramaItem.gzdpDrama.status == 0) StringDecoder.decode(byteArrayOf(), byteArrayOf()) else StringDecoder.decode(byteArrayOf(), byteArrayOf())
        dramaEpisode?.text = "${dramaItem.gzdpDrama.currentEpisode}"
        topDramaEpisode?.text = "${dramaItem.gzdpDrama.currentEpisode}"
        dramaEpisodeDesc?.text = buildString {
            if (dramaItem.gzdpDrama.status == 0) {
                append(dramaItem.gzdpDrama.title)
                append('·')
                append(dramaItem.gzdpDrama.totalCount)
                append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            } else {
                append(dramaItem.gzdpDrama.title)
                append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                append(dramaItem.gzdpDrama.totalCount)
                append('集')
            }
        }
        dramaEpisodeTitle?.text = dramaItem.gzdpDrama.title
        dramaEpisodeTotal?.text = if (dramaItem.gzdpDrama.status == 0) "${dramaItem.gzdpDrama.totalCount}" + StringDecoder.decode(byteArrayOf(), byteArrayOf())
            else StringDecoder.decode(byteArrayOf(), byteArrayOf()) + "${dramaItem.gzdpDrama.totalCount}"

        // The amount is totalCount × episodeBalance truncated to an Int, so 80 episodes × 0.35
        // gives 28.
        DataCenter.instance.getEpisodeBalanceAward { episodeBalance: Double ->
            dramaEpisodeMoreMoney?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + (dramaItem.gzdpDrama.totalCount * episodeBalance).toInt() + ""
        }

        // Skipped when the fragment has no context.
        context?.let { presenter.createDramaDetail(it,dramaItem) }

        dramaItem.cacheTag = sessionId

        // When DataCenter holds a current episode, its source type overrides the record's and the
        // login listener is cleared.
        if (DataCenter.instance.currentEpisode != null) {
            this.dramaItem?.dramaSourceType = DataCenter.instance.currentEpisode!!.dramaSourceType
            DataCenter.instance.setOnLoginListener(null)
        } else this.dramaItem?.dramaSourceType = dramaItem.dramaSourceType

        DataCenter.instance.setOnUpdateListener(this.dramaItem)
        DramaNotificationManagement.getInstance().createNotification()
    }

    /**
     * The widget is kept for later control calls; commitAllowingStateLoss lets the add go through
     * even after the state has been saved.
     */
    override fun requestDramaDetailResultDpWidget(gzDPWidget: DpWidgetData) {
        this.gzDPWidget = gzDPWidget
        gzDPWidget.fragment?.let {
            childFragmentManager.beginTransaction().add(R.id.fl_container, it, "")
                .commitAllowingStateLoss()
        }
    }

    override fun closeOnClick() {
        dramaPlayCallBack?.closeOnClick()
    }

    /**
     * After 100 ms the widget fragment is paused and hidden through its user-visible hint, and the
     * same step repeats 100 ms later; if there is no widget, only needPauseVideo is set.
     */
    fun pauseVideo() {
        with(videoStatusChangeHandler) {
            removeCallbacksAndMessages(null)
            postDelayed({
                gzDPWidget?.let { widget ->
                    passivePause = true
                    needPauseVideo = false
                    widget.fragment?.onPause()
                    gzDPWidget?.fragment?.setUserVisibleHint(false)
                    // Repeat the pause once more shortly afterwards
                    postDelayed({
                        passivePause = true
                        needPauseVideo = false
                        gzDPWidget?.fragment?.onPause()
                        gzDPWidget?.fragment?.setUserVisibleHint(false)
                    }, 100)
                }
                // Runs after the first step, so the flag is true until the repeat clears it; a
                // play callback in that gap pauses again.
                needPauseVideo = true
            }, 100)
        }
    }

    /**
     * Clearing the handler cancels any pending pause steps, so a pause requested just before
     * cannot land after this resume.
     */
    fun resumeVideo() {
        videoStatusChangeHandler.removeCallbacksAndMessages(null)
        gzDPWidget?.let { widget ->
            passiveResume = true
            widget.fragment?.onResume()
            gzDPWidget?.fragment?.setUserVisibleHint(true)
        }
        needPauseVideo = false
    }

    /**
     * Returns while detached. Otherwise it moves the widget to the rewarded episode, completes a
     * pending ad callback exactly once along with balance tracking, and resumes the player
     * fragment.
     */
    fun dramaRewardArrived(episode: DramaRecord.Episode, userProfile: UserProfile?) {
        if (isDetached) {
            return
        }
        gzDPWidget?.setCurrentDramaIndex(episode.index)
        showAdIfNeededCallback?.let {
            if (userProfile != null) {
                DramaAnalytics.trackTicketBalance(dramaItem, moduleName, moduleOrder, searchKeywords, userProfile)
            } else {
                DramaAnalytics.trackTicketBalance(dramaItem, moduleName, moduleOrder, searchKeywords, null)
            }
            it.onDramaRewardArrived()
            this.showAdIfNeededCallback = null
        }
        gzDPWidget?.run {
            fragment?.onResume()
            fragment?.setUserVisibleHint(true)
        }
    }

    /**
     * Any episode index in this list makes isNeedBlock return false, whatever the record's lock
     * state.
     */
    val hasUnLockList = mutableListOf<DramaRecord.Episode>()


    /**
     * Each callback of the returned listener reads and updates this record and the fragment's
     * shared fields.
     */
    override fun requestDramaDetailOnIGZDPDramaListener(dramaRecord: DramaRecord): IGZDPDramaListener {
        return object : IGZDPDramaListener() {

            override fun onDPVideoPlay(map: Map<String, Any?>?) {

                super.onDPVideoPlay(map)
                map?.run {
                    try {
                        // If the key is missing or not an Int, the cast throws, the error is
                        // ignored and the previous episode stays.
                        dramaRecord.gzdpDrama.currentEpisode = map[StringDecoder.decode(byteArrayOf(), byteArrayOf())] as Int
                    } catch (e: Exception) {
                    }
                }
                dramaPlayCallBack?.onVideoPlay(dramaRecord.gzdpDrama.currentEpisode)
                callContinueEntrance = true
                // Each play starts a new stretch at position 0.
                cumulativeViewsMiss = 0L
                startPlayTimeByRecord = SystemClock.elapsedRealtime()
                // On the first play only, a saved position above 0 causes a seek 3 s earlier
                // unless the user matches the limit tag; a saved 45000 seeks to 42000 in index
                // currentDramaIndex - 1 and becomes the new base.
                if (needAutoJumpCumulativeViewsMiss) {
                    val cumulativeViewsMiss = AppPrefs.getDramaCachedTime(dramaRecord)
                    if (cumulativeViewsMiss > 0 && !UserGroupTestManager.instance.matchesLimitTag()) {
                        gzDPWidget?.run {
                            val seekPos = cumulativeViewsMiss - 3000L
                            seekTo(currentDramaIndex - 1, seekPos)
                            this@CSJDramaPlayFragment.cumulativeViewsMiss = seekPos
                            startPlayTimeByRecord = SystemClock.elapsedRealtime()
                        }
                    }
                    // Cleared even when no seek happened, so later plays never jump.
                    needAutoJumpCumulativeViewsMiss = false
                }

                // Resets the countdown and cancels the old task before the countdown is computed
                // again below.
                currentViewFinishEpisode = null
                viewDramaFinishRunnable?.let {
                    TaskRunner.cancel(it)
                }
                startPlayTime = SystemClock.elapsedRealtime()
                val currentEpisode = dramaRecord.gzdpDrama.currentEpisode
                // cachedCount and cacheKey are stamped on every play before the record is loaded
                // into DataCenter.
                dramaRecord.cachedCount = currentEpisode
                dramaRecord.cacheKey = continueEntrance
                dramaRecord.gzdpDrama?.let {
                    DataCenter.instance.loadDramaRecord(
                        dramaRecord,
                        it.dramaId, currentEpisode, 1,
                        it.title, it.type, 1, {
                        }, {
                        })
                }
                map?.run {
                    try {
                        val episode = map[StringDecoder.decode(byteArrayOf(), byteArrayOf())] as Int
                        // The countdown is the map value × the ratio, so 60000 × 0.8 gives 48000;
                        // it is set whenever the callback runs.
                        DataCenter.instance.getViewFinishEpisodeRatio {
                             currentViewFinishEpisode = (episode * it).toLong()
                        }
                    } catch (e: Exception) {
                    }
                }

                // Reapplies a pause that was requested while the episode was starting.
                if (needPauseVideo) {
                    pauseVideo()
                    needPauseVideo = false
                }
            }

            override fun onDPVideoContinue(map: Map<String, Any?>?) {
                super.onDPVideoContinue(map)

                // Restarts both timing stretches at this moment.
                cumulativeViewsMiss = SystemClock.elapsedRealtime() - startPlayTimeByRecord
                startPlayTimeByRecord = SystemClock.elapsedRealtime()
                startPlayTime = SystemClock.elapsedRealtime()

                // Reposts the finish task with the remaining delay; a negative remaining value
                // runs it at once and returns, which skips the analytics below.
                if (viewDramaFinishRunnable != null) {
                    currentViewFinishEpisode?.let { remaining ->
                        if (remaining < 0) {
                            viewDramaFinishRunnable?.run()
                            return
                        }
                        TaskRunner.postDelayed(viewDramaFinishRunnable, remaining)
                    }
                }

                // Tracked once for a resume that this fragment triggered.
                if (passiveResume) {
                    DramaAnalytics.trackModuleFinish(dramaRecord,moduleName, moduleOrder, searchKeywords)
                    passiveResume = false
                }

                // Fires only if continue arrives before any play has set callContinueEntrance.
                if (!TextUtils.isEmpty(continueEntrance) && !callContinueEntrance) {
                    DramaAnalytics.trackModuleFinish(dramaRecord,moduleName, moduleOrder, searchKeywords)
                    callContinueEntrance = true
                }
            }

            /**
             * The ad callback is stored and the host asked only when the target episode exists in
             * the record; a missing key or failed cast stores nothing.
             */
            override fun showAdIfNeeded(dramaInfo: DramaInfo?, adCallback: IGZDPDramaListener.AdCallback?, map: Map<String, Any?>?) {
                map?.run {
                    try {
                        val targetEpisode = map[StringDecoder.decode(byteArrayOf(), byteArrayOf())] as Int
                        dramaRecord.getEpisode(targetEpisode)?.run {
                            showAdIfNeededCallback = adCallback
                            dramaPlayCallBack?.showAdIfNeeded(this)
                        }
                    } catch (e: Exception) {
                    }
                }
            }

            /**
             * Cancels the finish task, tracks the value event when cachedCount is set, updates the
             * current episode and notification, and refreshes both episode labels.
             */
            override fun onDPPageChange(i: Int, map: Map<String, Any?>?) {
                super.onDPPageChange(i, map)

                viewDramaFinishRunnable?.run {
                    TaskRunner.cancel(this)
                }

                if (dramaRecord.cachedCount != null) {
                    DramaAnalytics.trackModuleValue(dramaRecord,moduleName,moduleOrder, searchKeywords)
                }

                map?.run {
                    try {
                        dramaRecord.gzdpDrama.currentEpisode = map[StringDecoder.decode(byteArrayOf(), byteArrayOf())] as Int
                        dramaRecord.cachedCount?.run {
                           DramaNotificationManagement.getInstance().createNotification()
                        }
                    } catch (e: Exception) {
                    }
                    // The labels are set even when the cast above failed; a missing key shows the
                    // text "null".
                    dramaEpisode?.text = "" + map[StringDecoder.decode(byteArrayOf(), byteArrayOf())] + ""
                    topDramaEpisode?.text = "" + map[StringDecoder.decode(byteArrayOf(), byteArrayOf())] + ""
                }
            }

            /**
             * The drama counts as over only when the last stamped episode equals totalCount, such
             * as 30 of 30.
             */
            override fun onDPVideoCompletion(map: Map<String, Any?>?) {
                super.onDPVideoCompletion(map)

                val cachedCount = dramaRecord.cachedCount
                val totalCount = dramaRecord.gzdpDrama.totalCount
                if (cachedCount != null && cachedCount == totalCount) {
                    dramaPlayCallBack?.onDramaOver(dramaRecord)
                }
            }

            override fun onDPSeekTo(i: Int, l: Long) {
                super.onDPSeekTo(i, l)

                // The seek target becomes the new base position, and timing restarts now.
                cumulativeViewsMiss = l
                startPlayTimeByRecord = SystemClock.elapsedRealtime()
            }


            /**
             * For index 7 found in hasUnLockList the result is false; otherwise the record's lock
             * state decides.
             */
            override fun isNeedBlock(dramaInfo: DramaInfo?, i: Int, map: Map<String, Any?>?): Boolean {
                val iterator = hasUnLockList.listIterator()
                while (iterator.hasNext()) {
                    val next = iterator.next()
                    next.index?.run {
                        if (this == i) return false
                    }
                }
               return dramaRecord.isEpisodeLocked(i)
            }

            override fun onDPVideoPause(map: Map<String, Any?>?) {
                super.onDPVideoPause(map)

                // Pausing stops the finish task and charges the played time to the countdown:
                // 48000 remaining minus 20000 played leaves 28000, which onDPVideoContinue
                // reposts.
                viewDramaFinishRunnable?.run {
                    TaskRunner.cancel(this)
                }
                currentViewFinishEpisode?.run {
                    currentViewFinishEpisode = this - (SystemClock.elapsedRealtime() - startPlayTime)
                }

                // Tracked once for a pause that this fragment triggered.
                if (passivePause) {
                    DramaAnalytics.trackModuleRetry(dramaRecord,moduleName, moduleOrder, searchKeywords)
                    passivePause = false
                }
            }
        }
    }

    /**
     * Does nothing unless the record and its cachedCount are present; otherwise it moves the
     * widget to cachedCount and resumes.
     */
    fun setLastLockDramaIndex(){
        val dramaRecord = dramaItem ?: return
         val gzdpDrama = dramaRecord.gzdpDrama ?: return
         val cachedCount = dramaRecord.cachedCount ?: return
        gzDPWidget?.setCurrentDramaIndex(cachedCount)
        resumeVideo()
    }

    override fun newBasePresenter(): CSJDramaPlayPresenter {
        return CSJDramaPlayPresenter(this)
    }

    /**
     * Delivered on the main thread, then deferred through TaskRunner; type 0 pauses and any other
     * type resumes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun videoStatusChange(i : DramaEvent) {
        TaskRunner.post {
            if (i.type == 0) {
                pauseVideo()
            } else resumeVideo()
        }
    }
}
