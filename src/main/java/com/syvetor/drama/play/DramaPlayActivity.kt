/*
 * Hosts playback of one drama by choosing one of two player fragments from dramaSourceType, giving
 * it the shared DramaPlayListener and a session id, and reacting to presenter results about movie
 * tickets, rewards and red-packet widgets. A typical unlock runs fragment callback →
 * checkUseMovieTicket → presenter.requestUserMovieTicket → canUserMovieTicket,
 * canNotUserMovieTicket or an addMovieTicket* result, which shows dialogs and passes the unlock
 * back to the fragment through dramaRewardArrived. The rebate red-packet view's scanning is paused
 * while any dialog, ad or red-packet flow is on screen and resumed when it closes. initView
 * registers EventBus and an app-status listener, and onDestroy unregisters both and clears pending
 * handler work.
 */
package com.syvetor.drama.play

import android.animation.Animator
import android.animation.AnimatorSet
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.syvetor.basis.base.activity.TitleBarOptions
import com.syvetor.basis.base.dialog.LoadingV2Dialog
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.DramaItem
import com.syvetor.basis.utils.ActivityUiUtils
import com.syvetor.basis.utils.AppDebugUtils
import com.syvetor.drama.R
import com.syvetor.drama.base.BasePresenterActivity2
import com.syvetor.drama.constant.DramaRouterPath
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.datacenter.DramaRecord
import com.syvetor.drama.model.RadarRedpackBean
import com.syvetor.drama.model.ProgressRedpack
import com.syvetor.drama.model.UserProfile
import com.syvetor.drama.model.UserLevelInfo
import com.syvetor.drama.play.csj.CSJDramaPlayFragment
import com.syvetor.drama.play.ks.KSDramaPlayFragment
import com.syvetor.drama.util.SessionIdUtils
import com.syvetor.drama.util.UserGroupTestManager
import com.syvetor.drama.util.UserUtil
import com.syvetor.vipgift.StringDecoder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.TaskRunner
import unnamed.Callback2
import unnamed.DramaAnalytics
import unnamed.DramaPlayActivitySubscriber

/**
 * 一部短剧的播放页
 */

@SuppressLint("ResourceAsColor")
@Route(path = "/Drama/DramaPlayActivity")
class DramaPlayActivity : BasePresenterActivity2<DramaPlayPresenter>(), RewardListener {

