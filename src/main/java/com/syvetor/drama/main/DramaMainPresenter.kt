/*
 * Presenter for the drama main screen. It fetches an operate mode and runs one of four startup
 * flows, each of which may end by telling the attached view to show a new-user tip or a red-pocket
 * dialog. In mode 1 an inner-screen ad load races a timer taken from the fast ad config. Both
 * sides check and set two atomic flags under one lock, so the first to finish decides the outcome
 * and the other only records that it ran. The view is set from outside and cleared in destroy,
 * after which view calls are skipped through the safe calls.
 */
package com.syvetor.drama.main

import android.app.Activity
import com.blankj.utilcode.util.TimeUtils
import com.syvetor.basis.componentprovider.config.LoadCallback
import com.syvetor.basis.componentprovider.toggle.bean.LoadRequest
import com.syvetor.drama.a.AdLoader2
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.util.OperateModeUtil
import com.syvetor.drama.util.UserUtil
import com.syvetor.vipgift.StringDecoder
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.AppPrefs
import unnamed.MvpPresenter
import unnamed.TaskRunner

class DramaMainPresenter : MvpPresenter {

    private var timerDisposable: Disposable? = null
    var view: DramaMainView? = null
    /**
     * Set to true when the timer fires. Once it is true, the ad's loaded and error handlers
     * neither show the ad nor call back.
     */
    private val resultHandled = AtomicBoolean(false)
    /**
     * Set to true by the ad's loaded or error handler. Once it is true, a firing timer skips its
     * timeout callback.
     */
    private val adLoaded = AtomicBoolean(false)
    private val lock = Any()
    /**
     * Budget in milliseconds, counted from startTime, that onAdError waits out before reporting.
     * With the default 3000, an error 1200 ms after startTime is reported 1800 ms later.
     */
    var timeoutMillis: Long = 3000L
    var startTime: Long = 0L

    init {
        resultHandled.set(false)
        adLoaded.set(false)
        startTime = 0L
    }

    /**
     * Forwards the show flag from DataCenter to the view. If the view was cleared by destroy, the
     * result is dropped.
     */
    fun checkNewUserTip() {
        checkNewUserTip { show ->
            view?.showNewUserTip(show)
        }
    }

    override fun destroy() {
        view = null
    }

    override fun pause() {
    }

    override fun resume() {
    }

    /**
     * Disposing the pending timer means its timeout callback never runs. If no timer was started,
     * this does nothing.
     */
    fun cancelTimeout() {
        timerDisposable?.dispose()
    }

    /**
     * Resets resultHandled so a new race can begin, and drops any earlier timer. adLoaded is not
     * reset here.
     */
    fun startNewUserInnerScreenAdTimber(timeout: (() -> Unit)?) {
        resultHandled.set(false)
        timerDisposable?.dispose()

        DataCenter.getInstance().fastAdConfig { config ->
            val sec = config?.firstAdTimeoutSec ?: 0.0
            // If the config is missing or gives zero or less, no timer starts and only the ad
            // callbacks decide. For example, 1.5 seconds becomes a 1500 ms timer.
            if (sec > 0) {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                val logMsg = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + sec + ""

                timerDisposable = Observable.timer((sec * 1000).toLong(), TimeUnit.MILLISECONDS)
                    .subscribe {
                        // Shares the lock with the ad handlers, so a timeout and an ad show cannot
                        // both go ahead.
                        synchronized(lock) {
                            if (!adLoaded.get()) {
                                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                // 广告未加载完成时超时，调用传入的 timeout 回调
                                timeout?.invoke()
                            }
                            // Set even when the ad already arrived, which marks the timer's side
                            // of the race as done.
                            resultHandled.set(true)
                        }
                    }
            }
        }
    }

    /**
     * The second value from DataCenter is ignored here; only the show flag is passed on.
     */
    private fun checkNewUserTip(callback: ((Boolean) -> Unit)?) {
        DataCenter.getInstance()
            .isLotteryAndLevelWithdrawVersion { show, _ -> callback?.invoke(show) }
    }

