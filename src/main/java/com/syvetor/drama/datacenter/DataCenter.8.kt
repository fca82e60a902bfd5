package com.syvetor.drama.datacenter

import com.alibaba.fastjson.JSON
import com.syvetor.drama.model.DramaNetModel
import com.syvetor.drama.model.UserDataResponse
import com.syvetor.vipgift.StringDecoder
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONException
import org.json.JSONObject
import unnamed.AppPrefs
import unnamed.CacheStore
import unnamed.TaskRunner

class DataCenter private constructor() {
    // 数据中心
    private var cachedUserId: Int? = null
    private var cachedConfig: UserDataResponse.ConfigInfo? = null
    var currentEpisode: DramaRecord? = null
        private set

    private var pendingCount: Int = 0
    private var withdrawInfos: List<UserDataResponse.WithdrawInfo>? = null
    private var cachedResult: Boolean? = null
    private var pageSize2: Int = 0
    private var page: Int = 0
    private var dramaList: List<UserDataResponse.UserLevelInfo>? = null
    private val requesting2: AtomicBoolean = AtomicBoolean()

    fun resolveEpisodeIndex(record: DramaRecord): Int {
        val resolved = record.resolvedIndex
        if (resolved > 0) return resolved
        val list = dramaList
        if (list == null) return this.pendingCount + 1

        // Use the stored index of the entry whose name matches the drama id, and remember it
        for (level in list) {
            val gzdp = record.gzdpDrama
            if (gzdp != null && gzdp.dramaId.toString() == level.name) {
                val balance = level.balance
                if (balance > 0) {
                    record.resolvedIndex = balance
                    return balance
                }
            }
            val ks = record.ksDrama
            if (ks != null && ks.info.dramaId.toString() == level.name) {
                val balance = level.balance
                if (balance > 0) {
                    record.resolvedIndex = balance
                    return balance
                }
            }
        }

        return this.pendingCount + 1
    }

    fun unlockEpisodeConfigInfo(callback: (Int) -> Unit) {
        val config = cachedConfig
        val unlockConfig = config?.unlockEpisodeConfigInfo
        if (unlockConfig != null) {
            TaskRunner.execute {
                invokeWithResult(callback, unlockConfig)
            }
            return
        }

        requestIndex {
            val selected = cachedConfig
            if (selected != null){
                val unlockConfig = selected.unlockEpisodeConfigInfo
                if (unlockConfig != null) {
                    TaskRunner.execute {
                        callback.invoke(unlockConfig.globalUnlockEpisode)
                    }
                    return@requestIndex
                }
            }
            TaskRunner.execute { callback.invoke(0) }
        }
    }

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
                updateUserData(root)
            } catch (e: Exception) {
            }
        }
    }

    fun fetchVipGifts(onSuccess: (List<String>) -> Unit, onError: (List<String>) -> Unit) {
        val episodeIds = AppPrefs.getEpisodeList()
        val model = DramaNetModel.getInstance()
        model.requestByIds(episodeIds, { response -> parseLoadResponse(onSuccess, onError, response) }, {error -> onAwardError(error)})
    }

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

        requestIndex {
            val result = cachedResult
            if (result != null) {
                callback.invoke(result)
            }
        }
    }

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
        requestIndex(1800000L) {
            callback.invoke(page, pageSize2)
        }
    }

    companion object {
        private val logTag: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        fun getInstance(): DataCenter {
            return dataCenter
        }

        const val MODE_PRIMARY: Int = 1
        private const val MIN_TIME: Long = Long.MIN_VALUE
        const val DEFAULT_SOURCE: Int = 2
        private const val MAX_TIME: Long = Long.MAX_VALUE

        private val dataCenter by lazy { DataCenter() }

    }
}