    /**
     * Route keys are decoded at class load through StringDecoder, and the static helpers below
     * build ARouter navigations to this screen.
     */
    companion object {

        @JvmField
        val DRAMA_ID = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        @JvmField
        val MODULE_NAME = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField
        val FROM = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        @JvmField
        val MODULE_ORDER = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField
        val SEARCH_KEYWORDS = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField
        val CONTINUE_ENTRANCE = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField
        val DRAMA_SOURCE_TYPE = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        private val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        /**
         * Opens a drama from search: passes id, module name, module order and keywords, plus a
         * fixed int extra of 1; no from value is sent, so from keeps its default unless another
         * extra sets it.
         */
        fun openDramaWithSearch(dramaId: String, moduleName: String, moduleOrder: Int, searchKeywords: String, context: Context) {
            // 日志内容只拼接，不输出
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            val logMessage = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + dramaId +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + moduleName +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + moduleOrder +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + searchKeywords

            ARouter.getInstance()
                .build(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                .withString(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    dramaId
                )
                .withString(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    moduleName
                )
                .withInt(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    moduleOrder
                )
                .withString(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    searchKeywords
                )
                .withInt(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    1
                )
                .navigation(context)
        }

        /**
         * Same navigation as openDramaWithSearch, but also forwards the caller's from value, which
         * matters because initView and onNewIntent show the withdraw guide when from is 1.
         */
        fun openDramaWithSource(dramaId: String, moduleName: String, moduleOrder: Int, searchKeywords: String, from: Int, context: Context) {
            // 日志内容只拼接，不输出
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            val logMessage = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + dramaId +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + moduleName +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + moduleOrder +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + searchKeywords

            ARouter.getInstance()
                .build(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                .withString(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    dramaId
                )
                .withString(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    moduleName
                )
                .withInt(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    moduleOrder
                )
                .withInt(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    from
                )
                .withString(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    searchKeywords
                )
                .withInt(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    1
                )
                .navigation(context)
        }

        /**
         * The item is handed over through the DataCenter singleton rather than intent extras, so
         * it must be stored before navigation; only a fixed int extra of 2 travels in the intent.
         */
        fun openKsDrama(context: Context, tubeData: DramaItem) {
            DataCenter.instance.setTubeData(tubeData)
            ARouter.getInstance()
                .build(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                .withInt(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    2
                )
                .navigation(context)
        }
    }

    /**
     * Callback contract that the player fragments call into; initDramaPlayFragment hands them the
     * single dramaPlayCallBack instance below.
     */
    interface DramaPlayListener {
        fun showAdIfNeeded(episodeInfo: DramaRecord.Episode)

        fun checkUseMovieTicket2(episodeInfo: DramaRecord.Episode)

        fun onDramaItemUpdated(currenDramaItem: DramaRecord)

        fun onEpisodeFinished(episodeIndex: Int)

        /**
         * 开始播放
         */
        fun onVideoPlay(episodeIndex: Int)

        fun onDramaOver(dramaItem: DramaRecord)

        fun closeOnClick()

        fun pauseRedPacketScan()

        fun resumeRedPacketScan()

        fun resumeRedPacketScanAfterAd()
    }

    /**
     * Both ad and ticket requests go to the same checkUseMovieTicket flow, episode finish and play
     * are ignored, and every scan pause or resume is forwarded to the rebate red-packet view.
     */
    private var dramaPlayCallBack = object : DramaPlayListener {
        override fun showAdIfNeeded(episodeInfo: DramaRecord.Episode) {
            checkUseMovieTicket(episodeInfo)
        }

        override fun checkUseMovieTicket2(episodeInfo: DramaRecord.Episode) {
            checkUseMovieTicket(episodeInfo)
        }

        override fun onDramaItemUpdated(currenDramaItem: DramaRecord) {
            // Keeps dramaItem current, which trackPopupName in canNotUserMovieTicket and
            // trackQuitState in onDestroy report.
            dramaItem = currenDramaItem
        }

        override fun onEpisodeFinished(episodeIndex: Int) {
        }

        override fun onVideoPlay(episodeIndex: Int) {
        }

        // The parameter shadows the activity property, so the qualified this@DramaPlayActivity is
        // needed to assign the field.
        override fun onDramaOver(dramaItem: DramaRecord) {
            this@DramaPlayActivity.dramaItem = dramaItem
        }

        override fun closeOnClick() {
            finish()
        }

        override fun pauseRedPacketScan() {
            pauseScanRedPacked()
        }

        override fun resumeRedPacketScan() {
            resumeScanRedPacked()
        }

        override fun resumeRedPacketScanAfterAd() {
            resumeScanRedPacked()
        }
    }

    /**
     * Filled by ARouter autowiring from the extra named in the annotation; if that extra is absent
     * the default stays.
     */
    @Autowired(name = "DRAMA_ID")
    @JvmField
    var dramaId = ""

    @Autowired(name = "MODULE_NAME")
    @JvmField
    var moduleName = ""


    /**
     * A value of 1 makes initView and onNewIntent show the withdraw guide on dramaBalanceView.
     */
    @Autowired(name = "FROM")
    @JvmField
    var from = 0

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
     * 短剧类型：1 穿山甲，2 快手
     */
    @Autowired(name = "DRAMA_SOURCE_TYPE")
    @JvmField
    var dramaSourceType = 1


    /**
     * initView sets exactly one of these two fragments, so the ?. calls on both throughout the
     * class only reach the player that actually exists.
     */
    private var csjDramaPlayFragment: CSJDramaPlayFragment? = null
    var ksDramaPlayFragment: KSDramaPlayFragment? = null

    /**
     * Updated by the fragment through onDramaItemUpdated and onDramaOver; stays null until the
     * fragment reports one, and analytics receives it as is.
     */
    var dramaItem: DramaRecord? = null

    /**
     * Set by withdrawGuideEvent and consumed once in onResume, which resets it before acting.
     */
    private var needDealWithdrawGuideEvent = false

    /**
     * Created once in initView; onNewIntent hands the same value to the fragment again rather than
     * creating a new one.
     */
    private var sessionId: String = ""

    /**
     * When this and the following field are both non-null, onNewIntent and onResume replay
     * requestUserMovieTicket with them.
     */
    var isWithdrawGuideTest3CurrentEpisode: DramaRecord.Episode? = null

    var isWithdrawGuideTest3CurrentMovieTicketBalanceBean: UserProfile? = null

    // 可使用观影券时是否直接跳转提现页面
    var whenCanUserMovieTicketGotoWithdrawPage = false

    var flUseMovieTicketHideRunnable: Runnable? = null

    /**
     * View lookups are lazy so they run only after the content view exists; requireViewById throws
     * if the id is missing from the layout.
     */
    val flUseMovieTicket by lazy {
        requireViewById<ViewGroup>(R.id.fl_use_movie_ticket)
    }

    val flUseMovieTicketCommonUser by lazy {
        requireViewById<ViewGroup>(R.id.fl_use_movie_ticket_common_user)
    }

    val flUseMovieTicketLotteryAndLevelWithdrawUser by lazy {
        requireViewById<ViewGroup>(R.id.fl_use_movie_ticket_lottery_and_level_withdraw_user)
    }

    val tvFlUseMovieTicketLotteryAndLevelWithdrawUser by lazy {
        requireViewById<TextView>(R.id.tv_fl_use_movie_ticket_lottery_and_level_withdraw_user)
    }

    val flAni by lazy {
        requireViewById<FrameLayout>(R.id.fl_ani)
    }

    val dramaBalanceView by lazy {
        requireViewById<DramaBalanceView>(R.id.drama_balance_view)
    }


    /**
     * Progress-style red-packet widget; applyProgressRedpackBean configures and starts it, and
     * onResume resets its ring.
     */
    private val doubleItRedEnvelopeViewLargePayoutsModel by lazy {
        requireViewById<DoubleItRedEnvelopeView>(R.id.doubleItRedEnvelopeViewLargePayoutsModel)
    }

    /**
     * Radar red-packet widget, the one whose scanning pauseScanRedPacked and resumeScanRedPacked
     * control.
     */
    private val doubleItRedEnvelopeViewLargeRebateModel by lazy {
        requireViewById<RadarRedPacketsView>(R.id.doubleItRedEnvelopeViewLargeRebateModel)
    }

    /**
     * Views with a running animation, kept so onDestroy can cancel them; canUserMovieTicket adds
     * flUseMovieTicket and removes it when its slide ends.
     */
    private val animations: MutableSet<View> = LinkedHashSet()
    private val animationsHashMap: MutableMap<View, AnimatorSet> = HashMap()

    /**
     * Holds whichever success dialog successMovieTicketDramaDialog last chose, so its type depends
     * on the test-group answer.
     */
    private var successMovieTicketDramaDialog: BaseRedPocketDialog? =
        null

    /**
     * Current hint text for the animated loading dialog; loadingV2DialogTitle appends to it on
     * each tick.
     */
    private var loadingV2DialogTitleNew = ""

    /**
     * Carries both the delayed show of showLoading and the repeating dot tick, so one
     * removeCallbacksAndMessages(null) in hideLoading stops both; Handler() binds to the looper of
     * the thread that first reads this property.
     */
    private val loadingV2DialogHandler by lazy {
        Handler()
    }

    /**
     * Separate handler for the auto-hide timer, so showLoading clearing loadingV2DialogHandler
     * does not cancel a pending hide.
     */
    val loadingV2DialogNoADHandler by lazy {
        Handler()
    }

    val ivDramaPlayLockEpisode by lazy {
        requireViewById<View>(R.id.iv_drama_play_lock_episode)
    }

    val unlockDramaDialog by lazy {
        UnlockDramaDialog(this)
    }
    private val successMovieTicketDramaDialog1 by lazy {
        SuccessMovieTicketDramaDialog1(this)
    }
    private val successMovieTicketDramaDialog2 by lazy {
        SuccessMovieTicketDramaDialog2(this)
    }


    private val loadingV2Dialog by lazy {
        LoadingV2Dialog(this)
    }

    val upLevelDramaDialog by lazy {
        UpLevelDramaDialog(this)
    }

    /**
     * Lazy keeps a single Runnable instance, so the same object can be posted and later removed
     * from a handler.
     */
    val upLevelDramaDialogRunnable by lazy {
        Runnable {
            upLevelDramaDialog.show()
        }
    }

    val dramaOverDramaDialog by lazy {
        DramaOverDramaDialog(this)
    }


    override fun isNeedTranslateBar(): Boolean {
        return false
    }

    /**
     * Playback screen setup before inflation: the status bar is hidden, the navigation bar is
     * painted black, and the screen is kept on while this window is visible.
     */
    override fun initBeforeContentView() {
        super.initBeforeContentView()
        ActivityUiUtils.prepare(this)
        BarUtils.setStatusBarVisibility(
            this,
            false
        )
        BarUtils.setNavBarColor(
            this,
            ContextCompat.getColor(
                this,
                R.color.color_000000
            )
        )
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }


    @SuppressLint("")
    override fun initView() {
        // Must be matched by the unregister in onDestroy; the two @Subscribe methods at the end
        // receive events only between these calls.
        EventBus.getDefault().register(this)
        sessionId = SessionIdUtils.create()

        // Source type 1 builds the first player; any other value falls into the branch for source
        // type 2.
        if (dramaSourceType == 1) {
            // ARouter's navigation() returns a new fragment instance for a fragment route; the
            // cast throws if the route resolves to anything else.
            csjDramaPlayFragment =
                ARouter.getInstance()
                    .build(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    .withString(DRAMA_ID, dramaId)
                    .withString(MODULE_NAME, moduleName)
                    .withInt(MODULE_ORDER, moduleOrder)
                    .withString(SEARCH_KEYWORDS, searchKeywords)
                    .withString(CONTINUE_ENTRANCE, continueEntrance)
                    .navigation() as CSJDramaPlayFragment
            // Callback and session id are set before the transaction so the fragment already has
            // them when it is attached and starts.
            initDramaPlayFragment()
            // setMaxLifecycle caps the fragment at RESUMED, and commitAllowingStateLoss lets the
            // commit go through even after state has been saved.
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.fl_play_container,
                    csjDramaPlayFragment!!
                    ).setMaxLifecycle(csjDramaPlayFragment!!, Lifecycle.State.RESUMED)
                .commitAllowingStateLoss()
        } else {
            // Without the adapter held in DataCenter the second player cannot run, so the screen
            // shows a toast, goes back, and returns before the fragment, presenter loads and
            // app-status listener are set up.
            if (DataCenter.instance.getKsAdapter() == null) {
                // Debug builds get an extra toast before the user-facing one.
                if (AppDebugUtils.isDebug()) {
                    ToastUtils.showShort(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                }
                ToastUtils.showShort(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                onBackPressed()
                return
            }
            ksDramaPlayFragment =
                ARouter.getInstance()
                    .build(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    .withString(CONTINUE_ENTRANCE, continueEntrance)
                    .navigation() as KSDramaPlayFragment
            initDramaPlayFragment()
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_play_container, ksDramaPlayFragment!!)
                .setMaxLifecycle(ksDramaPlayFragment!!, Lifecycle.State.RESUMED)
                .commitAllowingStateLoss()
        }

        // Reached only when a player fragment was created, so the red-packet requests never run
        // for a screen that is closing.
        presenter.loadProgressRedpack()
        presenter.loadRadarRedpack()
        presenter.queryEarnProgressRedEnvelope()

        // 前后台切换监听
        AppUtils.registerAppStatusChangedListener(onAppStatusChangedListener)

        // Entry from a caller with from == 1 shows the withdraw guide as soon as the screen opens.
        if (from == 1) {
            dramaBalanceView.showWithdrawGuide()
        }
    }

    /**
     * Reuses the existing player and only rebinds its callback; from here is the value the field
     * already holds, because this method does not read the new intent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        initDramaPlayFragment()
        if (from == 1) {
            dramaBalanceView.showWithdrawGuide()
            // DramaEvent(1) is posted with the withdraw guide, while the not-usable and drama-over
            // paths post DramaEvent(0).
            EventBus.getDefault().post(DramaEvent(1))

            isWithdrawGuideTest3CurrentEpisode?.also { episode ->
                isWithdrawGuideTest3CurrentMovieTicketBalanceBean?.also {
                    presenter.requestUserMovieTicket(episode, it)
                }
            }
        }
    }

    /**
     * Gives the callback and session id to whichever fragment exists; a null fragment is skipped.
     */
    private fun initDramaPlayFragment() {
        csjDramaPlayFragment?.also {
            it.dramaPlayCallBack = dramaPlayCallBack
            it.sessionId = sessionId
        }

        ksDramaPlayFragment?.also {
            it.dramaPlayCallBack = dramaPlayCallBack
            it.sessionId = sessionId
        }
    }


    override fun titleBarOptions(): TitleBarOptions? {
        return null
    }

    override fun layoutResID(): Int {
        return R.layout.gz_drama_play_activity
    }

    override fun newBasePresenter(): DramaPlayPresenter {
        return DramaPlayPresenter(this)
    }

    override val activity: Activity
        get() = this

    /**
     * Cancels any earlier pending show and shows the dialog after 300 ms, so a hideLoading within
     * those 300 ms means it never appears; for example, show at t=0 and hide at t=200 ms leaves
     * nothing on screen.
     */
    fun showLoading(hint: String) {
        try {
            loadingV2DialogHandler.removeCallbacksAndMessages(null)
            loadingV2DialogHandler.postDelayed(
                {
                    loadingV2Dialog.setHint(hint)
                    loadingV2Dialog.show()
                },
                300
                )
        } catch (e: Exception) {
        }
    }

    /**
     * Dialog appears at 300 ms and hideLoading runs at 1000 ms, so it is visible for about 700 ms;
     * calling again restarts both timers.
     */
    fun showLoadingAutoHide(hint: String) {
        showLoading(hint)
        loadingV2DialogNoADHandler.removeCallbacksAndMessages(null)
        loadingV2DialogNoADHandler.postDelayed(
            {
                this@DramaPlayActivity.hideLoading()
            },
            1000
            )
    }

    /**
     * Sets the starting hint and starts the dot loop; the dialog first appears on the loop's first
     * tick, 300 ms later.
     */
    fun showLoadingWithAni() {
        try {
            loadingV2DialogTitleNew = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            loadingV2Dialog.setHint(loadingV2DialogTitleNew)
            loadingV2DialogTitle()
        } catch (e: Exception) {
        }
    }

    /**
     * Clearing the handler also stops the dot loop; a pending auto-hide on
     * loadingV2DialogNoADHandler still fires later and simply calls this again.
     */
    fun hideLoading() {
        try {
            loadingV2DialogHandler.removeCallbacksAndMessages(null)
            loadingV2Dialog.setHint("")
            loadingV2Dialog.dismiss()
        } catch (e: Exception) {
        }
    }

    /**
     * Every 300 ms the hint either resets to its base text, when it contains the decoded marker,
     * or gains one more "."; it then reposts itself, so it loops until hideLoading or onDestroy
     * clears the handler.
     */
    private fun loadingV2DialogTitle() {
        loadingV2DialogHandler.postDelayed(
            {
                if (loadingV2DialogTitleNew.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
                    loadingV2DialogTitleNew = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                } else {
                    loadingV2DialogTitleNew = loadingV2DialogTitleNew + "."
                }

                loadingV2Dialog.setHint(loadingV2DialogTitleNew)
                loadingV2Dialog.show()

                loadingV2DialogTitle()
            },
            300
            )
    }

    /**
     * Pause and resume act only on the radar widget; the progress widget is never paused here.
     */
    fun pauseScanRedPacked() {
        doubleItRedEnvelopeViewLargeRebateModel.pause()
    }

    fun resumeScanRedPacked() {
        doubleItRedEnvelopeViewLargeRebateModel.resume()
    }

    /**
     * The result arrives asynchronously from UserUtil: the test group gets dialog 2 and everyone
     * else dialog 1, and the callback configures the dialog before show().
     */
    fun successMovieTicketDramaDialog(callback: Callback2<in BaseRedPocketDialog, Unit>) {
        UserUtil.isWithdrawGuideTestGroup { isTestGroup ->
            successMovieTicketDramaDialog =
                if (isTestGroup) successMovieTicketDramaDialog2 else successMovieTicketDramaDialog1
            successMovieTicketDramaDialog?.let { callback.invoke(it); it.show() }
        }
    }

    /**
     * Order matters: DramaEvent(0) is posted, loading is hidden and the dialog's three actions are
     * wired before the membership check decides whether the dialog appears.
     */
    override fun canNotUserMovieTicket(episodeInfo: DramaRecord.Episode) {
        EventBus.getDefault().post(DramaEvent(0))
        this.hideLoading()
        // Opening goes to the withdraw page after a statistics refresh, whether that refresh
        // succeeds or fails.
        unlockDramaDialog.openRunnable = Runnable(
            {
                DataCenter.instance.requestUserStatistics(
                    object : DataCenter.requsetStatisticsCallBack {
                        override fun success(userProfile: UserProfile?) {
                            DramaRouterPath.jumpToWithDraw(this@DramaPlayActivity)
                        }

                        override fun fail(code: Int, msg: String?) {
                            DramaRouterPath.jumpToWithDraw(this@DramaPlayActivity)
                        }

                    })
            }
            )
        unlockDramaDialog.gotoMemberRunnable = CanNotUserMovieTicketRunnable(this, episodeInfo)
        // Closing resumes red-packet scanning after the statistics refresh, whichever way it ends.
        unlockDramaDialog.closeRunnable = Runnable(
            {
                DataCenter.instance.requestUserStatistics(
                    object : DataCenter.requsetStatisticsCallBack {
                        override fun success(userProfile: UserProfile?) {
                            resumeScanRedPacked()
                        }

                        override fun fail(code: Int, msg: String?) {
                            resumeScanRedPacked()
                        }
                    })
            }
            )
        DramaAnalytics.trackPopupName(
            dramaItem,
            moduleName,
            moduleOrder,
            searchKeywords,
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
        // Scanning is paused before the asynchronous membership check; a member resumes scanning
        // and retries the ticket check at once, while a non-member or a failed check gets the
        // unlock dialog.
        pauseScanRedPacked()
        DataCenter.instance.checkMemberPrivilege(object : DataCenter.checkMemberPrivilegeCallBack {
            override fun success(isMember: Boolean?) {
                // Comparing with true treats a null answer as non-member.
                if (true == isMember) {
                    resumeScanRedPacked()
                    checkUseMovieTicket(episodeInfo)
                } else {
                    unlockDramaDialog.show()
                }
            }

            override fun fail(code: Int, msg: String?) {
                unlockDramaDialog.show()
            }
        })
    }

    /**
     * The second source's player handles the failure itself; otherwise users in the matching
     * region group get a lock icon whose click retries the ticket check, and everyone else has the
     * last locked index marked on the first player.
     */
    fun dramaRewardArrivedFail(dramaEpisode: DramaRecord.Episode) {
        if (ksDramaPlayFragment != null) {
            ksDramaPlayFragment!!.dramaRewardArrivedFail(dramaEpisode)
            return
        }
        if (UserGroupTestManager.instance.matchesRegionGroup()) {
            ivDramaPlayLockEpisode.visibility = View.VISIBLE
            ivDramaPlayLockEpisode.setOnClickListener {
                this@DramaPlayActivity.checkUseMovieTicket(dramaEpisode)
            }
            ksDramaPlayFragment?.dramaRewardArrivedFail(dramaEpisode)
        }else {
            csjDramaPlayFragment?.setLastLockDramaIndex()
        }
    }

    /**
     * Common entry point for unlocking an episode: shows loading with an empty hint and asks the
     * presenter with no known profile.
     */
    fun checkUseMovieTicket(dramaEpisode: DramaRecord.Episode) {
        showLoading("")
        presenter.requestUserMovieTicket(dramaEpisode, null)
    }

    /**
     * Only the fragment that exists receives the unlock.
     */
    fun dramaRewardArrived(
        dramaEpisode: DramaRecord.Episode,
        userProfile: UserProfile?,
    ) {
        csjDramaPlayFragment?.dramaRewardArrived(dramaEpisode, userProfile)
        ksDramaPlayFragment?.dramaRewardArrived(dramaEpisode, userProfile)
    }

    /**
     * Hides loading and unlocks the episode first, then performs a one-shot jump to the withdraw
     * page if it was requested, refreshes the balance and slides the ticket banner to translationY
     * 0.
     */
    @SuppressLint("")
    override fun canUserMovieTicket(dramaEpisode: DramaRecord.Episode, userProfile: UserProfile?) {

        this.hideLoading()

        this.dramaRewardArrived(dramaEpisode, userProfile)

        // 需要时直接跳转提现页面
        if (whenCanUserMovieTicketGotoWithdrawPage) {
            DramaRouterPath.jumpToWithDraw(this)
        }

        // Reset whether or not the jump happened, so the flag applies to one successful check
        // only.
        whenCanUserMovieTicketGotoWithdrawPage = false

        dramaBalanceView.refresh()

        // Tracked so onDestroy can cancel it; it is removed from the set only when the slide ends.
        this@DramaPlayActivity.animations.add(flUseMovieTicket)
        // Cancels any running banner animation so repeated successes do not stack slides.
        flUseMovieTicket.animate().cancel()
        flUseMovieTicket.animate()
            .translationY(0f)
            .setDuration(300)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    this@DramaPlayActivity.animations.remove(flUseMovieTicket)
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })
            .start()
    }

    /**
     * Shows the success dialog with the new profile; its next action repeats the ticket request
     * for the same episode so the unlock check runs again with the new balance.
     */
    override fun addMovieTicketSuccess(
        userProfile: UserProfile,
        addMovieTicketCount: Int,
        dramaEpisode: DramaRecord.Episode,
    ) {
        this.hideLoading()
        run {
            this@DramaPlayActivity.successMovieTicketDramaDialog(object :
                Callback2<BaseRedPocketDialog, Unit> {
                override fun invoke(p1: BaseRedPocketDialog): Unit {
                    p1.setUserProfile(userProfile)
                    p1.setNextRunnable {
                        presenter.requestUserMovieTicket(dramaEpisode, null)
                    }
                }

            })
        }
    }

    /**
     * A failed ticket grant takes the same path as a failed reward.
     */
    override fun addMovieTicketError(errorMsg: String, errorCorde: Int, dramaEpisode: DramaRecord.Episode) {
        this.dramaRewardArrivedFail(dramaEpisode)
    }

    /**
     * Drama-over grant: members see the drama-over dialog, others see the success dialog with the
     * profile but no next action, and a failed check does nothing.
     */
    override fun addMovieTicketByOverSuccess(userProfile: UserProfile, addMovieTicketCount: Int) {
        EventBus.getDefault().post(DramaEvent(0))
        DataCenter.instance.checkMemberPrivilege(object :
            DataCenter.checkMemberPrivilegeCallBack {
            override fun success(isMember: Boolean?) {

                if (true == isMember) {
                    dramaOverDramaDialog.show()
                }else{
                    this@DramaPlayActivity.successMovieTicketDramaDialog(object :
                        Callback2<BaseRedPocketDialog, Unit> {
                        override fun invoke(successMovieTicketDialog: BaseRedPocketDialog): Unit {
                            successMovieTicketDialog
                                .setUserProfile(
                                    userProfile
                                    )
                        }

                    })
                }
            }

            override fun fail(code: Int, msg: String?) {

            }
        })
    }


    /**
     * The radar scan stops in the background and restarts in onResume.
     */
    override fun onPause() {
        super.onPause()
        doubleItRedEnvelopeViewLargeRebateModel.pause()
    }

    /**
     * Also handles a pending withdraw-guide event exactly once, which resets its flag before
     * showing the guide and replaying the saved ticket request.
     */
    override fun onResume() {
        super.onResume()
        dramaBalanceView.refresh()
        doubleItRedEnvelopeViewLargePayoutsModel.resetCirque()
        doubleItRedEnvelopeViewLargeRebateModel.resume()

        if (needDealWithdrawGuideEvent) {
            needDealWithdrawGuideEvent = false
            dramaBalanceView.showWithdrawGuide()
            EventBus.getDefault().post(DramaEvent(1))

            isWithdrawGuideTest3CurrentEpisode?.also { episode ->
                isWithdrawGuideTest3CurrentMovieTicketBalanceBean?.also {
                    presenter.requestUserMovieTicket(episode, it)
                }
            }
        }
    }

    /**
     * Returns a color resource id rather than a resolved color int.
     */
    override fun statusBarColor(): Int {
        return statusBarMColor()
    }

    override fun statusBarMColor(): Int {
        return R.color.color_000000
    }

    /**
     * Teardown runs before super: listener removal, the quit event with the last dramaItem,
     * animation cancel, view and widget release, EventBus unregister, then clearing both handlers
     * so no delayed dialog call runs after destruction.
     */
    override fun onDestroy() {
        AppUtils.unregisterAppStatusChangedListener(onAppStatusChangedListener)
        DramaAnalytics.trackQuitState(
            dramaItem, moduleName, moduleOrder, searchKeywords,
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
        animations.forEach {
            it.animate()?.cancel()
        }
        flAni.removeAllViews()

        animations.clear()
        doubleItRedEnvelopeViewLargePayoutsModel.release()
        doubleItRedEnvelopeViewLargeRebateModel.destroy()

        EventBus.getDefault().unregister(this)

        loadingV2DialogHandler.removeCallbacksAndMessages(null)
        loadingV2DialogNoADHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Copies the level response into a UserProfile, mapping title to userId and ticketCount to
     * currMovieTicket, then shows the success dialog with that level profile.
     */
    override fun receiveAward1Success(maxReward: Int, protocolResponseRewardVideo: UserLevelInfo) {
        val userProfile = UserProfile()
        userProfile.nickname = protocolResponseRewardVideo.name
        userProfile.userId = protocolResponseRewardVideo.title
        userProfile.awardExp = protocolResponseRewardVideo.awardExp
        userProfile.userExp = protocolResponseRewardVideo.userExp
        userProfile.userLevel = protocolResponseRewardVideo.userLevel
        userProfile.awardBalance = protocolResponseRewardVideo.awardBalance
        userProfile.balance = protocolResponseRewardVideo.balance
        userProfile.totalBalance = protocolResponseRewardVideo.totalBalance
        userProfile.dataCenter = protocolResponseRewardVideo.dataCenter
        userProfile.currMovieTicket = protocolResponseRewardVideo.ticketCount
        this@DramaPlayActivity.successMovieTicketDramaDialog(object :
            Callback2<BaseRedPocketDialog, Unit> {
            override fun invoke(p1: BaseRedPocketDialog): Unit {
                p1.setUserProfileLevel(userProfile)

                // Both branches show an ad with an empty callback, whatever isTxAdvert returns.
                p1.setNextRunnable {
                    if (p1.isTxAdvert()) {
                        presenter.showAd {}
                    } else {
                        presenter.showAd {}
                    }
                }
                // Both branches open the withdraw page.
                p1.setDetailRunnable {
                    if (p1.isTxAdvert()) {
                        DramaRouterPath.jumpToWithDraw(this@DramaPlayActivity)
                    } else {
                        DramaRouterPath.jumpToWithDraw(this@DramaPlayActivity)
                    }
                }
            }

        })
    }

    /**
     * Runs through TaskRunner.post; every callback is set before bindRedPacketInfo so the widget
     * has all handlers once it gets its data. Events that open a dialog, video or offer pause
     * scanning, and events that close or finish one resume it.
     */
    override fun applyRadarRedpackBean(bean: RadarRedpackBean) {
        TaskRunner.post {
            doubleItRedEnvelopeViewLargeRebateModel.setValidCacheCallback { hasValidCache, videoId ->
                presenter.hasRadarRedpackCache(hasCache = hasValidCache, videoId = videoId)
            }
            // remainReward is not forwarded; the current dramaId is sent as tubeId and
            // doubleResult as the bonus.
            doubleItRedEnvelopeViewLargeRebateModel.setFanliResultCallback { remainReward, videoId, doubleResult ->
                presenter.radarRedpackFanli(
                    videoId = videoId,
                    tubeId = this@DramaPlayActivity.dramaId,
                    bonus = doubleResult
                )
            }
            doubleItRedEnvelopeViewLargeRebateModel.setDoneCallback {
                presenter.hasRadarRedpackCache(hasCache = false, videoId = it)
            }
            doubleItRedEnvelopeViewLargeRebateModel.setWatchCallback {
                presenter.radarRedpackStart(videoId = it)
            }
            doubleItRedEnvelopeViewLargeRebateModel.setDoubleItCallback {
                pauseScanRedPacked()
            }
            doubleItRedEnvelopeViewLargeRebateModel.setResultCallback {
                resumeScanRedPacked()
            }
            doubleItRedEnvelopeViewLargeRebateModel.setCloseListener {
                resumeScanRedPacked()
            }
            doubleItRedEnvelopeViewLargeRebateModel.setOnWatchStarted {
                pauseScanRedPacked()
            }
            doubleItRedEnvelopeViewLargeRebateModel.setOnDoubleItShown {
                pauseScanRedPacked()
            }
            doubleItRedEnvelopeViewLargeRebateModel.setOnCloseDialog {
                resumeScanRedPacked()
            }
            doubleItRedEnvelopeViewLargeRebateModel.setOnDismiss {
                resumeScanRedPacked()
            }
            doubleItRedEnvelopeViewLargeRebateModel.setOnVideoDone {
                resumeScanRedPacked()
            }
            doubleItRedEnvelopeViewLargeRebateModel.setOnPayResult {
                hideLoading()
            }
            doubleItRedEnvelopeViewLargeRebateModel.setOnShow {
                pauseScanRedPacked()
            }
            doubleItRedEnvelopeViewLargeRebateModel.setOnGiveUp {
                resumeScanRedPacked()
            }
            doubleItRedEnvelopeViewLargeRebateModel.setOnCloseCallback {
                resumeScanRedPacked()
            }
            doubleItRedEnvelopeViewLargeRebateModel.setOnFlyCallback {
                dramaBalanceView.refresh()
            }
            doubleItRedEnvelopeViewLargeRebateModel.setOnRedPacketClick {
                presenter.hasRadarRedpackCache(hasCache = false, videoId = it)
            }
            // 绑定红包数据
            doubleItRedEnvelopeViewLargeRebateModel.bindRedPacketInfo(bean)
        }
    }

    /**
     * Callbacks are set before start(bean), following the same pause-on-show and resume-on-close
     * rule as the radar widget.
     */
    override fun applyProgressRedpackBean(bean: ProgressRedpack) {
        TaskRunner.post {
            doubleItRedEnvelopeViewLargePayoutsModel.onVideoDoneCallback =
                { dramaBalanceView.refresh() }
            // The source type comes from bean.userData and falls back to 0 when userData or its
            // value is null.
            doubleItRedEnvelopeViewLargePayoutsModel.startVideoLauncher =
                { onResult ->
                    presenter.watchRedEnvelopeAd(bean.id, bean.userData?.dramaSourceType ?: 0, {}, onResult)
                }
            doubleItRedEnvelopeViewLargePayoutsModel.giveUpCallback = {
                resumeScanRedPacked()
            }
            doubleItRedEnvelopeViewLargePayoutsModel.onShowCallback = {
                pauseScanRedPacked()
            }
            doubleItRedEnvelopeViewLargePayoutsModel.closeCallback = {
                resumeScanRedPacked()
            }
            doubleItRedEnvelopeViewLargePayoutsModel.watchVideoCallback = {
                pauseScanRedPacked()
            }
            doubleItRedEnvelopeViewLargePayoutsModel.onDialogShownCallback = {
                pauseScanRedPacked()
            }
            doubleItRedEnvelopeViewLargePayoutsModel.onCloseCallback = {
                resumeScanRedPacked()
            }
            doubleItRedEnvelopeViewLargePayoutsModel.onDismissCallback =
                { resumeScanRedPacked() }
            // A payment result releases the widget, which onDestroy also does.
            doubleItRedEnvelopeViewLargePayoutsModel.onPayResultCallback =
                {
                    doubleItRedEnvelopeViewLargePayoutsModel.release()
                }
            doubleItRedEnvelopeViewLargePayoutsModel.start(
                bean
                )
        }
    }

    /**
     * Only records the event, so the guide is shown the next time onResume runs, when the screen
     * is in front.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun withdrawGuideEvent(event:DramaPlayActivitySubscriber){
        needDealWithdrawGuideEvent = true
    }

    /**
     * Only resultType -1 is handled, with an auto-hiding loading dialog; other values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showLoadingEvent(event:DramaPlayEventSubscriber){
        when (event.resultType) {
            -1 -> {
                showLoadingAutoHide(event.hint)
            }
        }
    }

    /**
     * The listener is app-wide, so each callback first checks that the reported activity is this
     * one, then resumes or pauses video in whichever fragment exists.
     */
    private val onAppStatusChangedListener = object : Utils.OnAppStatusChangedListener {
        override fun onForeground(activity: Activity?) {
            if (activity != this@DramaPlayActivity) {
                return
            }
            csjDramaPlayFragment?.resumeVideo()
            ksDramaPlayFragment?.resumeVideo()
        }


        @SuppressLint("")
        override fun onBackground(activity: Activity?) {
            if (activity != this@DramaPlayActivity) {
                return
            }

            csjDramaPlayFragment?.pauseVideo()
            ksDramaPlayFragment?.pauseVideo()
        }
    }
}
