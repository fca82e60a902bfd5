/*
 * Keeps one process-wide cache of the user data response (config, balance, view records, member
 * and ticket state) and answers callers through callbacks. loadIndex fetches that response through
 * DramaNetModel and onUserDataResponse copies its parts into the fields. Then refreshInternal or
 * onVolleyErrorRetry releases every queued callback with true or false. Most public getters answer
 * from a field or from CacheStore first, and fall back to loadIndex when nothing is there. Local
 * changes are patched into the cached JSON and written back through reportEvent, which stamps
 * lastReportTime so that onUserDataResponse can drop responses to requests begun before that
 * write. Drama lists from the drama component are joined with the view records and the unlock
 * config in loadEpisodeData.
 */
package com.syvetor.drama.datacenter

import com.alibaba.fastjson.JSON
import com.android.volley.VolleyError
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.DramaItem
import com.syvetor.drama.model.UserDataResponse
import com.syvetor.drama.util.PrefsManager
import com.syvetor.drama.util.UserUtil
import com.syvetor.vipgift.StringDecoder
import org.json.JSONObject
import unnamed.DramaInfo
import unnamed.EventReporter
import unnamed.TaskRunner
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import android.annotation.SuppressLint
import com.syvetor.drama.model.DramaDetail
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import unnamed.CacheStore
import android.os.SystemClock
import com.syvetor.basis.utils.AppDebugUtils
import com.syvetor.drama.model.UserLevelInfo
import com.syvetor.drama.model.UserDataResponse.BalanceInfo
import com.syvetor.drama.util.NumberUtils
import com.syvetor.drama.web.DramaCommonWebView
import org.json.JSONException
import java.math.BigDecimal
import java.util.ArrayList
import java.util.HashMap
import com.syvetor.drama.model.UserProfile
import java.math.RoundingMode
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.utils.AppContext
import com.syvetor.drama.model.DramaNetModel
import com.syvetor.drama.model.DramaIdsResponse
import com.syvetor.drama.model.CachedDrama

import org.json.JSONArray
import unnamed.Callback2
import unnamed.AppPrefs
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.DramaDetail as KsDramaDetail
import java.util.TreeSet
import com.syvetor.basis.utils.TimeUtils
import unnamed.BiResultCallback

/**
 * 数据中心
 */
class DataCenter private constructor() {

    /**
     * userMode from the response. buildShareText and formatPrice convert amounts only when it
     * contains a decoded marker, and userMode hands it to callers without a request once it is
     * set.
     */
    private var name: String? = null

    /**
     * dramaSourceType from the response. onUserDataResponse sets it only while it is still null,
     * so the first loaded value stays for the rest of the process.
     */
    private var total: Int? = null

    private var dramaInfoList: List<DramaInfo>? = null

    /**
     * currMovieTicket from the response; saveProgress and requestUserMovieTicket also overwrite
     * it, and onPagedResponse steps it back by one on an empty reply.
     */
    internal var page: Int = 0

    /**
     * withdrawGuide from the response. It is handed out as the second value of
     * needShowNewUserRedPocket.
     */
    private var pageSize: Int = 0

    /**
     * configInfo from the response. When it is null, loadIndex treats the index as not loaded and
     * fetches, and many getters use it to decide whether to answer at once.
     */
    private var cachedConfig: UserDataResponse.ConfigInfo? = null

    private var ksAdapter: DramaItem? = null

    private var loaded: Boolean = false

    /**
     * Set when memberUserWhetherItWorks last saw an active membership. A later memberType of 0
     * with this flag set starts one extra check and clears the flag.
     */
    private var ready: Boolean = false

    /**
     * firstUnlockAwardStatus from the response. saveSelectedEpisode also writes here, and
     * needShowNewUserRedPocket compares it with MODE_PRIMARY.
     */
    private var cachedUserId: Int? = null

    internal var recordList: List<UserDataResponse.WithdrawInfo>? = null

    /**
     * userStatisticalData from the response. Its dataTime is what onPagedResponse compares to
     * decide whether a type 2 report changed anything.
     */
    private var currentRecord: UserDataResponse.UserStatistics? = null

    /**
     * userLevel from the response or from getUserExpAndLevel's cache read; receiveAward copies it
     * into ticketCount.
     */
    internal var availableCount: Int = 0

    /**
     * userExp from the response; updateUserCache and getUserExpAndLevel also write it.
     */
    internal var expireTime: Long = 0

    private var balanceInfo: UserDataResponse.BalanceInfo? = null

    private var memberInfo: UserDataResponse.MemberInfo? = null

    /**
     * viewOrder from the response. resolveEpisodeIndex falls back to this plus one, and
     * isLotteryAndLevelWithdrawVersion passes it along.
     */
    private var pendingCount: Int = 0

    private var config: UserDataResponse.FastAdConfig? = null

    /**
     * totalMovieTicket from the response, paired with page by saveProgress.
     */
    internal var pageSize2: Int = 0

    /**
     * newUser from the response or from the cached copy read in isNewUser; null means not known
     * yet.
     */
    private var cachedResult: Boolean? = null

