package com.syvetor.drama.datacenter

import com.alibaba.fastjson.JSON
import com.android.volley.VolleyError
import com.syvetor.drama.model.DramaDetail
import com.syvetor.drama.model.DramaNetModel
import com.syvetor.drama.model.UserDataResponse
import com.syvetor.vipgift.StringDecoder
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject
import unnamed.CacheStore
import unnamed.TaskRunner

/**
 * 数据中心
 */
class DataCenter private constructor() {

    companion object {

        private const val REFRESH_INTERVAL_MS = 30000L
        private const val TIME_MAX = Long.MAX_VALUE
        const val DEFAULT_SOURCE = 2
        private const val TIME_MIN = Long.MIN_VALUE
        private const val CACHE_EXPIRE_MS = 600000L

        private val dataCenter by lazy {
            DataCenter()
        }

        fun getInstance() = dataCenter
    }

    private var dramaList: List<UserDataResponse.DramaViewRecord>? = null

    private var name: String? = null

    private var withdrawGuideTest = 0

    private var cachedConfig: UserDataResponse.Config? = null

    private var cachedUserId: Int? = null

    private var withdrawInfos: List<UserDataResponse.WithdrawInfo>? = null

    private var balanceInfo: UserDataResponse.BalanceInfo? = null

    private var pendingCount = 0

    private var config: UserDataResponse.FastAdConfig? = null

    var currentDrama: DramaItem? = null
        private set

    private val pendingCallbacks = CopyOnWriteArrayList<((Boolean) -> Unit)?>()

    /**
     * 上次请求时间，非0表示已发起过请求，用于防止重复请求
     */
    private var lastFetchTime = 0L

    private fun loadIndex(time: Long = 0L, callback: ((Boolean) -> Unit)? = null) {
        val now = System.currentTimeMillis()
        if (callback != null) {
            synchronized(pendingCallbacks) {
                pendingCallbacks.add(callback)
            }
        }
        if (cachedConfig == null || (now - lastFetchTime) > CACHE_EXPIRE_MS) {
            if (lastFetchTime != 0L) {
                return
            }
            lastFetchTime = now
            DramaNetModel.getInstance().getUserData(Long.MIN_VALUE, this::refreshInternal) {
                onVolleyErrorRetry(it)
            }
        } else {
            if (time == 0L || (now - lastFetchTime) > 5000) {
                refreshInternal()
            }
        }
    }

    private fun refreshInternal() {
        val callbacks: List<((Boolean) -> Unit)?>
        synchronized(pendingCallbacks) {
            callbacks = ArrayList(pendingCallbacks)
            pendingCallbacks.clear()
        }
        TaskRunner.execute {
            for (cb in callbacks) {
                cb?.invoke(true)
            }
            TaskRunner.post {
                for (cb in callbacks) {
                    cb?.invoke(true)
                }
            }
        }
    }

    private fun refreshAt(page: Long, callback: ((Boolean) -> Unit)?) {
        DramaNetModel.getInstance().getUserData(page, {
            applyResult(it)
            callback?.invoke(true)
        }) {
            onVolleyErrorRetry(it)
            callback?.invoke(false)
        }
    }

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

    private fun applyResult(json: JSONObject) {
        lastFetchTime = System.currentTimeMillis()
        val data = JSON.parseObject(json.toString(), UserDataResponse::class.java)
        cachedConfig = data.config
        cachedUserId = data.userId
        balanceInfo = data.balanceInfo
        pendingCount = data.dramaCount
        name = data.userDecidedSource
        dramaList = data.dramaViewRecords
        withdrawInfos = data.withdrawInfos
        this.config = data.fastAdConfig
    }

    fun getBalanceInfo(callback: (UserDataResponse.BalanceInfo?) -> Unit) {
        loadIndex(0L) {
            callback( 
                if (it) {
                    balanceInfo
                } else {
                    null
                })
        }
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
            val sourceStr = name
            if (sourceStr != null && sourceStr.isNotEmpty()) {
                return sourceStr.toInt()
            }
            return DEFAULT_SOURCE
        }

    fun getDramaSourceType(callback: ((Int) -> Unit)?) {
        loadIndex(0) {
            callback?.invoke(sourceType)
        }
    }

    fun targetLegality(callback: (() -> Unit)?, onError: ((String?) -> Unit)? = null) {
        DramaNetModel.getInstance().loadDramaList({
            callback?.invoke()
        }) {
            onError?.invoke(it.message)
        }
    }

    fun nextBalanceCouldWithDrawInfo(withdrawInfoFun: (UserDataResponse.WithdrawInfo?) -> Unit) {
        loadIndex(-1L) {
            getUserBalance { _, _ ->
                withdrawInfoFun(withdrawInfos?.firstOrNull())
            }
        }
    }

    fun requestUserStatisticalData(callback: (UserDataResponse.UserStatisticalData) -> Unit) {
        loadIndex {
            TaskRunner.post {
                val data = userStatisticalData
                if (data != null) {
                    callback(data)
                }
            }
        }
    }

    fun getNewUserRecommend(callback: (List<UserDataResponse.Config.NewUserRecommend>) -> Unit) {
        val currentConfig = cachedConfig
        if (currentConfig != null) {
            callback(currentConfig.newUserRecommends)
            return
        }
        loadIndex {
            val loadedConfig = cachedConfig
            if (loadedConfig != null) {
                callback(loadedConfig.newUserRecommends)
            }
        }
    }

    fun isSpecialVersion(version: String?): Boolean {
        if (version != null) {
            return version.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
        return false
    }

    fun requestDramaDetail(
        drama: DramaItem,
        page: Int,
        pageSize: Int,
        onSuccess: ((DramaDetail) -> Unit)?,
        onError: ((String?) -> Unit)?
    ) {
        DramaNetModel.getInstance().getDramaDetail(drama.dramaId, page, pageSize, { json ->
            val detail = JSON.parseObject(json.toString(), DramaDetail::class.java)
            onSuccess?.invoke(detail)
        }) {
            onError?.invoke(it.message)
        }
    }

    fun requestDramaListHistory(callback: (List<DramaItem>) -> Unit) {
        getDramaSourceType {
            // 剧源为2时没有历史记录
            if (it == 2) {
                TaskRunner.post {
                    callback(ArrayList())
                }
                return@getDramaSourceType
            }
            loadIndex(Long.MAX_VALUE) {
                callback(ArrayList())
            }
        }
    }

    fun dealShowFanli(text: String, callback: (String) -> Unit) {
        getBalanceInfo {
            callback(text)
        }
    }

    fun requestDramaListHistoryOnlyID(newestIDCallBack: (String?) -> Unit) {
        val list = dramaList
        if (list != null && list.isNotEmpty()) {
            val id = list[0].id
            if (id != null) {
                newestIDCallBack(id)
                return
            }
        }
        loadIndex {
            val records = dramaList
            if (records != null) {
                if (records.isNotEmpty()) {
                    val id = records[0].id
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

    fun getWithdrawGuideTest(callback: (Int) -> Unit) {
        val params = JSONObject()
        params.put(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        val cached = CacheStore.get(params)
        if (cached != null) {
            try {
                val response = JSON.parseObject(cached, UserDataResponse::class.java)
                if (response != null) {
                    withdrawGuideTest = response.withdrawGuideTest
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
        getInstance().getWithdrawVersion { version ->
            if (this.isLotteryAndLevelWithdraw(version)) {
                isLotteryAndLevelWithdraw(true, pendingCount)
            } else {
                isLotteryAndLevelWithdraw(false, pendingCount)
            }
        }
    }
}