    /**
     * onAdLoaded shows the ad and onAdError reports false, each only while the timer has not
     * fired. onAdFailed calls timeoutCallback straight away, without taking the lock or checking
     * the flags.
     */
    fun loadAndShowNewUserInnerScreenAd(
        activity: Activity,
        posId: String,
        callback: ((Boolean) -> Unit)?,
        timeoutCallback: (() -> Unit)?
    ) {
        val req = LoadRequest().apply {
            this.activity = activity
            this.posId = posId
        }

        val adLoader = AdLoader2(req)
        adLoader.setAdListener(object : LoadCallback() {
            override fun onAdLoaded() {
                super.onAdLoaded()

                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                StringDecoder.decode(byteArrayOf(), byteArrayOf())

                run {
                    synchronized(lock) {
                        // 超时尚未触发时才展示广告
                        if (!resultHandled.get()) {
                            // Stops the timer before showing, so the timeout path cannot run
                            // afterwards.
                            cancelTimeout()
                            // The ad is shown only once the fast ad config returns. After that,
                            // the loader's listener is set to null.
                            DataCenter.getInstance().fastAdConfig {
                                adLoader.showAdWithTip(activity, "")
                                adLoader.setAdListener(null)
                            }
                        }
                        // Set even when the ad was not shown, so a timer that fires later will not
                        // call timeout.
                        adLoaded.set(true)
                    }
                }
            }

            override fun onAdFailed() {
                super.onAdFailed()
                // Not guarded by the lock or the flags, so this can run even after the timer has
                // already fired.
                timeoutCallback?.invoke()
            }

            override fun onAdError(code: String?) {
                super.onAdError(code)

                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                val logMsg = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + code

                synchronized(lock) {
                    if (!resultHandled.get()) {
                        cancelTimeout()

                        val now = System.currentTimeMillis()
                        // 在剩余的超时时间过后再继续流程
                        val remaining = timeoutMillis - (System.currentTimeMillis() - startTime)
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        val logTimeMsg =
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + TimeUtils.millis2String(
                                startTime
                            ) + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + TimeUtils.millis2String(
                                now
                            ) + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + remaining + StringDecoder.decode(
                                byteArrayOf(),
                                byteArrayOf()
                            )
                        // remaining is timeoutMillis minus the time elapsed since startTime. With
                        // 3000 and 1200 ms elapsed, the callback is posted 1800 ms later. If 3500
                        // ms have elapsed, remaining is -500 and the callback runs at once.
                        if (remaining > 0) {
                            TaskRunner.postDelayed({ callback?.invoke(false) }, remaining)
                        } else {
                            callback?.invoke(false)
                        }
                    }

                    // Marks the ad side as finished even on error, so the timer will not also call
                    // timeout.
                    adLoaded.set(true)
                }
            }
        })
        // Loading starts only after the listener is attached, so no result can come in before the
        // handlers are in place.
        adLoader.loadAd()
    }

    fun checkShowFloatWindow() {
        OperateModeUtil.instance.getOperateMode { mode ->
            if (mode == 4) {
                UserUtil.needShowNewUserRedPocket { show, _, _ -> if (show) view?.showNewUserRedPocketDialog() }
            }
        }
    }

    fun showNewUserRedPocket() {
        view?.showNewUserRedPocketDialog()
    }

    fun checkProLoadDramaA(activity: Activity) {
        OperateModeUtil.instance.getOperateMode { mode ->
            if (mode == 4) {
                DataCenter.getInstance().preloadDrama(activity)
            }
        }
    }

    fun startMainFlow(activity: Activity) {
        // 先获取 operateMode 以决定走哪个流程
        OperateModeUtil.instance.getOperateMode { mode ->
            when (mode) {
                1 -> {
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())

                    DataCenter.getInstance().getWithdrawGuideTest { posId ->
                        startTime = System.currentTimeMillis()
                        startNewUserInnerScreenAdTimber { checkNewUserTip() }
                        loadAndShowNewUserInnerScreenAd(activity, posId.toString(), { checkNewUserTip() }) {
                            checkNewUserTip()
                        }
                    }
                }
                2 -> {
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())

                    // Member status is refreshed before the tip unless the saved date is today. In
                    // that case the tip is checked directly.
                    if (!AppPrefs.isSavedDateToday()) {
                        DataCenter.getInstance().checkMemberStatusNow { checkNewUserTip() }
                    } else {
                        checkNewUserTip()
                    }
                }
                3 -> {
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())

                    checkNewUserTip()
                }
                4 -> {
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())

                    // In mode 4 the tip is checked only when a red pocket is needed. Any mode
                    // other than 1 to 4 does nothing.
                    UserUtil.needShowNewUserRedPocket { show, _, _ -> if (show) checkNewUserTip() }
                }
            }
        }
    }

    /**
     * When cache is true, both callbacks do nothing. Otherwise the first shows the red pocket and
     * the second checks the new-user tip.
     */
    fun receiveAward(cache: Boolean = false) {
        DataCenter.getInstance()
            .requestUserInfo(
                { if (!cache) showNewUserRedPocket() },
                { if (!cache) checkNewUserTip() }
            )
    }

    /** The red pocket's ad has run (or failed): claim the award, and tell the page how it went. */
    fun onAdLoadingFinished() {
        DataCenter.getInstance().requestUserInfo(ReceiveAwardHandler(false, this), ReceiveAwardFailHandler(false, this))
    }

    fun requestTab() {
        // The show flag is ignored; only the mode is handed to the tab callback, together with
        // this presenter.
        DataCenter.getInstance().isLotteryAndLevelWithdrawVersion { _, mode ->
            DataCenter.getInstance().getDramaSourceType(TabRequestCallback(this, mode))
        }
    }

}
