package com.syvetor.drama.datacenter

import android.os.SystemClock
import com.alibaba.fastjson.JSON
import com.android.volley.VolleyError
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.utils.AppContext
import com.syvetor.drama.model.DramaNetModel
import com.syvetor.drama.model.UserDataResponse
import com.syvetor.drama.model.DramaIdsResponse
import com.syvetor.vipgift.StringDecoder
import io.reactivex.ObservableEmitter
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject
import unnamed.TaskRunner
import unnamed.CacheStore
import unnamed.DramaInfo

class DataCenter private constructor() {
    companion object {
        private const val CACHE_FOREVER = Long.MAX_VALUE
        const val DEFAULT_TYPE = 2
        private const val NO_TIME = Long.MIN_VALUE
        private const val CACHE_EXPIRE_MS = 10 * 60 * 1000L

        private val dataCenter by lazy {
            DataCenter()
        }

        fun getInstance(): DataCenter = dataCenter
    }

    private var balanceInfo: UserDataResponse.BalanceInfo? = null
    private var currentRecord: UserDataResponse.UserStatistics? = null
    private var cachedDramaList: List<DramaInfo>? = null
    private var cachedUserId: Int? = null
    private var cachedConfig: UserDataResponse.ConfigInfo? = null
    private var dramaList: List<UserDataResponse.DramaViewRecord>? = null
    private var withdrawRecords: List<UserDataResponse.WithdrawRecord>? = null

    private var requestSource: Int = 0


    private var lastFetchTime: Long = 0L
    private val requesting = AtomicBoolean(false)
    private val listCallbacks = CopyOnWriteArrayList<(List<DramaInfo>) -> Unit>()
    private val pendingCallbacks = CopyOnWriteArrayList<(Boolean) -> Unit>()


    private var pendingCount = 0
    private var loaded = false

    private fun requestLoad(refresh: Boolean, cb: (Boolean) -> Unit) {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val startTime = SystemClock.elapsedRealtime()
        DramaNetModel.getInstance().requestUserData(refresh, { response -> applyResponse(startTime, this, cb, refresh, response) }, { error -> reportFailure(cb, error) })
    }

    private fun postEmptyListOnError(cb: (List<DramaInfo>) -> Unit, e: Throwable) {
        TaskRunner.post { deliverEmptyList(cb) }
    }

    private fun deliverEmptyList(cb: (List<DramaInfo>) -> Unit) {
        cb(ArrayList())
    }

    private fun deliverBalanceInfo(cb: (UserDataResponse.BalanceInfo) -> Unit, info: UserDataResponse.BalanceInfo) {
        cb(info)
    }

    // Parses the ids, skipping ones that are not numbers, and emits the matching dramas (an empty list when none come back).
    private fun emitDramaDetails(dramaIds: List<String>, emitter: ObservableEmitter<List<DramaInfo>>) {
        val ids = ArrayList<Long>()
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

    private fun isCacheValid(maxAge: Long): Boolean {
        return lastFetchTime > 0L && SystemClock.elapsedRealtime() - lastFetchTime <= maxAge
    }

    private fun findDramaById(id: String, list: List<DramaEntry>): DramaEntry? {
        for (entry in list) {
            if (entry.drama.id.toString() == id) {
                return entry
            }
        }
        return null
    }

    private fun findDramaCopyById(id: String, list: List<DramaEntry>): DramaEntry? {
        for (entry in list) {
            if (entry.drama.id.toString() == id) {
                return DramaEntry.copyOf(entry)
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
        listCallbacks.add(cb)
        ComponentManager.getInstance().getDramaComponent().requestDramaItems(AppContext.getContext()) { result ->
            TaskRunner.post {
                cachedDramaList = result
                for (callback in listCallbacks) {
                    callback?.invoke(result)
                }
                listCallbacks.clear()
                requesting.set(false)
            }
        }
    }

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
        if (selected == -1) return
        balanceInfo?.withdrawInfo?.let {
            it.amount = selected
            balanceInfo?.withdrawConditions?.forEachIndexed { _, item ->
                if (item != null && selected == item.configId) {
                    balanceInfo?.withdrawInfo?.withdrawId = item.cashbackRatio
                    balanceInfo?.withdrawInfo?.ord = item.withdrawRatio
                }
            }
            val obtainCachedInfo = JSONObject()
            obtainCachedInfo.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            val cachedData = CacheStore.loadCached(obtainCachedInfo)
            if (cachedData != null) {
                try {
                    val cacheJSON = JSONObject(cachedData)
                    cacheJSON.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), JSONObject(JSON.toJSONString(balanceInfo)))
                    saveCache(cacheJSON)
                } catch (_: Exception) {
                }
            }

        }
    }

}
