/*
 * Implements the main-business service that ARouter exposes to the host app, which calls it during
 * startup, around the main activity's lifecycle and on app foreground and background changes.
 * handleSplashJump sets a pending flag and a resume listener, then opens the main page 100 ms
 * later. When that listener runs, it clears the flag and tries a gated jump to the in-app purchase
 * screen, which is also tried each time the app goes to the background. onAppForeground stores the
 * open time that this jump compares against and schedules a silent notification load for 5 seconds
 * later. The remaining overrides answer configuration queries or parse server JSON into
 * UserGroupTestManager.
 */
package com.syvetor.drama.router

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.syvetor.basis.base.fragment.LayoutBaseFragment
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.componentprovider.main.IMainBusinessService
import com.syvetor.basis.componentprovider.main.SensorMainBusinessService
import com.syvetor.basis.componentprovider.toggle.bean.ResponseParser
import com.syvetor.basis.utils.ActivityUiUtils
import com.syvetor.basis.utils.AppConfig
import com.syvetor.basis.utils.AppContext
import com.syvetor.basis.utils.TimeFormatUtils
import com.syvetor.drama.R
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.debug.DramaDebug
import com.syvetor.drama.innerbuy.DramaInnerBuyActivity
import com.syvetor.drama.notification.DramaNotificationManagement
import com.syvetor.drama.permission.DramaCheckPermissionActivity
import com.syvetor.drama.util.UserGroupTestManager
import com.syvetor.drama.util.UserUtil
import com.syvetor.vipgift.StringDecoder
import com.telmeno.core.debugtools.model.DebugModel

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

import unnamed.AppBuildInfo
import unnamed.AppPrefs
import unnamed.ChannelChecker
import unnamed.DramaPlaySubscriber
import unnamed.DramaPopTracker
import unnamed.JumpData
import unnamed.TaskRunner
import unnamed.PermissionListener
import unnamed.ResumeListener
import unnamed.UserComplianceReporter

/**
 * ARouter registers this service under the route path, so a lookup by that path yields an instance
 * of this class.
 */
@Route(path = "/main_business/service/main")
public class DramaMainBusinessService : SensorMainBusinessService() {

