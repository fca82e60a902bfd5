/*
 * Runs the rewarded-ad flows of drama playback and hands their results to a RewardListener view.
 * Four ad loaders are built once at construction. Two selectors each pick one of them per flow
 * from a stored count. The ticket and red-envelope flows attach a LoadCallback, load, show on
 * load, and on close ask DataCenter either to grant a ticket or to fetch a play URL. A finished ad
 * triggers a one-off load of the next selected ad code. Every result passes through the nullable
 * view, so after destroy or setView(null) results are dropped.
 */
package com.syvetor.drama.play

import com.syvetor.basis.componentprovider.config.LoadCallback
import com.syvetor.basis.componentprovider.toggle.bean.LoadRequest
import com.syvetor.drama.a.AHighEcpmPool
import com.syvetor.drama.a.AdLoader2
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.datacenter.DramaRecord
import com.syvetor.drama.model.UserProfile
import com.syvetor.drama.util.UserUtil
import com.syvetor.vipgift.StringDecoder
import org.greenrobot.eventbus.EventBus
import unnamed.AppPrefs
import unnamed.BalanceRefreshEvent
import unnamed.DramaPopTracker
import unnamed.MvpPresenter

class DramaPlayPresenter(listener: RewardListener?) : MvpPresenter {
    /**
     * Every result and error reaches the screen through this field; the calls on it are null-safe,
     * so they do nothing once it is cleared.
     */
    private var view: RewardListener? = listener
    private var adFirst: AdLoader2? = null
    private var adSecond: AdLoader2? = null
    private var adThird: AdLoader2? = null
    private var adFourth: AdLoader2? = null
    /**
     * Holds the last ad code that loadProgressRedpack passed on, so the same code is not loaded
     * twice in a row.
     */
    private var lastRadarText = ""
    /**
     * Holds the last ad code that loadRadarRedpack passed on, for the same duplicate check.
     */
    private var lastProgressText = ""

    /**
     * The loaders take the activity of the listener given to the constructor; setView later does
     * not rebuild them, and a null listener gives them a null activity.
     */
    init {
        val il = LoadRequest()
        il.activity = view?.activity
        il.adCode = StringDecoder.decode(
            byteArrayOf(), byteArrayOf()
        )
        adFirst = AdLoader2(il)
        val il1 = LoadRequest()
        il1.activity = view?.activity
        il1.adCode = StringDecoder.decode(
            byteArrayOf(), byteArrayOf()
        )
        adSecond = AdLoader2(il1)
        val il2 = LoadRequest()
        il2.activity = view?.activity
        il2.adCode = StringDecoder.decode(
            byteArrayOf(), byteArrayOf()
        )
        adThird = AdLoader2(il2)
        val il3 = LoadRequest()
        il3.activity = view?.activity
        il3.adCode = StringDecoder.decode(
            byteArrayOf(), byteArrayOf()
        )
        adFourth = AdLoader2(il3)
    }

    /** 决策：激励广告（addMovieTicket）使用哪个位次 */
    private fun selectTicketAd(): AdLoader2? {
        // The stored count picks the slot: for example, a count of 2 gives adFirst and a count of
        // 3 or more gives adSecond.
        val appleCount = AppPrefs.getCountForKey(StringDecoder.decode(
            byteArrayOf(), byteArrayOf()
        ))
        return if (appleCount >= 3) adSecond else adFirst
    }

    /** 决策：红包广告（watchRedEnvelopeAd）使用哪个位次 */
    private fun selectRedEnvelopeAd(): AdLoader2? {
        val appleCount = AppPrefs.getCountForKey(StringDecoder.decode(
            byteArrayOf(), byteArrayOf()
        ))
        // Any count of 1 or more moves red-envelope ads to adFourth; a count of 0 keeps adThird.
        return if (appleCount >= 1) adFourth else adThird
    }

    override fun pause() {

    }

    override fun resume() {

    }

    override fun destroy() {
        // Clearing the view turns later ad and network callbacks into no-ops instead of letting
        // them reach a torn-down screen.
        view = null
    }