    /**
     * Runs once, when the lazy singleton is first built, and reports a single fixed event through
     * EventReporter.
     */
    init {
        val json = JSONObject()
        json.put(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        EventReporter.report(json)
    }

    /**
     * elapsedRealtime of the last successful requestLoad. Its initial -1 makes isRefreshedWithin
     * return false until one succeeds.
     */
    private var lastRefreshTime: Long = -1L
    /**
     * Single-flight guard for requestItems. enqueueWhenReady also reads it before answering from
     * the refresh window.
     */
    private val requesting = AtomicBoolean(false)
    private val callbackQueue = CopyOnWriteArrayList<(Boolean) -> Unit>()
    private val refreshing = AtomicBoolean(false)
    private val refreshCallbacks = CopyOnWriteArrayList<(List<DramaInfo>) -> Unit>()
    /**
     * lotteryAndLevelWithdrawVersion from the response.
     */
    private var count: Int = 1
    /**
     * elapsedRealtime of the last write in reportEvent. A timestamped write or response older than
     * this is discarded.
     */
    private var lastReportTime: Long = -1L

    // 等待加载完成的回调

    private val requesting2 = AtomicBoolean()

    // 分页相关

    private var itemList: List<UserDataResponse.WithdrawInfo>? = null

    /**
     * Keeps the given statistics as currentRecord and, when a cached response and obj both exist,
     * stores obj inside it. The write goes through reportEvent with -1, so it is not checked for
     * staleness. A null record skips everything, including obj. Parse errors of the cached string
     * are swallowed and leave the cache as it was.
     */
    private fun applyDetail(record: UserDataResponse.UserStatistics?, obj: JSONObject?) {
        val root = JSONObject()
        if (record != null) {
            currentRecord = record
            root.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            val cacheVal = CacheStore.loadCached(root)
            if (null != cacheVal && obj != null) {
                try {
                    val saveRoot = JSONObject(cacheVal)
                    saveRoot.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), obj)
                    reportEvent(saveRoot, -1L)
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * 加载剧集数据，使用RxJava处理异步操作
     */
    @SuppressLint("CheckResult")
    private fun loadEpisodeData(typeId: Long, callback: (List<DramaRecord>) -> Unit) {
        // Emits once both sources have emitted: the drama list from requestItems (typeId is its
        // cache age) and the index load result from loadIndex. On the io scheduler the zipper
        // joins them. Success reaches the callback through TaskRunner.execute, and an error gives
        // an empty list through TaskRunner.post.
        Observable.zip(
            Observable.create<List<DramaInfo>> { emitter -> emitAllDramaList(this, typeId, emitter) },
            Observable.create<Boolean> { emitter -> requestDetailIndex(this, typeId, emitter) },
            createZipper()
        )
            .subscribeOn(Schedulers.io())
            .subscribe(
                { result -> postListCallback(callback, result) },
                { error -> postEmptyListOnError(callback, error) }
            )
    }

    /**
     * Turns the drama list into DramaRecords only when the index load succeeded; a failed load
     * yields an empty list even if dramas came back. For each drama, mergeViewRecord copies the
     * view history, then the unlock index and heat labels are taken from cachedConfig when it is
     * loaded.
     */
    private fun createZipper(): BiFunction<List<DramaInfo>, Boolean, List<DramaRecord>> {
        return BiFunction<List<DramaInfo>, Boolean, List<DramaRecord>> { dramaList, combine ->
            if (combine) {
                val combineList = mutableListOf<DramaRecord>()
                for (info in dramaList) {
                    val drama = DramaRecord()
                    drama.gzdpDrama = info
                    combineList.add(drama)
                    // This runs before indexUnlock is set below, so the episode list built inside
                    // mergeViewRecord uses the record's initial indexUnlock.
                    mergeViewRecord(drama)
                    // 补充配置数据
                    val config = cachedConfig
                    config?.let {
                        // 根据当前剧集是否在独家剧集列表
                        // 匹配当前剧集是否是独家剧集
                        // 如果是：取独家设置解锁， 否则：使用全局配置解锁
                        val unlockEpisodeConfig = it.unlockEpisodeConfigInfo
                        unlockEpisodeConfig?.let {
                            var flag = false
                            val specialUnlockConfigs = unlockEpisodeConfig.specialUnlockConfigs
                            if (!specialUnlockConfigs.isNullOrEmpty()) {
                                for (config in specialUnlockConfigs) {
                                    if (config == null) continue
                                    // The first special config with the drama's id wins. For
                                    // example, configs for ids 7 and 9 with idx 5 and 3 give drama
                                    // 9 an indexUnlock of 3, while any other drama gets
                                    // globalUnlockEpisode.
                                    if (info.dramaId == config.id) {
                                        flag = true
                                        drama.indexUnlock = config.idx
                                        break
                                    }
                                }
                            }
                            if (!flag) {
                                drama.indexUnlock = unlockEpisodeConfig.globalUnlockEpisode
                            }
                        }
                        // 设置标签
                        val dramaTypeConfigs = it.dramaTypeConfigs
                        if (!dramaTypeConfigs.isNullOrEmpty()) {
                            // The break below only leaves the inner list, so when several type
                            // configs name the same drama, the last one seen sets heatType and
                            // heatNum.
                            for (config in dramaTypeConfigs) {
                                val specialConfigs = config.specialIdxConfigs
                                if (null != specialConfigs && !specialConfigs.isNullOrEmpty()) {
                                    for (configInfo in specialConfigs) {
                                        if (configInfo.id == drama.gzdpDrama.dramaId.toString()) {
                                            drama.heatType = configInfo.heatType
                                            drama.heatNum = configInfo.heatNum
                                            break
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                combineList
            } else {
                mutableListOf()
            }
        }
    }

    /**
     * Only builds strings and discards them. No callback is invoked, so a failed fetchVipGifts
     * request gives its caller no answer.
     */
    private fun onAwardError(e: VolleyError) {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        e.toString()
    }

    /**
     * Parses the level info from one string field of the feed response. It refreshes the stored
     * balance through updateTicketPrice and copies availableCount into ticketCount. The formatted
     * award balance goes into title before the callback, which fires only after the second
     * dealShowBalance finishes. The failure callback runs only when response is null, because
     * optString returns a string even for an absent key.
     */
    private fun receiveAward(center: DataCenter, callback: ((UserLevelInfo) -> Unit)?, failCallback: ((String) -> Unit)?, response: JSONObject?) {
        response?.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))?.let { result ->
            val userLevelInfo = JSON.parseObject(result, UserLevelInfo::class.java)
            center.updateTicketPrice(userLevelInfo.balance, userLevelInfo.totalBalance)
            userLevelInfo.ticketCount = center.availableCount
            center.dealShowBalance(userLevelInfo.awardBalance.toString()) {
                userLevelInfo.title = it
                center.dealShowBalance(userLevelInfo.balance.toString()) {
                    callback?.invoke(userLevelInfo)
                }
            }

            // Independently of the callback, the shared web view is reloaded when the user mode
            // marks the withdraw version.
            center.userMode {
                if (center.isWithdrawVersionSupported(it)) {
                    DramaCommonWebView.instance.reload()
                }
            }

        } ?: TaskRunner.execute {
            invokeCallback(failCallback)
        }
    }

    private fun invokeCallback(failCallback: ((String) -> Unit)?) {
        failCallback?.invoke(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    /**
     * Every cache write-back in this class ends here. The event is wrapped in a new object holding
     * a fixed pair plus the event, and saved with CacheStore.saveCached. A timestamp of -1 skips
     * the age check; any other timestamp earlier than lastReportTime, for example 5000 against
     * 6000, is dropped without saving. The debug block only builds log strings.
     */
    @Throws(JSONException::class)
    private fun reportEvent(event: JSONObject, timestamp: Long) {
        if (AppDebugUtils.isDebug()) {
            event.optJSONObject(StringDecoder.decode(byteArrayOf(), byteArrayOf()))?.let { drama ->
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + lastReportTime
                drama.toString()
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            }
        }

        // Events older than the last report are dropped
        if (timestamp != -1L && timestamp < lastReportTime) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            return
        }

        val fixed = JSONObject()
        fixed.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        fixed.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), event)

        // The stamp is set before saving. onUserDataResponse compares request start times with it,
        // so any write, even an unchanged one, makes replies to earlier requests count as stale.
        lastReportTime = SystemClock.elapsedRealtime()
        CacheStore.saveCached(fixed)
    }

    private fun postListCallback(callback: (List<DramaRecord>) -> Unit, list: List<DramaRecord>) {
        TaskRunner.execute {
            callback(list)
        }
    }

    /**
     * Builds one category list from allAwards. customId 0 keeps every record; any other id keeps
     * records whose type equals customName. Ids in records are excluded. gzType is set on every
     * input record, kept or not, before copies are taken, so the shared records keep the last
     * category's id. Records named in dramaConfigs are then taken out and put back at their
     * configured positions.
     */
    internal fun filterAwards(records: List<String>, customId: Int, customName: String, dramaConfigs: List<UserDataResponse.ConfigInfo.DramaTypeConfig.SpecialIdxConfig?>?, allAwards: List<DramaRecord>): List<DramaRecord> {
        val originRecords = ArrayList<DramaRecord>()
        if (customId == 0) {
            for (record in allAwards) {
                record.gzType = customId
                if (!records.contains(record.gzdpDrama.dramaId.toString())) {
                    val copy = DramaRecord.copy(record)
                    originRecords.add(copy)
                }
            }
        } else {
            for (record in allAwards) {
                record.gzType = customId
                if (record.gzdpDrama.type == customName && !records.contains(record.gzdpDrama.dramaId.toString())) {
                    val copy = DramaRecord.copy(record)
                    originRecords.add(copy)
                }
            }
        }
        val excludedRecords = ArrayList<DramaRecord>()
        val insertMap = HashMap<Int, DramaRecord>()
        originRecords.forEachIndexed { _, item ->
            dramaConfigs?.forEachIndexed { _, specialIdxConfig ->
                if (specialIdxConfig != null && specialIdxConfig.id == item.gzdpDrama.dramaId.toString()) {
                    excludedRecords.add(item)
                    // A later config with the same idx replaces the earlier entry here, so only
                    // one record is put back for that position, and the other stays removed.
                    insertMap[specialIdxConfig.idx] = item
                }
            }
        }

        originRecords.removeAll(excludedRecords)

        val sortedKeys = insertMap.keys.sorted()

        // Records with a configured position go back in at that position, or at the end if the list is shorter
        for (key in sortedKeys) {
            insertMap[key]?.let {
                // With originRecords A, B, D and a record C at key 2, size 3 > 2, so C is added at
                // index 1, giving A, C, B, D. A key of 0 on a non-empty list adds nothing, so that
                // record is left out. A key of 5 on three records appends at the end.
                if (originRecords.size > key) {
                    if (key > 0) {
                        originRecords.add(key - 1, it)
                    }
                } else {
                    originRecords.add(it)
                }
            }
        }

        return originRecords
    }

    /**
     * Converts an amount for display. When the user mode contains the decoded marker and a ratio
     * config has the user's withdraw config id, s is divided by withdrawRatio percent at scale 4.
     * Otherwise s is only formatted. For example, a withdrawRatio of 50 gives a ratio of about
     * 0.5, and s and that ratio go to NumberUtils.divideString.
     */
    internal fun buildShareText(info: BalanceInfo, s: String): String {
        name?.let {
            if (it.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
                val id = info.userWithdrawInfo?.configId
                id?.let {
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + id
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + s
                    info.withdrawBalanceRatioConfigs?.forEach { item ->
                        if (item != null && item.configId == id) {
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + item
                            // BigDecimal(0.01) carries the double's binary value, so the ratio
                            // string holds many digits, such as 0.5000000000000000104 for 50,
                            // rather than exactly 0.5.
                            val ratio = BigDecimal(item.withdrawRatio).multiply(BigDecimal(0.01)).toString()
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + ratio
                            val divided = NumberUtils.divideString(s, ratio, 4).toString()
                            val formatted = NumberUtils.formatNumberString(divided)
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + divided
                            return formatted
                        }
                    }

                }

            }
        }

        return NumberUtils.formatNumberString(s)
    }

    /**
     * Per-drama view records from the index. mergeViewRecord, resolveEpisodeIndex and
     * requestDramaDetailKS look drama ids up here.
     */
    internal var dramaList: MutableList<UserDataResponse.DramaViewRecord>? = null

    /**
     * Replaces the in-memory view record with the same dramaId and, when item is given, the cached
     * array entry whose decoded field matches item's. Entries that do not exist yet are not added,
     * in memory or in the cache. A null viewRecord returns before the cache is touched.
     */
    private fun updateDramaList(viewRecord: UserDataResponse.DramaViewRecord?, item: JSONObject?) {
        if(viewRecord == null) {
            return
        }
        val index = dramaList?.indexOfFirst { viewRecord.dramaId == it.dramaId }?: -1
        if(index != -1) {
            dramaList?.set(index, viewRecord)
        }
        if(item != null) {
            val params = JSONObject().apply {
                put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
            val json = CacheStore.loadCached(params)
            if(json != null) {
                try {
                    val cacheJson = JSONObject(json)
                    val arr = cacheJson.optJSONArray(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    val include = arr?.length()?.let { 0.until(it) }?.indexOfFirst { i ->
                        item.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        ) == arr.getJSONObject(i).optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    }?: -1
                    if(include != -1) {
                        arr?.put(include, item)
                        cacheJson.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), arr)
                        reportEvent(cacheJson, -1L)
                    }
                }catch (e: Exception) {

                }
            }
        }
    }

    /**
     * Same flow as receiveAward, with two differences: level and experience go through
     * updateUserCache, and the formatted award balance goes to name and the formatted balance to
     * title. Only then is successCallback invoked. A null data posts false to failedCallback.
     */
    private fun receiveAward2(successCallback: (UserLevelInfo) -> Unit, failedCallback: ((Boolean) -> Unit)?, data: JSONObject?) {
        val userLevelJsonStr = data?.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        if(userLevelJsonStr != null) {
            val userLevelInfo = JSON.parseObject(userLevelJsonStr, UserLevelInfo::class.java)
            updateTicketPrice(userLevelInfo.balance, userLevelInfo.totalBalance)
            userLevelInfo.ticketCount = availableCount
            updateUserCache(userLevelInfo.userExp, userLevelInfo.userLevel)
            dealShowBalance(userLevelInfo.awardBalance.toString()) { awardBalanceStr ->
                userLevelInfo.name = awardBalanceStr
                dealShowBalance(userLevelInfo.balance.toString()) { balanceStr ->
                    userLevelInfo.title = balanceStr
                    successCallback.invoke(userLevelInfo)
                }
            }
            userMode { json ->
                if(isWithdrawVersionSupported(json)) {
                    DramaCommonWebView.instance.refresh()
                }
            }
        }else {
            TaskRunner.post {
                failedCallback?.invoke(false)
            }
        }
    }

    // Converts the price with the ratio config that matches the user's withdraw config id
    internal fun formatPrice(userBalanceInfo: UserDataResponse.BalanceInfo, precisionStr: String): String {
        // The ratios come from the matching config in withdrawBalanceRatioConfigs, not from
        // userWithdrawInfo itself. precisionStr comes back unchanged when the mode lacks the
        // marker, the config id is null or no config matches.
        if(name?.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf())) == true) {
            val configId = userBalanceInfo.userWithdrawInfo?.configId
            if(configId != null) {
                val configIdMsg = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + configId
                val precisionMsg = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + precisionStr
                val cashbackRatioFloat = userBalanceInfo.withdrawBalanceRatioConfigs?.find { it != null && it.configId == configId.toInt() }
                if(cashbackRatioFloat != null) {
                    val ratioConfigMsg = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + cashbackRatioFloat
                    val cashbackRatio = BigDecimal(cashbackRatioFloat.cashbackRatio).multiply(BigDecimal(0.01))
                    val withdrawRatio = BigDecimal(cashbackRatioFloat.withdrawRatio).multiply(BigDecimal(0.01))
                    val cashbackRatioMsg = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + cashbackRatio
                    val withdrawRatioMsg = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + withdrawRatio
                    var precision = precisionStr
                    // The input is raised to minEcpm divided by a decoded divisor when it is not
                    // greater, so a small price is floored to that minimum before the cashback is
                    // applied.
                    cachedConfig?.let { config ->
                        val cpc = NumberUtils.divideStringDefault(config.minEcpm, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        val compareStr = NumberUtils.isGreaterThan(precisionStr, cpc)
                        if(!compareStr) {
                            precision = cpc
                        }
                    }
                    val adjustedPrecisionMsg = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + precision
                    // Worked case: precision 2 with cashbackRatio 50 gives about 1.0000 after
                    // HALF_UP at scale 4. If maxBalanceAward is 0.8, the award becomes 0.8, and
                    // 0.8 divided by a withdrawRatio of about 0.5 gives 1.6000. A withdrawRatio of
                    // 0 makes the divide throw ArithmeticException.
                    var awardBalance = BigDecimal(precision).multiply(cashbackRatio).setScale(4, RoundingMode.HALF_UP).toString()
                    val awardBalanceMsg = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + awardBalance
                    val config = cachedConfig
                    if (config != null && NumberUtils.isGreaterThan(awardBalance, config.maxBalanceAward)) {
                        awardBalance = config.maxBalanceAward
                    }
                    val cappedAwardMsg = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + awardBalance
                    val ecpm = BigDecimal(awardBalance).divide(withdrawRatio, 4,
                        RoundingMode.HALF_UP).toString()
                    val ecpmMsg = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + ecpm
                    return NumberUtils.formatNumberString(ecpm)
                }
            }
        }
        return precisionStr
    }

    private fun deliverProfile(callback: ((UserProfile) -> Unit)?, profile: UserProfile) {
        callback?.invoke(profile)
    }

    /**
     * Emits whether loadIndex succeeded, for a zip source that expects a Boolean.
     */
    private fun emitAllDramaList(time: Long, emitter: ObservableEmitter<Boolean>) {
        loadIndex(time) { loaded ->
            emitter.onNext(loaded)
        }
    }

    /**
     * Last list from requestDramaItems. Its freshness is judged by isCacheValid against
     * lastFetchTime, which loadIndex sets, not by when this list arrived.
     */
    private var cachedDramaList: List<DramaInfo>? = null

    private var requestSource: Int = 0

    private val listCallbacks = CopyOnWriteArrayList<(List<DramaInfo>) -> Unit>()

    /**
     * Records the start time so onUserDataResponse can drop the reply if a cache write happened
     * after the request began. Network errors post false through postFailure.
     */
    private fun requestLoad(refresh: Boolean, cb: (Boolean) -> Unit) {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val startTime = SystemClock.elapsedRealtime()
        DramaNetModel.getInstance().requestWithLocation(refresh, { response -> onUserDataResponse(startTime, this, cb, refresh, response) }, { error -> postFailure(cb, error) })
    }

    private fun <T> postEmptyListOnError(cb: (List<T>) -> Unit, e: Throwable) {
        TaskRunner.post { deliverEmptyList(cb) }
    }

    private fun <T> deliverEmptyList(cb: (List<T>) -> Unit) {
        cb(ArrayList())
    }

    private fun deliverBalanceInfo(cb: (UserDataResponse.BalanceInfo) -> Unit, info: UserDataResponse.BalanceInfo) {
        cb(info)
    }

    // Parses the ids, skipping ones that are not numbers, and emits the matching dramas (an empty list when none come back).
    private fun emitDramaDetails(dramaIds: List<String>, emitter: ObservableEmitter<List<DramaInfo>>) {
        val ids = ArrayList<Long>()
        // A non-numeric id makes toLong throw, and that id is skipped while the others are kept.
        for (id in dramaIds) {
            try {
                ids.add(id.toLong())
            } catch (e: Exception) {
            }
        }
        ComponentManager.getInstance().getDramaComponent().requestDramaDetails(AppContext.getContext(), ids) { result: List<DramaInfo>? ->
            if (result == null) {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                emitter.onNext(ArrayList())
            } else {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                emitter.onNext(result)
            }
        }
    }

    private fun notifyCount(cb: ((Int) -> Unit)?, count: Int) {
        cb?.invoke(count)
    }

    private fun deliverCount(cb: (Int) -> Unit, count: Int) {
        cb(count)
    }

    private fun postFailure(cb: (Boolean) -> Unit, e: VolleyError) {
        TaskRunner.post { notifyFailure(cb) }
    }

    /**
     * lastFetchTime is wall-clock milliseconds set when loadIndex starts a request and cleared to
     * 0 on failure. With maxAge 600000 and a fetch 5 minutes ago it is valid. A lastFetchTime of 0
     * or a negative maxAge is never valid.
     */
    private fun isCacheValid(maxAge: Long): Boolean {
        return lastFetchTime > 0L && System.currentTimeMillis() - lastFetchTime <= maxAge
    }

    /**
     * Returns the first record whose dramaId string equals id, as the same instance, so changes
     * reach the caller's list. findDramaCopyById below returns a DramaRecord.copy instead.
     */
    internal fun findDramaById(id: String, list: List<DramaRecord>): DramaRecord? {
        for (entry in list) {
            if (entry.gzdpDrama.dramaId.toString() == id) {
                return entry
            }
        }
        return null
    }

    private fun findDramaCopyById(id: String, list: List<DramaRecord>): DramaRecord? {
        for (entry in list) {
            if (entry.gzdpDrama.dramaId.toString() == id) {
                return DramaRecord.copy(entry)
            }
        }
        return null
    }

    // Serves the cached list while it is fresh; otherwise callbacks wait on a single in-flight request.
    private fun requestItems(timeInterval: Long, cb: (List<DramaInfo>) -> Unit) {
        val cached = cachedDramaList
        if (cached != null && isCacheValid(timeInterval)) {
            TaskRunner.post { cb(cached) }
            return
        }
        // A caller that loses the race checks again in a post. If the request has finished by then
        // and any list is cached, that list is served. Otherwise the callback waits in
        // listCallbacks for the running request.
        if (!requesting.compareAndSet(false, true)) {
            TaskRunner.post {
                val list = cachedDramaList
                if (list != null && !requesting.get() && isCacheValid(CACHE_FOREVER)) {
                    TaskRunner.post { cb(list) }
                } else {
                    listCallbacks.add(cb)
                }
            }
            return
        }
        // The starting caller registers first so it goes through the same delivery loop as every
        // waiter.
        listCallbacks.add(cb)
        ComponentManager.getInstance().getDramaComponent().requestDramaItems(AppContext.getContext()) { result ->
            TaskRunner.post {
                // Stores the list, calls every waiter with it, then clears the queue and frees the
                // flag, all inside the post, so a new request can start only after delivery.
                cachedDramaList = result
                for (callback in listCallbacks) {
                    callback?.invoke(result)
                }
                listCallbacks.clear()
                requesting.set(false)
            }
        }
    }

    /**
     * Reads the ids and names lists from one JSON string field. The second callback receives the
     * names list; fetchVipGifts passes its onError there. Nothing is called when the field cannot
     * be parsed or both lists are absent.
     */
    private fun parseLoadResponse(center: DataCenter, cb: (List<String>) -> Unit, cb1: (List<String>) -> Unit, obj: JSONObject?) {
        val string = obj?.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        if (string != null) {
            val il = JSON.parseObject(string, DramaIdsResponse::class.java)
            if (il != null) {
                val ids = il.ids
                if (ids != null) {
                    cb.invoke(ids)
                }
                val names = il.names
                if (names != null) {
                    cb1.invoke(names)
                }
            }
        }
    }

    // Applies the chosen withdraw option to the balance info and writes it back into the cache.
    private fun updateSelectedEpisode(selected: Int) {
        // -1 is the default onPagedResponse passes when the field is absent, and it leaves
        // everything unchanged.
        if (selected == -1) return
        balanceInfo?.userWithdrawInfo?.let {
            it.configId = selected
            // The loop does not stop at a match, so if two configs share the id, the last one's
            // ratios are kept.
            balanceInfo?.withdrawBalanceRatioConfigs?.forEachIndexed { _, item ->
                if (item != null && selected == item.configId) {
                    balanceInfo?.userWithdrawInfo?.cashbackRatio = item.cashbackRatio
                    balanceInfo?.userWithdrawInfo?.withdrawRatio = item.withdrawRatio
                }
            }
            val obtainCachedInfo = JSONObject()
            obtainCachedInfo.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            val cachedData = CacheStore.loadCached(obtainCachedInfo)
            if (cachedData != null) {
                try {
                    val cacheJSON = JSONObject(cachedData)
                    cacheJSON.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), JSONObject(JSON.toJSONString(balanceInfo)))
                    reportEvent(cacheJSON, -1L)
                } catch (_: Exception) {
                }
            }

        }
    }

    private var currentId: String? = null
    private var currentIndex: Int? = null
    private var initialized: Boolean = false
    private var requestCount: Int = 0
    private var lastUpdateTime: Long = 0L
    private var pageIndex: Int = 0
    private val isRequestingConfig = AtomicBoolean()
    private val configCallbacks = CopyOnWriteArrayList<((Boolean) -> Unit)?>()
    private val dramaListCallbacks = CopyOnWriteArrayList<(List<DramaInfo>) -> Unit>()
    private var currentCount: Int = 0

    /**
     * page and pageSize2 are set in memory even when no cached response exists to patch; the cache
     * write happens only if one is found.
     */
    private fun saveProgress(current: Int, target: Int) {
        page = current
        pageSize2 = target
        val request = JSONObject()
        request.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(),
                byteArrayOf()))
        val params = CacheStore.loadCached(request)
        if (params != null) {
            try {
                val body = JSONObject(params)
                body.put(StringDecoder.decode(byteArrayOf(),
                    byteArrayOf()), page)
                body.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), pageSize2)
                reportEvent(body, -1L)
            } catch (e: Exception) {
            }
        }
    }

    private fun checkIndexNeedConfig(time: Long, callback: (Boolean) -> Unit) {
        requestIndexNeedConfig(time, callback)
    }

    /**
     * Answers true at once when a successful requestLoad happened within time. For example, time
     * 30000 with the last refresh 10 s ago answers at once. Otherwise the first caller starts one
     * requestLoad, and callers arriving during it go through enqueueWhenReady.
     */
    private fun requestIndexNeedConfig(time: Long, callback: (Boolean) -> Unit) {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val message = StringDecoder.decode(byteArrayOf(),
            byteArrayOf()) + time
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        if (isRefreshedWithin(time)) {
            TaskRunner.post { notifySuccess(callback) }
            return
        }
        if (isRequestingConfig.compareAndSet(false, true)) {
            StringDecoder.decode(byteArrayOf(),
                byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            configCallbacks.add(callback)
            // lastRefreshTime moves only on success, so after a failure the next call requests
            // again instead of answering from the window.
            requestLoad(true) { success ->
                if (success) {
                    lastRefreshTime = SystemClock.elapsedRealtime()
                }
                // 请求结束后通知所有等待中的回调
                TaskRunner.execute({
                    StringDecoder.decode(byteArrayOf(),
                        byteArrayOf())
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    // Each waiter is posted separately with the same result; the list is cleared
                    // before the flag is freed so a new request starts with an empty queue.
                    for (pending in configCallbacks) {
                        if (pending != null) {
                            TaskRunner.post { pending(success) }
                        }
                    }
                    configCallbacks.clear()
                    isRequestingConfig.set(false)
                }, true)
            }
        } else {
            // 已有请求进行中
            StringDecoder.decode(byteArrayOf(),
                byteArrayOf())
            val center = this
            // enqueueWhenReady queues into pendingCallbacks, which loadIndex drains, so these
            // callers are released by loadIndex's next completion rather than by the request
            // above.
            TaskRunner.execute({ enqueueWhenReady(center, callback) }, true)
        }
    }

    /**
     * A null items list keeps the previous dramaList. The raw array is written to the cache only
     * when a cached response exists.
     */
    private fun updateConfigItems(items: List<UserDataResponse.DramaViewRecord>?, rawItems: JSONArray?) {
        if (items != null) {
            dramaList = items.toMutableList()
            if (rawItems != null) {
                val request = JSONObject()
                request.put(StringDecoder.decode(byteArrayOf(),
                    byteArrayOf()),
                    StringDecoder.decode(byteArrayOf(),
                        byteArrayOf()))
                val params = CacheStore.loadCached(request)
                if (params != null) {
                    try {
                        val body = JSONObject(params)
                        body.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), rawItems)
                        reportEvent(body, -1L)
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    private var withdrawList: List<UserDataResponse.WithdrawInfo>? = null

    /**
     * Sets balance and its display text on balanceInfo and in the nested cached object, then
     * writes the whole cached response back. When balanceInfo or ticket is null the cache is still
     * written back unchanged, which also moves lastReportTime. points is not stored.
     */
    private fun updateTicketPrice(ticket: Double?, points: Double?) {
        val parent = JSONObject().apply {
            put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
        val jSONObject = JSONObject(CacheStore.loadCached(parent))
        val jSONObject2 = jSONObject.optJSONObject(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        balanceInfo?.let { it ->
            ticket?.let { tk ->
                it.balance = tk
                jSONObject2?.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), it.balance)
                it.showBalance = buildShareText(it, tk.toString())
                jSONObject2?.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), it.showBalance)
            }
        }
        jSONObject.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), jSONObject2)
        reportEvent(jSONObject, -1L)
    }

    private var unlockCount = 0

    /**
     * With lastRefreshTime 100000, now 120000 and duration 30000, the refresh is 20000 ms old and
     * counts. MAX_TIME accepts any successful refresh, and -1 never does.
     */
    private fun isRefreshedWithin(duration: Long): Boolean {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        if (lastRefreshTime > 0L && SystemClock.elapsedRealtime() - lastRefreshTime <= duration) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            return true
        }
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        return false
    }

    /**
     * id is passed to requestItems as the cache age: Long.MAX_VALUE accepts any cached list, while
     * -1 forces a new request.
     */
    private fun emitAllDramaList(
        center: DataCenter,
        id: Long,
        emitter: ObservableEmitter<List<DramaInfo>>
    ) {
        center.requestItems(id) { list -> emitter.onNext(list) }
    }

    private fun onEmptyResult(callback: Callback2<Any?, Unit>) {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        callback.invoke(ArrayList<Any>())
    }

    /**
     * Handles the reply to loadDramaRecord's submitEvent. It saves the ticket progress, applies
     * the selected withdraw option, and reports through onUpdated (a count) or onUnchanged (a
     * decoded text). Then it stores the statistics, the view records and their raw array, and
     * refreshes record from them.
     */
    private fun onPagedResponse(
        center: DataCenter,
        type: Int,
        record: DramaRecord,
        onUnchanged: ((String) -> Unit)?,
        onUpdated: ((Int) -> Unit)?,
        jSONObject: JSONObject?
    ) {
        val data = jSONObject?.optJSONObject(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        if (data != null) {
            val count = data.optInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 0)
            center.saveProgress(
                data.optInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 0),
                data.optInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 0)
            )
            center.updateSelectedEpisode(data.optInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), -1))
            try {
                val statistics = JSON.parseObject(
                    data.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf())),
                    UserDataResponse.UserStatistics::class.java
                )
                // For type 2, an unchanged statistics dataTime reports onUnchanged and a new one
                // reports the count. With no currentRecord yet, neither callback runs. Other types
                // always report the count.
                if (type == 2) {
                    val current = center.currentRecord
                    if (current != null) {
                        if (current.dataTime == statistics.dataTime) {
                            TaskRunner.post { notifyDecodedString(onUnchanged) }
                        } else {
                            TaskRunner.post { notifyCount(onUpdated, count) }
                        }
                    }
                } else {
                    TaskRunner.post { notifyCount(onUpdated, count) }
                }
                center.applyDetail(
                    statistics,
                    data.optJSONObject(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                )
            } catch (e: Exception) {
                // a malformed detail leaves the current record as it is
            }
            center.updateConfigItems(
                JSON.parseArray(
                    data.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf())),
                    UserDataResponse.DramaViewRecord::class.java
                ),
                data.optJSONArray(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            )
            center.mergeViewRecord(record)
        } else {
            TaskRunner.post { notifyDecodedString(onUnchanged) }
            // step the page back so the failed page is requested again
            val previous = center.page - 1
            // For example, page 3 becomes 2, and page 0 stays 0 instead of going negative.
            center.saveProgress(if (previous >= 0) previous else 0, center.pageSize)
        }
    }

    private fun notifyDecodedString(callback: ((String) -> Unit)?) {
        callback?.invoke(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    /**
     * Handles the reply to requestDramaHistory. Balance, ticket counts, statistics, the raw array
     * and view records are stored and written back to the cache. Level and experience go into
     * updateUserCache. The record is refreshed with from false, which keeps its
     * gzdpDrama.currentEpisode. The profile is posted to onSuccess. A null response posts the
     * failure text.
     */
    private fun onMovieTicketAdded(
        center: DataCenter,
        record: DramaRecord,
        onSuccess: (UserProfile) -> Unit,
        onFailure: ((String) -> Unit)?,
        jSONObject: JSONObject?
    ) {
        val data = jSONObject?.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        if (data != null) {
            // optString yields an empty string for an absent field, and JSONObject rejects that
            // with a JSONException that this method does not catch.
            val dataObject = JSONObject(data)
            val movieTicketBalanceBean = JSON.parseObject(data, UserProfile::class.java)
            center.updateTicketPrice(movieTicketBalanceBean.balance, movieTicketBalanceBean.totalBalance)
            center.saveProgress(movieTicketBalanceBean.currMovieTicket, movieTicketBalanceBean.totalMovieTicket)
            center.applyDetail(
                movieTicketBalanceBean.userStatisticalData,
                dataObject.optJSONObject(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            )
            center.cacheJsonArray(dataObject.optJSONArray(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
            center.updateConfigItems(
                movieTicketBalanceBean.viewDramaDetails,
                dataObject.optJSONArray(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            )
            movieTicketBalanceBean.viewCount = center.unlockCount
            center.updateUserCache(movieTicketBalanceBean.userExp, movieTicketBalanceBean.userLevel)
            // The nickname is filled once the balance lookup answers, independently of the
            // onSuccess post below.
            center.dealShowBalance(movieTicketBalanceBean.awardBalance.toString()) { text ->
                movieTicketBalanceBean.nickname = text
            }
            center.mergeViewRecord(record, false)
            center.userMode { status ->
                if (center.isWithdrawVersionSupported(status)) {
                    DramaCommonWebView.instance.refresh()
                }
            }
            TaskRunner.post { deliverProfile(onSuccess, movieTicketBalanceBean) }
        } else {
            TaskRunner.post { invokeCallback(onFailure) }
        }
    }

    /**
     * Writes the array into the cached response only when one exists; a null array or unparsable
     * cache changes nothing.
     */
    private fun cacheJsonArray(jSONArray: JSONArray?) {
        jSONArray?.let {
            val jSONObject1 = JSONObject().apply {
                put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
            CacheStore.loadCached(jSONObject1)?.let { cached ->
                try {
                    val jSONObject2 = JSONObject(cached)
                    jSONObject2.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), it)
                    reportEvent(jSONObject2, -1L)
                } catch (e: Exception) {
                }
            }
        }
    }

    private fun onRequestError(callback: Callback2<Any?, Unit>, error: VolleyError) {
        callback.invoke(false)
    }

    // 数据中心
    var currentEpisode: DramaRecord? = null
        private set

    private var withdrawInfos: List<UserDataResponse.WithdrawInfo>? = null

    /**
     * Resolves the episode to open. The record's own lastViewNo wins when positive. Otherwise the
     * first view record with a positive lastViewNo whose dramaId equals the record's gzdp or ks
     * drama id is used and copied onto the record. For example, record lastViewNo 0 and entry id
     * 42 with 7 returns 7. Matches with 0 are passed over, and with no usable match the result is
     * viewOrder plus 1.
     */
    fun resolveEpisodeIndex(record: DramaRecord): Int {
        val resolved = record.lastViewNo
        if (resolved > 0) return resolved
        val list = dramaList
        if (list == null) return this.pendingCount + 1

        // Use the stored index of the entry whose name matches the drama id, and remember it
        for (level in list) {
            val gzdp = record.gzdpDrama
            if (gzdp != null && gzdp.dramaId.toString() == level.dramaId) {
                val balance = level.lastViewNo
                if (balance > 0) {
                    record.lastViewNo = balance
                    return balance
                }
            }
            val ks = record.ksDrama
            if (ks != null && ks.drama.dramaId.toString() == level.dramaId) {
                val balance = level.lastViewNo
                if (balance > 0) {
                    record.lastViewNo = balance
                    return balance
                }
            }
        }

        return this.pendingCount + 1
    }

    /**
     * Delivers globalUnlockEpisode through TaskRunner.execute, loading the index first if the
     * config has none. After a load that still has no unlock config, including a failed load, it
     * delivers 0.
     */
    fun unlockEpisodeConfigInfo(callback: (Int) -> Unit) {
        val config = cachedConfig
        val unlockConfig = config?.unlockEpisodeConfigInfo
        if (unlockConfig != null) {
            TaskRunner.execute {
                deliverGlobalUnlock(callback, unlockConfig)
            }
            return
        }

        loadIndex {
            val selected = cachedConfig
            if (selected != null){
                val unlockConfig = selected.unlockEpisodeConfigInfo
                if (unlockConfig != null) {
                    TaskRunner.execute {
                        callback.invoke(unlockConfig.globalUnlockEpisode)
                    }
                    return@loadIndex
                }
            }
            TaskRunner.execute { callback.invoke(0) }
        }
    }

    /**
     * Stores index in cachedUserId, the same field needShowNewUserRedPocket compares with
     * MODE_PRIMARY, and in the cached response.
     */
    @Throws(JSONException::class)
    fun saveSelectedEpisode(index: Int) {
        cachedUserId = index
        val key = JSONObject()
        key.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val cached = CacheStore.loadCached(key)
        if (cached != null) {
            try {
                val root = JSONObject(cached)
                root.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), index)
                reportEvent(root, -1L)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Sends the stored episode ids. Success goes to parseLoadResponse, where onSuccess gets the
     * ids and onError gets the names. A network error is only passed to onAwardError.
     */
    fun fetchVipGifts(onSuccess: (List<String>) -> Unit, onError: (List<String>) -> Unit) {
        val episodeIds = AppPrefs.getEpisodeList()
        val model = DramaNetModel.getInstance()
        model.requestByIds(episodeIds, { response -> parseLoadResponse(this, onSuccess, onError, response) }, {error -> onAwardError(error)})
    }

    /**
     * A cached response's newUser replaces the field first. A known value answers synchronously.
     * Otherwise the answer comes after loadIndex, and only if newUser is set by then; a failed or
     * empty load calls nothing.
     */
    fun isNewUser(callback: (Boolean) -> Unit) {
        val key = JSONObject()
        key.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val cached = CacheStore.loadCached(key)
        if (cached != null) {
            try {
                val root = JSON.parseObject(cached, UserDataResponse::class.java)
                if (root != null) {
                    cachedResult = root.newUser
                }
            } catch (e: Exception) {
            }
        }

        val cached2 = this.cachedResult
        if (cached2 != null) {
            callback.invoke(cached2)
            return
        }

        loadIndex {
            val result = cachedResult
            if (result != null) {
                callback.invoke(result)
            }
        }
    }

    /**
     * Refreshes page and pageSize2 from the cached response before asking for a load with a
     * 30-minute window.
     */
    fun requestUserMovieTicket(callback: (Int, Int) -> Unit) {
        val key = JSONObject()
        key.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val cached = CacheStore.loadCached(key)
        if (cached != null) {
            try {
                val root = JSON.parseObject(cached, UserDataResponse::class.java)
                if (root != null) {
                    page = root.currMovieTicket
                    pageSize2 = root.totalMovieTicket
                }
            } catch (e: Exception) {
            }
        }
        loadIndex(1800000L, RequestUserMovieTicketCallback(callback, this))
    }

    // This part of the data centre holds the drama detail, member status, episode balance award and
    // record-loading code.

    private var viewOrderList: List<UserDataResponse.WithdrawInfo>? = null

    /**
     * Builds a KS record with source type 2. When the drama has tube data, the first view record
     * with the tube id fills its history and episode list after the index loads. The callback is
     * queued through a second loadIndex. When both calls are released in the same batch,
     * refreshInternal runs them in this order, so the fill-in comes first.
     */
    fun requestDramaDetailKS(data: KsDramaDetail, callback: (DramaRecord) -> Unit) {
        val dramaItem = DramaRecord()
        dramaItem.dramaSourceType = 2

        dramaItem.ksDrama = data

        data.tubeData?.let { tubeData ->
            loadIndex {
                dramaList?.let { list ->
                    list.forEach {
                        if (tubeData.tubeId.toString() == it.dramaId) {
                            dramaItem.lastViewNo = it.lastViewNo
                            dramaItem.lastViewTime = it.lastViewTime
                            dramaItem.unlockEpisodes = it.unLockEpisodes
                            dramaItem.finishEpisodes = it.finishEpisodes
                            dramaItem.viewOrder = it.viewOrder
                            dramaItem.receiveFinishAwardNo = it.receiveFinishAwardNo

                            //剧无法解锁的集数
                            val tmpNotUnlockEpList =
                                TreeSet<DramaRecord.Episode>()
                            // Every episode from 1 to totalEpisodeCount starts locked; a count of
                            // 0 leaves the set empty.
                            for (i in 1..tubeData.totalEpisodeCount) {
                                tmpNotUnlockEpList.add(
                                    DramaRecord.Episode.createEpisode(
                                        i, true
                                    )
                                )
                            }

                            //可解锁的集数
                            val tmpUnlockEpList =
                                TreeSet<DramaRecord.Episode>()
                            dramaItem.unlockEpisodes?.forEach {
                                // Each entry is one episode number or a start and end pair; parsed
                                // numbers become unlocked episodes, and an entry that fails to
                                // parse is skipped.
                                val tmp = it.split(*arrayOf<String>()) //分割开始和结束集
                                if (!tmp.isNullOrEmpty()) {
                                    try {
                                        if (tmp.size > 1) {
                                            val from = tmp[0].toInt()
                                            val to = tmp[1].toInt()
                                            if (from <= to) {
                                                for (index in from..to) {
                                                    tmpUnlockEpList.add(DramaRecord.Episode.createEpisode(index, false))
                                                }
                                            }
                                        } else {
                                            tmpUnlockEpList.add(
                                                DramaRecord.Episode.createEpisode(
                                                    tmp[0].toInt(), false
                                                )
                                            )
                                        }
                                    } catch (e: Exception) {

                                    }
                                }
                            }

                            dramaItem.indexUnlock?.let {
                                for (index in 1..it) {
                                    tmpUnlockEpList.add(
                                        DramaRecord.Episode.createEpisode(
                                            index, false
                                        )
                                    )
                                }
                            }

                            //最终的集数，包括所有免费集和可解锁的集数
                            tmpNotUnlockEpList.removeAll(tmpUnlockEpList)
                            tmpNotUnlockEpList.addAll(tmpUnlockEpList)

                            dramaItem.episodes = ArrayList<DramaRecord.Episode>()
                            dramaItem.episodes?.addAll(tmpNotUnlockEpList)

                            //已完结的集数
                            dramaItem.finishEpisodes?.forEach {
                                val tmp = it.split(*arrayOf<String>()) //分割开始和结束集
                                if (!tmp.isNullOrEmpty()) {
                                    try {
                                        if (tmp.size > 1) {
                                            val from = tmp[0].toInt()
                                            val to = tmp[1].toInt()
                                            if (from <= to) {
                                                for (index in from..to) {
                                                    // Episode n is at list index n-1 because the sorted
                                                    // set starts at episode 1. A number past the list
                                                    // end throws and is skipped by the catch.
                                                    dramaItem.episodes!![index - 1].finished = true
                                                }
                                            }
                                        } else {
                                            dramaItem.episodes!![tmp[0].toInt() - 1].finished =
                                                true
                                        }
                                    } catch (e: Exception) {

                                    }
                                }
                            }

                            // Only the first view record with the tube id is applied.
                            return@loadIndex
                        }
                    }
                }
            }
        }

        loadIndex {
            callback.invoke(dramaItem)
        }
    }

    fun requestDramaDetail(dramaIdList: List<String>, callback: (List<DramaRecord>) -> Unit) {
        // -1 as cache age makes requestItems request the drama list again.
        loadEpisodeData(-1L, RequestDramaDetailResultCallback(dramaIdList, this, callback))
    }

    fun fetchDefaultDramaUrl(
        episodeNum: Int,
        isTheater: Int,
        dramaId: Int,
        callback: (String?) -> Unit
    ) {
        // Passes its three numbers to fetchDramaUrl in the same order, with no clarity.
        fetchDramaUrl(episodeNum, isTheater, dramaId, null, callback)
    }

    fun checkMemberStatusNow(callback: ((Boolean) -> Unit)?) {
        memberUserWhetherItWorks(MAX_TIME, callback)
    }

    /**
     * Answers after loadIndex. memberType 20 counts as a member. For 0 it answers false, and when
     * the previous check had found a member it starts checkMemberStatus once and clears ready. Any
     * other type is a member only while PrefsManager's current time is before expireTime; for
     * example, 1500 against 2000 gives true. A load that leaves cachedConfig null answers nothing.
     */
    fun memberUserWhetherItWorks(delayMs: Long, callback: ((Boolean) -> Unit)?) {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        loadIndex(delayMs) {
            if (cachedConfig != null) {
                memberInfo?.userMemberInfo?.let { info ->
                    when (info.memberType) {
                        20 -> { //终身会员
                            ready = true
                            TaskRunner.post {
                                callback?.invoke(true)
                            }
                            return@loadIndex
                        }

                        0 -> {
                            TaskRunner.post { callback?.invoke(false) }
                            if (ready) {
                                checkMemberStatus { }
                                // ready is cleared right after queueing, so when the nested
                                // check's callback runs it finds ready false and does not queue
                                // another.
                                ready = false
                            }
                            return@loadIndex
                        }

                        else -> {
                            if (PrefsManager.getInstance().currentTime() < info.expireTime) {
                                ready = true
                                TaskRunner.post {
                                    callback?.invoke(true)
                                }
                                return@loadIndex
                            }
                        }
                    }

                }
                TaskRunner.post {
                    callback?.invoke(false)
                }
            }
        }
    }

    fun getEpisodeBalanceAward(callback: (Double) -> Unit) {
        cachedConfig?.let {
            callback.invoke(it.episodeBalanceAward)
            return
        }
        loadIndex {
            cachedConfig?.let {
                callback.invoke(it.episodeBalanceAward)
            }
        }
    }

    /**
     * Reports a view through submitEvent. In onPagedResponse, resultCallback2 is the text callback
     * for an unchanged or empty reply and resultCallback1 receives the count.
     */
    fun loadDramaRecord(
        dramaInfo: DramaRecord,
        viewOrder: Long,
        lastViewNo: Int,
        getType: Int,
        accountId: String,
        photoId: String,
        loadType: Int,
        resultCallback1: ((Int) -> Unit)?,
        resultCallback2: ((String) -> Unit)?
    ) {
        val logMessage = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + viewOrder +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + lastViewNo +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + getType
        DramaNetModel.getInstance().submitEvent(
            viewOrder, lastViewNo, getType, accountId, photoId, loadType,
            { response ->
                onPagedResponse(this, getType, dramaInfo, resultCallback2, resultCallback1, response)
            },
        ) {
            onRequestError(resultCallback2, it)
        }
    }

    fun setTubeData(ksAdapter: DramaItem?) {
        this.ksAdapter = ksAdapter
    }

    /**获取剧类型来源*/
    fun dramaSourceType(callback: (Int) -> Unit) {
        if (total != null) {
            val tmp = total!!
            TaskRunner.post {
                callback.invoke(tmp)
            }
            return
        }
        loadIndex {
            total?.let { sourceType ->
                TaskRunner.post {
                    callback.invoke(sourceType)
                }
                return@loadIndex
            }
            TaskRunner.post {
                callback.invoke(1)
            }
        }
    }

    internal val configInfo: UserDataResponse.ConfigInfo? get() = cachedConfig

    fun setOnLoginListener(drama: DramaRecord?) {
        this.currentDrama = drama
    }

    fun setOnUpdateListener(listener: DramaRecord?) {
        this.currentEpisode = listener
    }

    fun getKsAdapter(): DramaItem? {
        return this.ksAdapter
    }

    fun fetchUserInfo(listener: (CachedDrama?) -> Unit) {
        DramaNetModel.getInstance().requestConfig({ response ->
            handleDataResponse(this,
                listener,
                response
            )
        }) { volleyError ->
            onDetailRequestError(listener, volleyError)
        }
    }

    /**
     * Only triggers getUserExpAndLevel with an empty callback; listener is not invoked.
     */
    fun addUserExp(exp: Long, listener: (Boolean?) -> Unit) {
        getUserExpAndLevel { _, _ -> }
    }

    fun getMemberDetail(): UserDataResponse.MemberInfo.UserMemberInfo? {
        if (this.memberInfo == null) {
            return null
        }
        return memberInfo!!.userMemberInfo
    }

    fun checkMemberStatus(listener: ((Boolean?) -> Unit)?) {
        memberUserWhetherItWorks(1000L, listener)
    }

    /**
     * Answers true whenever memberInfo exists, without looking at memberType or expireTime;
     * memberUserWhetherItWorks checks those.
     */
    fun isMemberUser(listener: (Boolean?) -> Unit) {
        if (this.configInfo != null) {
            listener.invoke(this.memberInfo != null)
            return
        }
        loadIndex { listener.invoke(memberInfo != null) }
    }

    fun currentBalanceCouldWithDraw(listener: (Boolean?) -> Unit) {
        currentBalanceCouldWithDrawInfo { withdrawInfo ->
            listener.invoke(withdrawInfo != null)
        }
    }

    fun isLotteryAndLevelWithdraw(isLotteryAndLevelWithdraw: (Boolean?) -> Unit) {
        getInstance().userMode { version ->
            if (isWithdrawVersionSupported(version)) {
                isLotteryAndLevelWithdraw.invoke(true)
            } else {
                isLotteryAndLevelWithdraw.invoke(false)
            }
        }
    }

    fun dealShowBalance(value: String, listener: (String?) -> Unit) {
        getBalanceInfo(DealShowBalanceCallback(value, listener, this))
    }

    fun currentBalanceCouldWithDrawInfo(withdrawInfoFun: (UserDataResponse.WithdrawInfo?) -> Unit) {
        loadIndex(-1L) {
            getUserExpAndLevel(CurrentBalanceCouldWithDrawInfoCallback(this, withdrawInfoFun))
        }
    }

    /**
     * The callback runs synchronously when the config is loaded; after a load that still has no
     * config, it does not run.
     */
    fun getGlobalAdAwardTicket(callback: (Int) -> Unit) {
        val configInfo = this.configInfo
        if (configInfo != null) {
            callback.invoke(configInfo.globalAdAwardTicket)
            return
        }
        loadIndex {
            val loadedConfig = this.configInfo
            if (loadedConfig != null) {
                callback.invoke(loadedConfig.globalAdAwardTicket)
            }
        }
    }

    /**
     * Unlike getGlobalAdAwardTicket, this and getCarouselDramas call back even when the value is
     * null.
     */
    fun getMemberGoodsConfigs(listener: (List<UserDataResponse.MemberInfo.MemberGoods?>?) -> Unit) {
        if (this.configInfo != null) {
            listener.invoke(memberInfo?.memberGoodsConfigs)
            return
        }
        loadIndex { listener.invoke(memberInfo?.memberGoodsConfigs) }
    }

    fun getCarouselDramas(listener: (List<UserDataResponse.ConfigInfo.RecommendDrama?>?) -> Unit) {
        if (this.configInfo != null) {
            listener.invoke(memberInfo?.carouselDramas)
            return
        }
        loadIndex { listener.invoke(memberInfo?.carouselDramas) }
    }

    /**
     * Cache age Long.MAX_VALUE accepts any cached drama list. One DramaListResult is built for
     * each non-null type config. totalCount holds the type id, and the list comes from
     * filterAwards with that config's exclusions and positions.
     */
    fun requestAllDramaListByHeatType(callback: (List<DramaListResult>) -> Unit) {
        val startElapsedRealtime = SystemClock.elapsedRealtime()
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val requestMessage = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + startElapsedRealtime
        loadEpisodeData(Long.MAX_VALUE) { list ->
            // builds the lists off the calling thread, then hands them back on the UI thread
            TaskRunner.execute {
                val result = ArrayList<DramaListResult>()
                configInfo?.dramaTypeConfigs?.forEachIndexed { _, group ->
                    if (group != null) {
                        val item = DramaListResult()
                        item.totalCount = group.type
                        item.title = group.typeName
                        item.dramaList = filterAwards(
                            group.excludeIds, group.type, group.typeName, group.specialIdxConfigs, list
                        )
                        result.add(item)
                    }
                }
                TaskRunner.post {
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    val costMessage = StringDecoder.decode(byteArrayOf(), byteArrayOf()) +
                            (SystemClock.elapsedRealtime() - startElapsedRealtime)
                    callback.invoke(result)
                }
            }
        }
    }

    /**
     * The reply is read by onEarnReceiveResponse, which hands back a formatted added amount or
     * null; a network error goes to onRequestError.
     */
    fun fetchDramaUrl(
        id: Int,
        episodeNum: Int,
        drama: Int,
        clarity: String?,
        listener: (String?) -> Unit
    ) {
        DramaNetModel.getInstance().submitStat(
            id, episodeNum, drama, clarity,
            { response -> onEarnReceiveResponse(this, listener, response) },
            { onRequestError(listener, it) }
        )
    }

    private var withdrawGuideTest = 0

    var currentDrama: DramaRecord? = null
        private set

    /**
     * Shared queue of loadIndex waiters. refreshInternal drains it with true, onVolleyErrorRetry
     * with false, and enqueueWhenReady also adds to it.
     */
    private val pendingCallbacks = CopyOnWriteArrayList<((Boolean) -> Unit)?>()

    /**
     * 上次请求时间，非0表示已发起过请求，用于防止重复请求
     */
    private var lastFetchTime = 0L

    /**
     * Queues the callback, then fetches only when no config is cached or lastFetchTime is more
     * than CACHE_EXPIRE_MS (10 minutes) old. Otherwise the queue is released at once. While a
     * request runs, other callers return and stay queued. The reply uses timestamp -1, so it is
     * never dropped as stale. A parse failure goes through onVolleyErrorRetry(null) and releases
     * false.
     */
    private fun loadIndex(time: Long = 0L, callback: ((Boolean) -> Unit)? = null) {
        val now = System.currentTimeMillis()
        if (callback != null) {
            synchronized(pendingCallbacks) {
                pendingCallbacks.add(callback)
            }
        }
        if (cachedConfig == null || (now - lastFetchTime) > CACHE_EXPIRE_MS) {
            if (!requesting2.compareAndSet(false, true)) {
                return
            }
            // lastFetchTime is set when the request starts. So while an existing config is being
            // refreshed, another call sees a recent time and releases every queued callback with
            // true at once, using the fields as they are.
            lastFetchTime = now
            DramaNetModel.getInstance().requestWithLocation(true, { response ->
                requesting2.set(false)
                onUserDataResponse(-1L, this, { ok -> if (ok) refreshInternal() else onVolleyErrorRetry(null) }, true, response)
            }) {
                requesting2.set(false)
                onVolleyErrorRetry(it)
            }
        } else {
            refreshInternal()
        }
    }

    /**
     * The queue is copied and cleared under the lock, so callbacks added during delivery wait for
     * the next release; all copies are invoked with true in one post.
     */
    private fun refreshInternal() {
        val callbacks: List<((Boolean) -> Unit)?>
        synchronized(pendingCallbacks) {
            callbacks = ArrayList(pendingCallbacks)
            pendingCallbacks.clear()
        }
        TaskRunner.post {
            for (cb in callbacks) {
                cb?.invoke(true)
            }
        }
    }

    /**
     * Applies the whole response through applyResult and calls back directly. On error it also
     * releases loadIndex's queue with false.
     */
    private fun refreshAt(page: Long, callback: ((Boolean) -> Unit)?) {
        DramaNetModel.getInstance().requestWithLocation(true, {
            applyResult(it)
            callback?.invoke(true)
        }) {
            onVolleyErrorRetry(it)
            callback?.invoke(false)
        }
    }

    /**
     * Clearing lastFetchTime makes the next loadIndex request again, whatever the cache age.
     */
    private fun onVolleyErrorRetry(error: VolleyError?) {
        synchronized(pendingCallbacks) {
            lastFetchTime = 0L
            val toRunOnMainThread = ArrayList(pendingCallbacks)
            TaskRunner.post {
                for (function in toRunOnMainThread) {
                    function?.invoke(false)
                }
            }
            pendingCallbacks.clear()
        }
        Logger.error("DataCenter.onVolleyErrorRetry", error)
    }

    /**
     * Fills only a subset of what onUserDataResponse fills; source type, member info, tickets and
     * statistics keep their previous values.
     */
    private fun applyResult(json: JSONObject) {
        lastFetchTime = System.currentTimeMillis()
        val data = JSON.parseObject(json.toString(), UserDataResponse::class.java)
        cachedConfig = data.configInfo
        cachedUserId = data.firstUnlockAwardStatus
        balanceInfo = data.balanceInfo
        pendingCount = data.viewOrder
        name = data.userMode
        dramaList = data.viewDramaDetails
        withdrawInfos = data.withdrawInfos
        this.config = data.fastAdConfig
    }

    /**
     * 获取剧源
     * 命中旧剧源实验返回2，否则优先使用用户已决定的剧源，兜底为默认剧源
     */
    private val sourceType: Int
        get() {
            if (CommonAbTestConfig.isUsingOldDramaSource) {
                return 2
            }
            val source = total
            if (source != null) {
                return source
            }
            return DEFAULT_SOURCE
        }

    fun getDramaSourceType(callback: ((Int) -> Unit)?) {
        // The source type is delivered whether or not the load succeeded, falling back to
        // DEFAULT_SOURCE.
        loadIndex(0) {
            callback?.invoke(sourceType)
        }
    }

    fun targetLegality(callback: (() -> Unit)?, onError: ((String?) -> Unit)? = null) {
        DramaNetModel.getInstance().requestHome({
            callback?.invoke()
        }) {
            onError?.invoke(it.message)
        }
    }

    fun nextBalanceCouldWithDrawInfo(withdrawInfoFun: (UserDataResponse.WithdrawInfo?) -> Unit) {
        loadIndex(-1L) {
            getUserExpAndLevel(NextBalanceCouldWithDrawInfoCallback(this, withdrawInfoFun))
        }
    }

    /**
     * Answers nothing when no statistics are stored after the load.
     */
    fun requestUserStatisticalData(callback: (UserDataResponse.UserStatistics) -> Unit) {
        loadIndex {
            TaskRunner.post {
                val data = currentRecord
                if (data != null) {
                    callback(data)
                }
            }
        }
    }

    fun getNewUserRecommend(callback: (List<UserDataResponse.ConfigInfo.RecommendDrama>) -> Unit) {
        val currentConfig = cachedConfig
        if (currentConfig != null) {
            callback(currentConfig.recommendDramaConfigs)
            return
        }
        loadIndex {
            val loadedConfig = cachedConfig
            if (loadedConfig != null) {
                callback(loadedConfig.recommendDramaConfigs)
            }
        }
    }

    /**
     * Null answers false; otherwise true when the version contains a decoded marker.
     * isLotteryAndLevelWithdraw(String) below has the same shape with its own marker.
     */
    fun isWithdrawVersionSupported(version: String?): Boolean {
        if (version != null) {
            return version.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
        return false
    }

    /**
     * Parses the whole reply as DramaDetail and calls back straight from the network callback,
     * without TaskRunner.
     */
    fun requestDramaDetail(
        drama: DramaItem,
        page: Int,
        pageSize: Int,
        onSuccess: ((DramaDetail) -> Unit)?,
        onError: ((String?) -> Unit)?
    ) {
        DramaNetModel.getInstance().getDramaDetail(drama.tubeId, page, pageSize, { json ->
            val detail = JSON.parseObject(json.toString(), DramaDetail::class.java)
            onSuccess?.invoke(detail)
        }) {
            onError?.invoke(it.message)
        }
    }

    fun requestDramaListHistory(callback: (List<DramaRecord>) -> Unit) {
        getDramaSourceType {
            // 剧源为2时没有历史记录
            if (it == 2) {
                TaskRunner.post {
                    callback(ArrayList())
                }
                return@getDramaSourceType
            }
            // Cache age Long.MAX_VALUE accepts any cached drama list.
            loadEpisodeData(Long.MAX_VALUE, RequestDramaListHistoryCallback(this, callback))
        }
    }

    fun dealShowFanli(text: String, callback: (String) -> Unit) {
        getBalanceInfo(DealShowFanliCallback(text, callback, this))
    }

    /**
     * Returns the dramaId of the first view record, loading the index if the list is empty or
     * missing; after the load it answers null when there is still none.
     */
    fun requestDramaListHistoryOnlyID(newestIDCallBack: (String?) -> Unit) {
        val list = dramaList
        if (list != null && list.isNotEmpty()) {
            val id = list[0].dramaId
            if (id != null) {
                newestIDCallBack(id)
                return
            }
        }
        loadIndex {
            val records = dramaList
            if (records != null) {
                if (records.isNotEmpty()) {
                    val id = records[0].dramaId
                    if (id != null) {
                        newestIDCallBack(id)
                        return@loadIndex
                    }
                }
            }
            newestIDCallBack(null)
        }
    }

    fun getViewFinishEpisodeRatio(callback: (Double) -> Unit) {
        val currentConfig = cachedConfig
        if (currentConfig != null) {
            callback(currentConfig.viewFinishEpisodeRatio)
            return
        }
        loadIndex {
            val loadedConfig = cachedConfig
            if (loadedConfig != null) {
                callback(loadedConfig.viewFinishEpisodeRatio)
            }
        }
    }

    /**
     * A cached response answers synchronously with its withdrawGuide. Otherwise the callback gets
     * withdrawGuideTest after the load; only the cache path here assigns that field, so it starts
     * at 0.
     */
    fun getWithdrawGuideTest(callback: (Int) -> Unit) {
        val params = JSONObject()
        params.put(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        val cached = CacheStore.loadCached(params)
        if (cached != null) {
            try {
                val response = JSON.parseObject(cached, UserDataResponse::class.java)
                if (response != null) {
                    withdrawGuideTest = response.withdrawGuide
                    callback(withdrawGuideTest)
                    return
                }
            } catch (e: Exception) {
                // 缓存解析失败时改为请求接口
            }
        }
        loadIndex {
            callback(withdrawGuideTest)
        }
    }

    fun isLotteryAndLevelWithdraw(version: String?): Boolean {
        if (version != null) {
            return version.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
        return false
    }

    fun isLotteryAndLevelWithdrawVersion(isLotteryAndLevelWithdraw: (Boolean, Int) -> Unit) {
        getInstance().userMode { version ->
            if (this.isLotteryAndLevelWithdraw(version)) {
                isLotteryAndLevelWithdraw(true, pendingCount)
            } else {
                isLotteryAndLevelWithdraw(false, pendingCount)
            }
        }
    }

    /**
     * 获取广告配置, 没有缓存时先加载再回调
     *
     * @param callback
     */
    fun fastAdConfig(callback: Callback2<in UserDataResponse.FastAdConfig?, Unit>) {
        val current = config
        if (current != null) {
            callback.invoke(current)
            return
        }
        loadIndex {
            val loaded = config
            if (loaded != null) {
                callback.invoke(loaded)
                return@loadIndex
            }
            callback.invoke(null)
        }
    }

    /**
     * 搜索剧
     *
     * @param keyword
     * @param callback
     */
    fun searchDrama(keyword: String, callback: Callback2<in List<DramaRecord>, Unit>) {
        val result: MutableList<DramaRecord> = ArrayList()
        // A 30-minute cache age for the drama list. Titles are matched by case-sensitive
        // substring, and a null title never matches.
        loadEpisodeData((30 * 60 * 1000).toLong()) { dramas ->
            for (drama in dramas) {
                if (drama.gzdpDrama.title?.contains(keyword) == true) {
                    result.add(drama)
                }
            }
            callback.invoke(result)
        }
    }

    /**
     * 获取指定等级的经验区间
     *
     * @param level
     * @param callback
     */
    fun getExpRangeForLv(level: Int, callback: Callback2<in Pair<Long, Long>, Unit>) {
        val current = cachedConfig
        if (current != null) {
            val levels = current.lvConfigs
            if (levels != null) {
                for (item in levels) {
                    if (item.lv == level) {
                        callback.invoke(Pair(item.startExp, item.endExp))
                        return
                    }
                }
            }
        }
        loadIndex {
            val loaded = cachedConfig
            if (loaded != null) {
                val levels = loaded.lvConfigs
                if (levels != null) {
                    for (item in levels) {
                        if (item.lv == level) {
                            callback.invoke(Pair(item.startExp, item.endExp))
                        }
                    }
                }
            }
        }
    }

    /**
     * 修改缓存中的时间和数量
     *
     * @param expireTime
     * @param availableCount
     */
    fun updateUserCache(expireTime: Long?, availableCount: Int?) {
        if (expireTime == null && availableCount == null) {
            return
        }
        if (expireTime != null)
            this.expireTime = expireTime
        if (availableCount != null)
            this.availableCount = availableCount
        val jsonObject = JSONObject()
        jsonObject.put(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        val userCacheString = CacheStore.loadCached(
            jsonObject
        )
        if (userCacheString != null) {
            try {
                val userCache = JSONObject(userCacheString)
                if (expireTime != null)
                    userCache.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), expireTime)
                if (availableCount != null)
                    userCache.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), availableCount)
                reportEvent(userCache, -1L)
            } catch (e: Exception) {
                //ignore
            }
        }
    }

    /**
     * 用观看记录填充剧的信息和剧集列表
     *
     * @param drama
     * @param from
     */
    fun mergeViewRecord(drama: DramaRecord, from: Boolean = true) {
        val records = dramaList
        records ?: return
        for (r in records) {
            if (drama.gzdpDrama.dramaId.toString() == r.dramaId) {
                if (from) {
                    drama.gzdpDrama.currentEpisode = r.lastViewNo
                }
                drama.lastViewNo = r.lastViewNo
                drama.receiveFinishAwardNo = r.receiveFinishAwardNo
                drama.unlockEpisodes = r.unLockEpisodes
                drama.finishEpisodes = r.finishEpisodes
                drama.lastViewTime = r.lastViewTime
                drama.viewOrder = r.viewOrder
                //设置剧集列表
                val set: MutableSet<DramaRecord.Episode> = TreeSet()
                for (i in 0 until drama.gzdpDrama.totalCount) {
                    //需求从1开始
                    val episode = DramaRecord.Episode.createEpisode(i + 1, true)
                    set.add(episode)
                }
                val set1: MutableSet<DramaRecord.Episode> = TreeSet()
                val arrayList = drama.unlockEpisodes
                if (arrayList != null) {
                    for (s in arrayList) {
                        val ss = s.split(*arrayOf<String>())
                        if (ss.isEmpty()) {
                            continue
                        }
                        try {
                            if (ss.size > 1) {
                                for (start in ss[0].toInt()..ss[1].toInt()) {
                                    set1.add(DramaRecord.Episode.createEpisode(start, false))
                                }
                            } else {
                                //查看某一集,
                                set1.add(DramaRecord.Episode.createEpisode(ss[0].toInt(), false))
                            }
                        } catch (e: Exception) {
                            //ignore
                        }
                    }
                }
                // An indexUnlock of 0 gives an empty range, so no extra episodes are unlocked.
                for (i in 1..drama.indexUnlock) {
                    set1.add(DramaRecord.Episode.createEpisode(i, false))
                }
                // 先移除再加入, 使 set1 中的剧集替换 set 中的同集
                set.removeAll(set1)
                set.addAll(set1)

                val list: MutableList<DramaRecord.Episode> = ArrayList()
                list.addAll(set)
                drama.episodes = list
                //标记区间内的剧集
                val watched = drama.finishEpisodes
                if (watched != null) {
                    for (s in watched) {
                        val ss = s.split(*arrayOf<String>())
                        if (ss.isEmpty()) {
                            continue
                        }
                        try {
                            if (ss.size > 1) {
                                for (`in` in ss[0].toInt()..ss[1].toInt()) {
                                    // Episode numbers past the list end throw and are skipped by
                                    // the catch, like malformed entries.
                                    drama.episodes[`in` - 1].finished = true
                                }
                            } else {
                                val index = ss[0].toInt() - 1
                                drama.episodes[index].finished = true
                            }
                        } catch (e: Exception) {
                            //ignore
                        }
                    }
                }
                break
            }
        }
    }

    /**
     * 读取缓存的用户数据
     *
     * @return
     */
    fun getDramaIndexByCache(): UserDataResponse? {
        val jsonObject = JSONObject()
        jsonObject.put(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        val hashMap = CacheStore.loadCached(
            jsonObject
        )
        if (hashMap != null) {
            try {
                val parseObject = JSON.parseObject(hashMap, UserDataResponse::class.java)
                if (parseObject != null) {
                    //如果不是今日需要重置
                    if (!TimeUtils.isSameDay(
                            parseObject.userStatisticalData.dataTime,
                            System.currentTimeMillis()
                        )
                    ) {
                        val statisticalData = parseObject.userStatisticalData
                        if (statisticalData != null) {
                            statisticalData.todayAddTicketTimes = 0
                            statisticalData.todayViewEpisode = 0
                            statisticalData.todayFinishViewEpisode = 0
                        }
                        loadIndex(Long.MIN_VALUE) { }
                    }
                    return parseObject
                }
            } catch (e: Exception) {
                //ignore
            }
        }
        return null
    }

    /**
     * 获取指定id的剧的详情
     *
     * @param dramaId
     * @param callback
     */
    fun requestDramaDetail(dramaId: String, callback: Callback2<in DramaRecord?, Unit>) {
        val list: MutableList<String> = ArrayList()
        list.add(dramaId)
        // Goes through the list version, so the drama list is requested again, and the callback
        // gets null when the id is not found.
        requestDramaDetail(list) { dramas ->
            callback.invoke(dramas.firstOrNull())
        }
    }

    /**
     * 请求用户等级信息
     *
     * @param drama
     * @param success
     * @param failure
     */
    fun requestUserLevelInfo(
        drama: DramaRecord,
        success: Callback2<in UserLevelInfo, Unit>?,
        failure: Callback2<in String?, Unit>?
    ) {
        // The whole reply is parsed as UserLevelInfo; a null parse passes the raw reply text to
        // failure.
        DramaNetModel.getInstance().requestUserLevel({ response ->
            val info = JSON.parseObject(response.toString(), UserLevelInfo::class.java)
            if (info != null) {
                success?.invoke(info)
            } else {
                failure?.invoke(response.toString())
            }
        }, { error ->
            failure?.invoke(error.message)
        })
    }

    /**
     * 获取用户模式, 没有缓存时先加载再回调
     *
     * @param callback
     */
    fun userMode(callback: Callback2<in String?, Unit>) {
        // Answers synchronously when the mode is known; after a load it answers null if the mode
        // is still missing.
        val s = name
        if (s != null) {
            callback.invoke(s)
            return
        }
        loadIndex {
            val loaded = name
            if (loaded != null) {
                callback.invoke(loaded)
                return@loadIndex
            }
            callback.invoke(null)
        }
    }

    /**
     * 按id列表查询剧, 在 io 线程中合并id列表和剧的列表
     *
     * @param dramaIds
     * @param overTime
     * @param callback
     */
    @SuppressLint("CheckResult")
    fun queryDramas(
        dramaIds: List<String>,
        overTime: Long,
        callback: Callback2<in List<DramaRecord>, Unit>
    ) {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        // The result follows the order of dramaIds and drops ids with no match. It holds the same
        // record instances, not copies. Any error in the chain gives an empty list.
        Observable.zip(
            Observable.create { emitter ->
                emitter.onNext(dramaIds)
                emitter.onComplete()
            },
            Observable.create { emitter ->
                loadEpisodeData(overTime) { dramas ->
                    emitter.onNext(dramas)
                    emitter.onComplete()
                }
            },
            BiFunction<List<String>, List<DramaRecord>, List<DramaRecord>> { ids, dramas -> ids.mapNotNull { findDramaById(it, dramas) } }
        ).subscribeOn(Schedulers.io())
            .subscribe({ result -> callback.invoke(result) }, { callback.invoke(ArrayList()) })
    }

    private var withdrawInfoList: List<UserDataResponse.WithdrawInfo>? = null

    /**
     * 获取余额信息
     */
    fun getBalanceInfo(callback: Callback2<in UserDataResponse.BalanceInfo, Unit>) {
        // 尝试先从本地缓存读取
        val json = CacheStore.loadCached(
            JSONObject().apply {
                put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            })

        if (json != null) {
            try {
                val model = JSON.parseObject(json, UserDataResponse::class.java)
                if (model != null) {
                    balanceInfo = model.balanceInfo
                }
            } catch (e: Exception) {  }
        }

        // 命中缓存
        balanceInfo?.let { data ->
            data.showBalance = buildShareText(data, data.balance.toString())
            TaskRunner.post {
                callback.invoke(data)
            }
            return
        }
        // 缓存为空，发起请求
        loadIndex(callback = { count ->
            balanceInfo?.let {
                it.showBalance = buildShareText(it, it.balance.toString())
                TaskRunner.post { callback.invoke(it) }
            }

        })
    }

    /**
     * 请求用户信息
     */
    fun requestUserInfo(callback: Callback2<in UserLevelInfo, Unit>?, callback1: Callback2<in String, Unit>?) {
        DramaNetModel.getInstance().requestFeed(
            { receiveAward(this, callback, callback1, it) },
            { onRequestError(callback1, it) }
        )
    }

    /**
     * Answers true when the stored unlock-award status equals MODE_PRIMARY (1) and false for any
     * other value, with withdrawGuide as the second value. The cached response is read first.
     * After a load that still has no status, nothing is called.
     */
    fun needShowNewUserRedPocket(callback: BiResultCallback<in Boolean, in Int, Unit>) {
        val json = CacheStore.loadCached(
            JSONObject().apply {
                put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            })

        if (json != null) {
            try {
                val model = JSON.parseObject(json, UserDataResponse::class.java)
                if (model != null) {
                    cachedUserId = model.firstUnlockAwardStatus
                    pageSize = model.withdrawGuide
                }
            } catch (e: Exception) {  }
        }

        cachedUserId?.let {
            if (cachedUserId != MODE_PRIMARY) {
                callback.invoke(false, pageSize)
            } else {
                callback.invoke(true, pageSize)
            }
            return
        }

        loadIndex(callback = { count  ->
            cachedUserId?.let {
                if (it != MODE_PRIMARY) {
                    callback.invoke(false, pageSize)
                } else {
                    callback.invoke(true, pageSize)
                }
            }

        })
    }

    /**
     * 查找当前最大可提款项（异步）
     */
    fun findCurrentMaxWithdrawInfo(movieTicketBalanceBean: UserProfile, withdrawInfo: Callback2<in UserDataResponse.WithdrawInfo?, Unit>) {

        loadIndex(time = Long.MAX_VALUE, callback = {
            getUserExpAndLevel(FindCurrentMaxWithdrawInfoCallback(this@DataCenter, withdrawInfo, movieTicketBalanceBean))
        })
    }

    /**
     * A cached response answers synchronously with userExp and userLevel and stores them in
     * expireTime and availableCount. Otherwise the answer waits for loadIndex.
     */
    fun getUserExpAndLevel(callback: BiResultCallback<in Long, in Int, Unit>) {
        val json = CacheStore.loadCached(
            JSONObject().apply {
                put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            })

        if (json != null) {
            try {
                val model = JSON.parseObject(json, UserDataResponse::class.java)
                if (model != null) {
                    expireTime = model.userExp
                    val expireTime = expireTime
                    availableCount = model.userLevel
                    callback.invoke(expireTime, model.userLevel)
                    return
                }
            } catch (e: Exception) {  }
        }
        loadIndex(callback = UserExpAndLevelCallback(callback, this@DataCenter))
    }

    fun requestAllDramaListByFirstHeatType(callback: Callback2<in List<DramaListResult>, Unit>) {
        val elapsedRealtime = SystemClock.elapsedRealtime()
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val logMessage = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + elapsedRealtime
        loadEpisodeData(
            Long.MAX_VALUE,
            RequestAllDramaListByFirstHeatTypeCallback(elapsedRealtime, this@DataCenter, callback)
        )
    }

    /**
     * A null user mode goes on to the member check; any known mode answers false.
     */
    fun isWeakNoYIP(callback: Callback2<in Boolean, Unit>) {

        userMode { s ->
            if (s == null) {
                isMemberUser(WeakNoYipCallback(callback))
            } else {
                callback.invoke(false)
            }
        }
    }

    var rewardListener: Any? = null

    /** Reports a watched reward video for an episode; the server answers the new balance, tickets and records. */
    fun requestDramaHistory(record: DramaRecord, episodeId: Int, episodeCount: Int, onSuccess: (UserProfile) -> Unit, onFailure: (String) -> Unit) {
        DramaNetModel.getInstance().submitRecord(record.getDramaId(), episodeId, episodeCount,
            { onMovieTicketAdded(this, record, onSuccess, onFailure, it) }, { onRequestError(onFailure, it) })
    }

    /**
     * A failed load reports fail(-1, null); otherwise the member check runs with MAX_TIME.
     */
    fun checkMemberPrivilege(callBack: checkMemberPrivilegeCallBack) {
        loadIndex { ok -> if (ok) checkMemberStatusNow { callBack.success(it) } else callBack.fail(-1, null) }
    }

    /**
     * Success carries no profile; callers learn only whether the load worked.
     */
    fun requestUserStatistics(callBack: requsetStatisticsCallBack) {
        loadIndex { ok -> if (ok) callBack.success(null) else callBack.fail(-1, null) }
    }

    /** The new-user tip shows the recommended dramas, so it is shown only when the index has some. */
    fun canIShowUnLockSuccess(bean: UserLevelInfo?): Boolean = cachedConfig?.recommendDramaConfigs?.isNotEmpty() == true

    /**
     * Answers synchronously from the account service.
     */
    fun checkLogin(callback: (Boolean) -> Unit) {
        callback(ComponentManager.getProvider().getAccountService().isLoggedIn())
    }

    /** Loads the home list (content SDK dramas joined with the index) ahead of the first screen. */
    fun preloadDrama(activity: android.app.Activity) {
        loadEpisodeData(CACHE_FOREVER) { }
    }

    interface checkMemberPrivilegeCallBack {
        fun success(isMember: Boolean?)
        fun fail(code: Int, msg: String?)
    }

    interface requsetStatisticsCallBack {
        fun success(userProfile: UserProfile?)
        fun fail(code: Int, msg: String?)
    }

    companion object {
        private const val REQUEST_TIMEOUT = 30000L

        /**
         * The value of firstUnlockAwardStatus that needShowNewUserRedPocket treats as true.
         */
        const val MODE_PRIMARY = 1

        private const val MAX_TIME = Long.MAX_VALUE

        const val DEFAULT_SOURCE = 2

        private const val MIN_TIME = Long.MIN_VALUE

        /**
         * Config age in milliseconds (10 minutes) after which loadIndex fetches again.
         */
        private const val CACHE_EXPIRE_MS = 600000L

        private val LOG_TAG: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls build a single
         * instance.
         */
        private val dataCenter: DataCenter by lazy { DataCenter() }

        /**
         * 全局唯一访问入口
         */
        fun getInstance(): DataCenter {
            return dataCenter
        }

        private fun callbackSuccess(callback: (Boolean) -> Unit) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            callback(true)
        }

        // 应用用户数据响应；早于最近一次上报时间的旧响应直接按成功回调
        private fun onUserDataResponse(
            timestamp: Long,
            center: DataCenter,
            callback: (Boolean) -> Unit,
            includeConfig: Boolean,
            response: JSONObject?,
        ) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            // Worked case: requestLoad starts at 10000 and updateTicketPrice writes the cache at
            // 12000. When the reply arrives, 10000 < 12000, so it is ignored and the callback
            // still gets true. loadIndex passes -1, which skips this check.
            if (timestamp != -1L) {
                val lastReportTime = center.lastReportTime
                if (lastReportTime != -1L && timestamp < lastReportTime) {
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    callback(true)
                    return
                }
            }
            val data = response?.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            if (data != null) {
                val parseObject = JSON.parseObject(data, UserDataResponse::class.java)
                if (parseObject != null) {
                    // includeConfig false keeps the current config. The source type and
                    // UserUtil.newUserFlag are set only while still null, so later responses do
                    // not change them.
                    if (includeConfig) {
                        center.cachedConfig = parseObject.configInfo
                    }
                    if (center.total == null) {
                        center.total = parseObject.dramaSourceType
                    }
                    center.name = parseObject.userMode
                    center.count = parseObject.lotteryAndLevelWithdrawVersion
                    center.cachedResult = parseObject.newUser
                    center.balanceInfo = parseObject.balanceInfo
                    center.page = parseObject.currMovieTicket
                    center.pageSize2 = parseObject.totalMovieTicket
                    center.currentRecord = parseObject.userStatisticalData
                    center.dramaList = parseObject.viewDramaDetails
                    center.recordList = parseObject.withdrawInfos
                    center.pendingCount = parseObject.viewOrder
                    center.memberInfo = parseObject.memberInfo
                    center.availableCount = parseObject.userLevel
                    center.expireTime = parseObject.userExp
                    center.cachedUserId = parseObject.firstUnlockAwardStatus
                    if (UserUtil.newUserFlag == null) {
                        UserUtil.newUserFlag = parseObject.newUser
                    }
                    center.pageSize = parseObject.withdrawGuide
                    center.config = parseObject.fastAdConfig
                    PrefsManager.getInstance().saveCurrTime(parseObject.currTime)
                    // The raw data is written back with the same timestamp, and the write moves
                    // lastReportTime forward for later checks.
                    center.reportEvent(JSONObject(data), timestamp)
                    callback(true)
                    return
                }
            }
            callback(false)
        }

        private fun <T> deliverNull(callback: (T?) -> Unit) {
            callback(null)
        }

        private fun onRequestError(callback: ((String) -> Unit)?, error: VolleyError) {
            TaskRunner.post { reportRequestError(callback) }
        }

        private fun reportErrorMessage(callback: ((String) -> Unit)?) {
            callback?.invoke(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }

        /**
         * A missing new-balance field defaults to -1 and leaves the stored balance alone.
         * optDouble without a default gives NaN for an absent added amount, which the callback
         * receives as null. A reply without the data object calls nothing.
         */
        private fun onEarnReceiveResponse(center: DataCenter, callback: (String?) -> Unit, response: JSONObject) {
            val data = response.optJSONObject(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            if (data != null) {
                data.optDouble(StringDecoder.decode(byteArrayOf(), byteArrayOf()), -1.0)
                val addBalance = data.optDouble(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                val newValue = data.optDouble(StringDecoder.decode(byteArrayOf(), byteArrayOf()), -1.0)
                if (newValue != -1.0) {
                    center.updateTicketPrice(newValue, null)
                }
                // 取到余额信息后回到主线程回调；未返回增加额度时回调 null
                center.getBalanceInfo { info ->
                    TaskRunner.post {
                        if (addBalance.isNaN()) {
                            callback(null)
                        } else {
                            callback(center.buildShareText(info, addBalance.toString()))
                        }
                    }
                }
            }
        }

        private fun reportFailureMessage(callback: ((String) -> Unit)?) {
            callback?.invoke(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }

        private fun <T> deliverEmptyResult(callback: (T?) -> Unit) {
            callback(null)
        }

        private fun deliverCount(callback: ((Int) -> Unit)?, value: Int) {
            callback?.invoke(value)
        }

        private fun postDramaList(callback: (List<DramaInfo>) -> Unit, list: List<DramaInfo>) {
            TaskRunner.post { deliverDramaList(list, callback) }
        }

        private fun reportRequestError(callback: ((String) -> Unit)?) {
            callback?.invoke(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
        private val logTag: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        /**
         * Emits whether loadIndex succeeded, for loadEpisodeData's zip.
         */
        private fun requestDetailIndex(center: DataCenter, l: Long, emitter: ObservableEmitter<Boolean>) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            center.loadIndex(l) { z ->
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                emitter.onNext(z)
            }
        }

        private fun deliverGlobalUnlock(
            callback: (Int) -> Unit,
            unlockConfig: UserDataResponse.ConfigInfo.UnlockEpisodeConfig
        ) {
            callback(unlockConfig.globalUnlockEpisode)
        }

        /**
         * Posts false, then steps the page back one, not below 0.
         */
        private fun onPageRequestError(center: DataCenter, callback: (Any?) -> Unit, e: VolleyError) {
            TaskRunner.post { notifyFailure(callback) }
            // 请求失败时回退页码
            val prevPage = center.page - 1
            center.saveProgress(if (prevPage < 0) 0 else prevPage, center.pageSize)
        }

        private fun <T> onDetailRequestError(callback: (T?) -> Unit, e: VolleyError) {
            TaskRunner.post { notifyNull(callback) }
        }

        private fun deliverRecord(callback: (Any?) -> Unit, record: DramaRecord) {
            callback(record)
        }

        private fun deliverMessage(callback: ((Any?) -> Unit)?) {
            callback?.invoke(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }

        private fun <T> notifyNull(callback: (T?) -> Unit) {
            callback(null)
        }

        private fun deliverDetail(callback: (CachedDrama?) -> Unit, detail: CachedDrama?) {
            callback(detail)
        }

        // 缓存有效且未在请求中时直接回调，否则排队等待
        private fun enqueueWhenReady(center: DataCenter, callback: (Boolean) -> Unit) {
            // Uses requestItems' flag and lastRefreshTime. If no drama request is running and any
            // refresh has succeeded, it answers true; otherwise the callback waits in loadIndex's
            // queue for its next release.
            if (!center.requesting.get() && center.isRefreshedWithin(MAX_TIME)) {
                TaskRunner.post { notifySuccess(callback) }
                return
            }
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            center.pendingCallbacks.add(callback)
        }

        private fun deliverList(callback: (Any?) -> Unit, list: List<*>) {
            callback(list)
        }
        private const val INTERVAL_30_SECONDS = 30000L
        private const val INTERVAL_10_MINUTES = 600000L

        private val TAG: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        @get:JvmName("instance")
        val instance: DataCenter get() = dataCenter

        private const val REQUEST_TIMEOUT_MS: Long = 30_000L

        private const val CACHE_FOREVER = Long.MAX_VALUE
        const val DEFAULT_TYPE = 2
        private const val NO_TIME = Long.MIN_VALUE

        private const val THIRTY_SECONDS_MS = 30000L

        /**
         * A null list is replaced by an empty one, so callers never receive null.
         */
        private fun deliverDramaListLogged(list: List<DramaInfo>?, callback: (List<DramaInfo>) -> Unit) {
            if (list == null) {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                callback(ArrayList())
            } else {
                StringDecoder.decode(byteArrayOf(),
                    byteArrayOf())
                callback(list)
            }
        }

        private fun deliverDramaList(list: List<DramaInfo>?, callback: (List<DramaInfo>) -> Unit) {
            if (list == null) {
                callback(ArrayList())
            } else {
                callback(list)
            }
        }

        /**
         * A null response, or a parse that throws, posts null; otherwise the parsed value is
         * posted, which may itself be null.
         */
        private fun handleDataResponse(center: DataCenter, callback: (CachedDrama?) -> Unit, response: JSONObject?) {
            if (response != null) {
                val data = response.optString(StringDecoder.decode(byteArrayOf(),
                    byteArrayOf()))
                try {
                    val parsed = JSON.parseObject(data, CachedDrama::class.java)
                    TaskRunner.post { deliverDetail(callback, parsed) }
                    return
                } catch (e: Exception) {
                }
            }
            TaskRunner.post { deliverNull(callback) }
        }

        private fun sendStatusText(callback: ((String) -> Unit)?) {
            if (callback != null) {
                callback(StringDecoder.decode(byteArrayOf(),
                    byteArrayOf()))
            }
        }

        private fun notifyFailure(callback: (Boolean) -> Unit) {
            callback(false)
        }

        private fun notifySuccess(callback: (Boolean) -> Unit) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            callback(true)
        }

        private fun deliverResultList(callback: (List<DramaInfo>) -> Unit, list: List<DramaInfo>) {
            callback(list)
        }

        private fun onRequestException(callback: (Boolean) -> Unit, error: Throwable?) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            TaskRunner.post { notifyFailure(callback) }
        }

        private fun onVolleyError(callback: (Boolean) -> Unit, error: VolleyError?) {
            TaskRunner.post { notifyFailure(callback) }
        }

        private fun sendErrorText(callback: ((String) -> Unit)?) {
            if (callback != null) {
                callback(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
        }

        private fun sendResultText(callback: ((String) -> Unit)?) {
            if (callback != null) {
                callback(StringDecoder.decode(byteArrayOf(),
                    byteArrayOf()))
            }
        }
        private const val DEFAULT_CACHE_MS = 30000L
        const val TYPE_REFRESH = 2

        private const val DEFAULT_INTERVAL = 30000L

        private const val MAX_TIMESTAMP = Long.MAX_VALUE

        const val DEFAULT_COUNT = 2

        private const val MIN_TIMESTAMP = Long.MIN_VALUE

        private const val REFRESH_INTERVAL_MS = 30000L
        private const val TIME_MAX = Long.MAX_VALUE
        private const val TIME_MIN = Long.MIN_VALUE

        private val LABEL: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    }
}