    /**
     * The helpers take the service as a parameter and read or write its private state directly, so
     * they behave like instance methods.
     */
    companion object {
        private val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        /**
         * Passing 0 and 0 to withTransition opens the page with no enter or exit animation. Only
         * handleSplashJump calls this, and only after its 100 ms delay.
         */
        private fun openMainPage() {
            ARouter.getInstance()
                .build(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                .withTransition(0, 0)
                .navigation()
        }

        /**
         * Runs 5 seconds after onAppForeground. The inBackground check skips the load if the app
         * went to the background in that window and the callback was not already cancelled.
         */
        private fun loadNotificationIfForeground(paramDramaMainBusinessService: DramaMainBusinessService) {
            if (!paramDramaMainBusinessService.inBackground) {
                DramaNotificationManagement.getInstance().loadSilentData()
            }
        }

        /**
         * The order matters. pendingJump must be false before jumpToDramaInnerBuyActivity is
         * called, because that method returns at once while the flag is set. Clearing
         * resumeCallback makes getResumeListener return null until the next handleSplashJump.
         */
        private fun resetPendingJump(paramDramaMainBusinessService: DramaMainBusinessService) {
            paramDramaMainBusinessService.pendingJump = false
            paramDramaMainBusinessService.resumeCallback = null
            paramDramaMainBusinessService.jumpToDramaInnerBuyActivity()
        }

        /**
         * A sticky post keeps the event for subscribers that register after it is sent. Nothing is
         * posted when the launching intent carried no path.
         */
        private fun postPendingPath(paramDramaMainBusinessService: DramaMainBusinessService) {
            if (paramDramaMainBusinessService.pendingPath != null) {
                EventBus.getDefault().postSticky(DramaPlaySubscriber(paramDramaMainBusinessService.pendingPath))
            }
        }
    }

    /**
     * Set to true by onAppBackground and to false by onAppForeground. It is read only by the
     * delayed notification load.
     */
    private var inBackground = false

    /**
     * Created lazily on the main looper. Only the delayed notification load is posted here, so
     * removeCallbacksAndMessages(null) cancels just that task.
     */
    private val openNotificationNotifyMaxHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Filled by onMainActivityInit from the main activity's intent extra. It stays null when the
     * extra is absent.
     */
    private var pendingPath: String? = null

    /**
     * Set to true in handleSplashJump and cleared when the resume listener fires. In between, any
     * jump attempt, such as a background event during the splash, is ignored.
     */
    private var pendingJump = false
    /**
     * Built at most once per splash cycle. It is handed out through getResumeListener and cleared
     * by resetPendingJump.
     */
    private var resumeCallback: ResumeListener? = null

    /**
     * Each gate below is checked in turn, and the later ones arrive through asynchronous
     * callbacks. If any gate fails, the method does nothing: no navigation and no state change.
     */
    private fun jumpToDramaInnerBuyActivity() {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        if (pendingJump) {
            return
        }
        // The first gate is that the app must be in full mode. Otherwise nothing else is queried.
        if (AppConfig.getInstance().isFullMode()) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            // Only a callback value of exactly true proceeds. False and null both fall to the else
            // branch.
            DataCenter.getInstance().isMemberUser {
                if (it == true) {
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    // The second gate is the user-group limit tag from UserGroupTestManager, whose
                    // values come from parseUserGroupConfig.
                    if (UserGroupTestManager.getInstance().matchesLimitTag()) {
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        // This gate continues only when the status callback gives false or null. A
                        // true result ends the attempt.
                        DataCenter.getInstance().checkMemberStatus { memberStatus ->
                            if (memberStatus != true) {
                                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                // The stored time is written by onAppForeground on every
                                // foreground entry. When this runs from onAppBackground, the
                                // difference measures how long the session that just ended lasted.
                                val lastOpenTime = AppPrefs.getLastOpenTime()
                                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + TimeFormatUtils.formatTime(
                                    lastOpenTime
                                )
                                // The limit is treated as minutes and converted to milliseconds in
                                // the comparison below.
                                val limit = UserGroupTestManager.getInstance().limit
                                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + limit
                                // Worked example: with limit 30, the threshold is 30 × 60 × 1000 =
                                // 1,800,000 ms. Foreground at 10:00 and background at 10:20 gives
                                // 1,200,000 ms, so there is no jump. Background at 10:31 gives
                                // 1,860,000 ms, so the jump proceeds.
                                val currentTimeMillis = System.currentTimeMillis()
                                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + TimeFormatUtils.formatTime(
                                    currentTimeMillis
                                )
                                // 距上次打开超过 limit 分钟才跳转
                                if (currentTimeMillis - lastOpenTime >= limit * 60 * 1000) {
                                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                    // Navigation waits until the common service reports ready, and
                                    // is then posted again through TaskRunner before it runs.
                                    ComponentManager.getInstance().getCommonService().runWhenReady {
                                        TaskRunner.post {
                                            // This check stops a second purchase activity from
                                            // being stacked when one is already open.
                                            if (!ActivityUtils.isActivityExistsInStack(DramaInnerBuyActivity::class.java)) {
                                                val stack = ActivityUtils.getActivityList()
                                                // Picks index size-2 of
                                                // ActivityUtils.getActivityList() when there are
                                                // several entries. For example, three activities
                                                // give index 1 and one activity gives index 0. An
                                                // empty list gives null, and ARouter then navigates
                                                // from its application context.
                                                val backActivity = if (stack.isNotEmpty()) {
                                                    if (stack.size > 1) {
                                                        stack[stack.size - 2]
                                                    } else {
                                                        stack[0]
                                                    }
                                                } else null
                                                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                                // The purchase route is opened with a single string
                                                // extra, using backActivity as the navigation
                                                // context.
                                                ARouter.getInstance()
                                                    .build(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                                                    .withString(
                                                        StringDecoder.decode(
                                                            byteArrayOf(), byteArrayOf()
                                                        ), StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                                    )
                                                    .navigation(backActivity)
                                            }
                                        }
                                    }
                                }
                            } else {
                                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                            }
                        }
                    } else {
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    }
                } else {
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                }
            }
        } else {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
    }

    public override fun init(paramContext: Context?) {

    }

    /**
     * sentStartEvent makes the pending path post happen once per main-activity init, not on every
     * resume. Posting to the main looper runs it after the current resume callback returns.
     */
    public override fun onMainActivityResumed(paramActivity: Activity?) {
        if (!sentStartEvent) {
            Handler(Looper.getMainLooper()).post {
                postPendingPath(this)
            }
            sentStartEvent = true
        }
    }

    public override fun onActivityResult(paramInt1: Int, paramInt2: Int, paramIntent: Intent?) {
        val str = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        throw NotImplementedError(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + str)
    }

    /**
     * Returns null for every input. Fragments are delivered only through loadMainFragment's
     * callback.
     */
    public override fun createMainFragment(paramJumpData: JumpData?): LayoutBaseFragment? {
        return null
    }

    /**
     * Reset to false in onMainActivityInit and set to true on the first resume after it.
     */
    private var sentStartEvent = false

    /**
     * The path is read from paramActivity's own intent, and the paramIntent argument is not
     * consulted. A null activity or a missing extra leaves pendingPath null.
     */
    public override fun onMainActivityInit(paramActivity: Activity?, paramIntent: Intent?) {
        sentStartEvent = false
        pendingPath = paramActivity?.intent?.getStringExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    public override fun shouldShowGuide() = false

    /**
     * Both conditions must hold: the manufacturer check and an exact match of the product id.
     */
    public override fun isTargetProduct(): Boolean {
        return ChannelChecker.isManufacturerMatch()
                && AppBuildInfo.productId.equals(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    /**
     * The key is ignored, so every feature reports the same value: enabled unless the app is in
     * review mode.
     */
    public override fun isFeatureEnabled(paramKey: String?): Boolean {
        return !AppConfig.getInstance().isReviewMode()
    }

    /**
     * The listener is created only if none is waiting, so repeated calls before a resume keep the
     * same listener. pendingJump is set at once, before the delayed navigation runs. Every call
     * returns true.
     */
    public override fun handleSplashJump(): Boolean {
        if (resumeCallback == null) {
            resumeCallback = ResumeListener {
                resetPendingJump(this)
            }
        }
        //间隔一段时间后才跳转
        TaskRunner.postDelayed({ openMainPage() }, 100L)
        pendingJump = true
        return true
    }

    /**
     * This is non-null from handleSplashJump until the listener fires, and null before and after.
     */
    public override fun getResumeListener(): ResumeListener? {
        return resumeCallback
    }

    public override fun getDebugModel(): DebugModel? {
        return DramaDebug.buildDebugModel()
    }

    /**
     * ActivityUiUtils.prepare runs first, then the status bar is hidden and the navigation bar is
     * coloured with the color_ffffff resource.
     */
    public override fun setFullScreen(paramActivity: Activity) {
        ActivityUiUtils.prepare(paramActivity)
        BarUtils.setStatusBarVisibility(paramActivity, false)
        BarUtils.setNavBarColor(paramActivity, ContextCompat.getColor(paramActivity, R.color.color_ffffff))
    }

    /**
     * The status bar is made visible before it is made transparent, so an activity previously put
     * in full screen shows it again.
     */
    public override fun setTransparentStatusBar(paramActivity: Activity) {
        BarUtils.setStatusBarVisibility(paramActivity, true)
        BarUtils.transparentStatusBar(paramActivity)
    }

    /**
     * onNeedPermission is sent before the request starts. The later result reaches the same
     * listener through PermissionResultCallback. A null listener is tolerated on every path.
     */
    public override fun checkPermission(paramListener: PermissionListener?) {
        if (DramaCheckPermissionActivity.needRequestPermission(AppContext.getContext())) {
            paramListener?.onNeedPermission()
            DramaCheckPermissionActivity.requestPermission(PermissionResultCallback(paramListener))
        } else {
            paramListener?.onPermissionGranted()
        }
    }

    /**
     * A notification is created only in review mode. The new-user flag is cleared only when a
     * stored record shows at least one open. The record is then cleared on every call, so any
     * record is read at most once.
     */
    public override fun onMainActivityReady(paramActivity: Activity?) {
        if (AppConfig.getInstance().isReviewMode()) {
            DramaNotificationManagement.getInstance().createNotification()
        }
        val record = AppPrefs.readOpenStats()
        if (record != null && record.openCount > 0) {
            UserUtil.newUserFlag = false
        }
        AppPrefs.clearOpenStatsRecord()
    }

    /**
     * Review mode is checked first and overrides any jump data. The callback fires only when
     * navigation returns a LayoutBaseFragment. Other results, null jump data or a null url give no
     * callback at all.
     */
    public override fun loadMainFragment(
        paramActivity: Activity?,
        paramJumpData: JumpData?,
        paramResultListener: IMainBusinessService.FragmentCallback?,
    ) {
        when {
            AppConfig.getInstance().isReviewMode() -> {
                ARouter.getInstance().build(StringDecoder.decode(byteArrayOf(), byteArrayOf())).navigation().let {
                    when (it) {
                        is LayoutBaseFragment -> {
                            paramResultListener?.onFragmentLoaded(it)
                        }
                    }
                }
            }

            paramJumpData != null -> {
                // A null url skips the whole branch and the callback never fires.
                paramJumpData.url?.let {
                    when {
                        // URLs with either of two prefixes open a fixed route, with the full url
                        // passed as a string extra. Any other url is parsed as a Uri and used
                        // directly as the route.
                        it.startsWith(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                                || it.startsWith(StringDecoder.decode(byteArrayOf(), byteArrayOf())) -> {
                            ARouter.getInstance().build(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                                .withString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), paramJumpData.url)
                                .navigation()
                                .let {
                                    when (it) {
                                        is LayoutBaseFragment -> {
                                            paramResultListener?.onFragmentLoaded(it)
                                        }
                                    }
                                }
                        }

                        else -> {
                            ARouter.getInstance().build(Uri.parse(paramJumpData.url))
                                .navigation()
                                .let {
                                    when (it) {
                                        is LayoutBaseFragment -> {
                                            paramResultListener?.onFragmentLoaded(it)
                                        }
                                    }
                                }
                        }
                    }
                }
            }

            else -> {
                return
            }
        }
    }

    /**
     * Neither the result nor the failure runnable is ever invoked.
     */
    override fun loadSplashAd(paramActivity: Activity?, paramResult: Runnable?, paramFailure: Runnable?) {

    }

    /**
     * Every field is read from one nested object, and a missing key is stored as an empty string.
     * If the nested object is absent or the JSON is null, no setter runs and the earlier group
     * values remain.
     */
    public override fun parseUserGroupConfig(paramJsonObject: JSONObject?) {
        paramJsonObject?.optJSONObject(StringDecoder.decode(byteArrayOf(), byteArrayOf()))?.let {
            UserGroupTestManager.getInstance()
                .setSessionGroup(it.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), ""))
            UserGroupTestManager.getInstance()
                .setChannelGroup(it.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), ""))
            UserGroupTestManager.getInstance()
                .setRegionGroup(it.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), ""))
            UserGroupTestManager.getInstance()
                .setDeviceGroup(it.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), ""))
            UserGroupTestManager.getInstance()
                .setAbTestGroup(it.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), ""))
            UserGroupTestManager.getInstance()
                .setLimitGroup(it.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), ""))
            UserGroupTestManager.getInstance()
                .setCohortGroup(it.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), ""))
            UserGroupTestManager.getInstance()
                .setUserGroup(it.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), ""))
            UserGroupTestManager.getInstance()
                .setExperimentGroup(it.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), ""))
        }
    }

    /**
     * A missing enable key defaults to true. One compliance degree is reported per call. In review
     * mode it is chosen by the enable flag just stored, and outside review mode a single fixed
     * value is used.
     */
    public override fun parseComplianceConfig(paramJsonObject: JSONObject?) {
        paramJsonObject?.optJSONObject(StringDecoder.decode(byteArrayOf(), byteArrayOf()))?.let {
            UserGroupTestManager.getInstance().setEnable(it.optBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), true))
            if (AppConfig.getInstance().isReviewMode()) {
                if (UserGroupTestManager.getInstance().isEnable()) {
                    UserComplianceReporter.reportComplianceDegree(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                } else {
                    UserComplianceReporter.reportComplianceDegree(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                }
            } else {
                UserComplianceReporter.reportComplianceDegree(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
        }
    }

    public override fun isDramaApp(): Boolean {
        return true
    }

    public override fun setPrivacyAgreed(paramBoolean: Boolean) {

    }

    public override fun resetPopTracker() {
        DramaPopTracker.reset()
    }

    public override fun getInnerBuyFlag(): Boolean? {
        return null
    }

    public override fun preload() {

    }

    public override fun release() {

    }

    public override fun onActivityCreate(paramActivity: Activity?, paramBundle: Bundle?) {

    }

    public override fun onToggleResponse(paramResponseParser: ResponseParser?) {

    }

    public override fun initSdk(paramActivity: Activity?) {

    }

    /**
     * The runnable runs at once and on the calling thread, with no check first.
     */
    public override fun runAfterCheck(paramAppCompatActivity: Activity, paramRun: Runnable) {
        paramRun.run()
    }

    /**
     * Only a matching product id gets a tag. Every other product returns an empty string.
     */
    public override fun getProductTag(): String {
        return if (AppBuildInfo.productId == StringDecoder.decode(byteArrayOf(), byteArrayOf())) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        } else {
            ""
        }
    }

    /**
     * The order matters. The flag is set first, any pending notification load is cancelled, and
     * then the purchase jump is tried. While a splash jump is pending, that attempt returns at
     * once.
     */
    public override fun onAppBackground() {
        inBackground = true
        openNotificationNotifyMaxHandler.removeCallbacksAndMessages(null)
        jumpToDramaInnerBuyActivity()
    }

    /**
     * Pending loads are cancelled before the new one is scheduled, so quick background and
     * foreground toggles leave at most one load waiting. The saved timestamp is the baseline for
     * the elapsed-time gate in jumpToDramaInnerBuyActivity.
     */
    public override fun onAppForeground() {
        inBackground = false
        if (AppConfig.getInstance().isFullMode()) {
            openNotificationNotifyMaxHandler.removeCallbacksAndMessages(null)
            // 5秒后仍在前台则加载通知数据
            openNotificationNotifyMaxHandler.postDelayed({ loadNotificationIfForeground(this) }, 5000L)
        }
        val timestamp = System.currentTimeMillis()
        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + TimeFormatUtils.formatTime(timestamp)
        AppPrefs.saveLastOpenTime(timestamp)
    }

    /**
     * Returns true or null and never false. Channel 274 needs one product id plus passesAllChecks.
     * Channel 275 accepts three product ids on passesAllChecks, and the first of them also on
     * matchesPropertyGroup. Any other channel returns null.
     */
    public override fun checkTargetDevice(): Boolean? {
        return when (AppBuildInfo.channel) {
            274 -> {
                if (AppBuildInfo.productId == StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    && ChannelChecker.passesAllChecks(AppContext.getContext())
                ) {
                    true
                } else {
                    null
                }
            }

            275 -> {
                when (AppBuildInfo.productId) {
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> {
                        when {
                            ChannelChecker.passesAllChecks(AppContext.getContext()) -> {
                                true
                            }

                            ChannelChecker.matchesPropertyGroup() -> {
                                true
                            }

                            else -> {
                                null
                            }
                        }
                    }

                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> {
                        when {
                            ChannelChecker.passesAllChecks(AppContext.getContext()) -> {
                                true
                            }

                            else -> {
                                null
                            }
                        }
                    }

                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> {
                        when {
                            ChannelChecker.passesAllChecks(AppContext.getContext()) -> {
                                true
                            }

                            else -> {
                                null
                            }
                        }
                    }

                    else -> {
                        null
                    }
                }
            }

            else -> {
                null
            }
        }
    }

    public override fun shouldShowWidget() = false

    public override fun shouldShowPush() = false

    /**
     * Adapts the permission activity's callback to the listener passed to checkPermission. When
     * the listener is null, both results are dropped.
     */
    private class PermissionResultCallback(private val listener: PermissionListener?) :
        DramaCheckPermissionActivity.DramaPermissionCallback {
        override fun onAllowed() {
            listener?.onPermissionGranted()
        }

        override fun onRejected() {
            listener?.onPermissionGranted()
        }
    }
}