    fun watchTicketAd(dramaItem: DramaRecord, watchIndex: Int, toDramaRecord: DramaRecord.Episode, onResult: (Boolean) -> Unit) {
        // If the selector returns null, nothing is loaded and onResult is never called.
        selectTicketAd()?.apply {
            // 监听广告回调
            setAdListener(object : LoadCallback() {

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    // 广告加载成功，回调onResult方法
                    onResult(true)

                    showAdWithTip(view?.activity, StringDecoder.decode(
                        byteArrayOf(), byteArrayOf()
                    ))
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                    // The ticket is recorded only when the ad closes, using the target episode's
                    // index as the episode id.
                    addMovieTicket(dramaItem, watchIndex, toDramaRecord.index)
                }

                override fun onAdFailed(msg: String?) {
                    super.onAdFailed(msg)
                    // 广告加载失败，回调onResult方法
                    onResult(false)
                    view?.addMovieTicketError(StringDecoder.decode(
                        byteArrayOf(), byteArrayOf()
                    ), watchIndex, toDramaRecord)
                }

                override fun onAdFinished() {
                    super.onAdFinished()
                    // Once this ad has finished, the next ticket ad code is loaded ahead of time.
                    loadProgressRedpack()
                }
            })
            loadAd()
        }
    }

    fun watchRedEnvelopeAd(dramaId: Int, episodeIndex: Int, onLoaded: () -> Unit, onFinished: (String?) -> Unit) {
        selectRedEnvelopeAd()?.apply {
            setAdListener(object : LoadCallback() {

                override fun onAdFailed(msg: String?) {
                    super.onAdFailed(msg)
                    // After destroy the failure is swallowed, so onFinished is not called at all.
                    if (view == null) return
                    onFinished(null)
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    onLoaded()
                    showAdWithTip(view?.activity, StringDecoder.decode(
                        byteArrayOf(), byteArrayOf()
                    ))
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                    // The play URL is fetched only after the ad closes; if the view is gone by the
                    // time the result arrives, onFinished is skipped.
                    DataCenter.instance.fetchDefaultDramaUrl(dramaId, episodeIndex, 1) { result ->
                        if (view != null) onFinished(result)
                    }
                }

                override fun onAdFinished() {
                    super.onAdFinished()
                    loadRadarRedpack()
                }
            })
            loadAd()
        }
    }

    /**
     * 请求用户观影劵接口
     */
    fun requestUserMovieTicket(dataBefore: DramaRecord.Episode, dataCenter: UserProfile?) {
        DataCenter.instance.userMode {
            // When the withdraw version is supported, the episode's locked flag alone decides; no
            // ticket balance is requested.
            if (DataCenter.instance.isWithdrawVersionSupported(it)) {
                if (dataBefore.locked) {
                    view?.canNotUserMovieTicket(dataBefore)
                } else {
                    view?.canUserMovieTicket(dataBefore, dataCenter)
                }

            } else {
                // In both branches only remain decides: a positive count allows ticket use, while
                // 0 or -1 does not.
                DataCenter.instance.requestUserMovieTicket { remain, total ->
                    if (remain != -1 && total != -1) {
                        if (remain > 0) {
                            view?.canUserMovieTicket(dataBefore, dataCenter)
                        } else {
                            view?.canNotUserMovieTicket(dataBefore)
                        }
                    } else {
                        if (remain > 0) {
                            view?.canUserMovieTicket(dataBefore, dataCenter)
                        } else {
                            view?.canNotUserMovieTicket(dataBefore)
                        }
                    }
                }
            }
        }
    }

    fun showAd(onClosed: (AdLoader2) -> Unit) {
        selectRedEnvelopeAd()?.apply {
            setAdListener(object : LoadCallback() {
                override fun onAdClosed() {
                    super.onAdClosed()
                    // The loader itself is handed back, so the caller can read its state after the
                    // close.
                    onClosed(this@apply)
                }
            })
            loadAd()
        }
    }

    /**
     * 请求激励录入接口
     */
    fun addMovieTicket(vodDTO: DramaRecord, currentIndex: Int, episodeId: Int) {
        // A null episode list counts as 0 episodes. The error path passes the error value and the
        // episode looked up by episodeId to the view.
        DataCenter.instance.requestDramaHistory(vodDTO, episodeId, vodDTO.episodes?.size ?: 0, {
            // The drama is attached to the returned object, so the view can tell which drama the
            // result belongs to.
            it.dataCenter = vodDTO
            view?.addMovieTicketSuccess(it, currentIndex, vodDTO.getEpisode(episodeId))
        }) {
            view?.addMovieTicketError(it, currentIndex, vodDTO.getEpisode(episodeId))
        }
    }

    fun addMovieTicketByOver(record: DramaRecord, spent: Long, targetTime: Int, episodeId: String, title: String, playProgress: Int) {
        DataCenter.instance.loadDramaRecord(record, spent, targetTime, 3, episodeId, title, playProgress, { awardTicket ->
            DataCenter.instance.requestUserMovieTicket { remain, total ->
                view?.addMovieTicketByOverSuccess(UserProfile().apply {
                    awardMovieTicket = awardTicket
                    currMovieTicket = remain
                    totalMovieTicket = total
                    dataCenter = record
                }, targetTime)
            }
        }) {
        }
    }

    fun receiveAward(dramaBean: DramaRecord, subIndex: Int) {
        DataCenter.instance.requestUserLevelInfo(dramaBean, { userInfo ->
            userInfo.dataCenter = dramaBean
            view?.receiveAward1Success(subIndex, userInfo)
            // The award price is reported only for users in the withdraw-guide test group; the
            // success call to the view happens in every case.
            UserUtil.isWithdrawGuideTestGroup {
                if (it) {
                    DramaPopTracker.reportRedpacketPrice(userInfo.awardBalance)
                }
            }
        }, {})
    }

    /** A radar red packet came or went: with none left, the next candidate ad is loaded. */
    fun hasRadarRedpackCache(hasCache: Boolean, videoId: String) {
        if (!hasCache) loadRadarRedpack()
    }

    /** The radar red packet's video starts: the price of its cached ad is reported. */
    fun radarRedpackStart(videoId: String) {
        // Only a cached ad that is still valid and whose id matches can report a price; with no
        // match nothing is sent.
        AHighEcpmPool.instance.getValidCaches().firstOrNull { it.id == videoId }?.let {
            DramaPopTracker.reportRedpacketPrice(it.price)
        }
    }

    /** The radar red packet's reward was shown on the drama tubeId; the balance it added is fetched anew. */
    fun radarRedpackFanli(videoId: String, tubeId: String, bonus: String) {
        // Subscribers to BalanceRefreshEvent do the refetch; this call only posts the event.
        EventBus.getDefault().post(BalanceRefreshEvent())
    }

    fun getView(): RewardListener? = view

    fun setView(listener: RewardListener?) {
        view = listener
    }

    fun queryEarnProgressRedEnvelope() {
        // The check runs unless the answer is exactly true, so both false and null go on to fetch
        // the user info.
        DataCenter.instance.isLotteryAndLevelWithdraw { lotteryOrLevel ->
            if (lotteryOrLevel != true) {
                DataCenter.instance.fetchUserInfo { it ->
                    if (it != null) {
                        // A progress red packet takes precedence; the radar packet is used only
                        // when there is no progress packet, and a null user means neither is
                        // applied.
                        if (it.progressRedpack != null) {
                            view?.applyProgressRedpackBean(it.progressRedpack)
                        } else if (it.radarRedpack != null) {
                            view?.applyRadarRedpackBean(it.radarRedpack)
                        }
                    }
                }
            }
        }
    }

    fun loadRadarRedpack() {
        selectRedEnvelopeAd()?.apply {
            adParam.adCode?.let {
                // This return leaves loadRadarRedpack itself, so a repeat of the same code creates
                // no loader. A new code, such as one chosen after the stored count reaches 1, goes
                // through once.
                if (lastProgressText == it) return
                val request = LoadRequest().apply {
                    activity = view?.activity
                    adCode = it
                }
                // A separate loader is built for this code, so the listener and state of the
                // shared slot loader are left alone.
                val adLoader = AdLoader2(request)
                adLoader.showIfAllowed()
                lastProgressText = it
            }
        }
    }

    fun loadProgressRedpack() {
        selectTicketAd()?.apply {
            adParam.adCode?.let {
                // As in loadRadarRedpack, a repeat of the last code returns at once; otherwise a
                // fresh loader is shown if allowed and its code is stored.
                if (lastRadarText == it) return
                val request = LoadRequest().apply {
                    activity = view?.activity
                    adCode = it
                }
                val adLoader = AdLoader2(request)
                adLoader.showIfAllowed()
                lastRadarText = it
            }
        }
    }

    fun getAdBalanceText(): String? {
        // The result is null when no loader is selected or its price is null; otherwise it is the
        // price as a string.
        return selectRedEnvelopeAd()?.let {
            if (it.adInfo.price != null) {
                it.adInfo.price.toString()
            } else {
                null
            }
        }
    }
}
