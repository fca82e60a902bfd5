package com.syvetor.drama.datacenter

import android.os.SystemClock
import com.alibaba.fastjson.JSON
import com.android.volley.VolleyError
import com.syvetor.drama.model.CachedDrama
import com.syvetor.drama.model.config.ConfigItem
import com.syvetor.drama.model.config.GlobalConfig
import com.syvetor.drama.model.config.IndexConfig
import com.syvetor.drama.model.config.PageConfig
import com.syvetor.vipgift.StringDecoder
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONArray
import org.json.JSONObject
import unnamed.CacheStore
import unnamed.DramaInfo
import unnamed.TaskRunner

class DataCenter {

    private var configItems: List<ConfigItem>? = null
    private var currentId: String? = null
    private var currentIndex: Int? = null
    private var progressValue: Int = 0
    private var initialized: Boolean = false
    private var requestCount: Int = 0
    private var lastUpdateTime: Long = 0L
    private var indexConfig: IndexConfig? = null
    private var pageConfig: PageConfig? = null
    private var pageIndex: Int = 0
    private var globalConfig: GlobalConfig? = null
    private var progressTarget: Int = 0
    private var lastConfigTime: Long = 0L
    private val isRequestingConfig = AtomicBoolean()
    private val configCallbacks = CopyOnWriteArrayList<((Boolean) -> Unit)?>()
    private val dramaListCallbacks = CopyOnWriteArrayList<(List<DramaInfo>) -> Unit>()
    private var currentCount: Int = 0
    private var lastRefreshTime: Long = 0L

    private fun saveProgress(current: Int, target: Int) {
        progressValue = current
        progressTarget = target
        val request = JSONObject()
        request.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(),
                byteArrayOf()))
        val params = CacheStore.buildParams(request)
        if (params != null) {
            try {
                val body = JSONObject(params)
                body.put(StringDecoder.decode(byteArrayOf(),
                    byteArrayOf()), progressValue)
                body.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), progressTarget)
                submitData(body)
            } catch (e: Exception) {
            }
        }
    }

    private fun checkIndexNeedConfig(time: Long, callback: (Boolean) -> Unit) {
        requestIndexNeedConfig(time, callback)
    }

    private fun requestIndexNeedConfig(time: Long, callback: (Boolean) -> Unit) {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val message = StringDecoder.decode(byteArrayOf(),
            byteArrayOf()) + time
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        if (isCacheFresh(time)) {
            TaskRunner.post { notifyConfigCached(callback) }
            return
        }
        if (isRequestingConfig.compareAndSet(false, true)) {
            StringDecoder.decode(byteArrayOf(),
                byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            configCallbacks.add(callback)
            fetchIndexNeedConfig(true) { success ->
                if (success) {
                    lastConfigTime = SystemClock.elapsedRealtime()
                }
                // 请求结束后通知所有等待中的回调
                TaskRunner.execute({
                    StringDecoder.decode(byteArrayOf(),
                        byteArrayOf())
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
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
            TaskRunner.execute({ enqueueConfigCallback(center, callback) }, true)
        }
    }

    private fun updateConfigItems(items: List<ConfigItem>?, rawItems: JSONArray?) {
        if (items != null) {
            configItems = items
            if (rawItems != null) {
                val request = JSONObject()
                request.put(StringDecoder.decode(byteArrayOf(),
                    byteArrayOf()),
                    StringDecoder.decode(byteArrayOf(),
                        byteArrayOf()))
                val params = CacheStore.buildParams(request)
                if (params != null) {
                    try {
                        val body = JSONObject(params)
                        body.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), rawItems)
                        submitData(body)
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    companion object {
        private const val THIRTY_SECONDS_MS = 30000L
        private const val MAX_TIME = Long.MAX_VALUE
        const val DEFAULT_TYPE = 2
        private const val MIN_TIME = Long.MIN_VALUE
        private val TAG: String = StringDecoder.decode(byteArrayOf(),
            byteArrayOf())
        private val dataCenter: DataCenter by lazy { DataCenter() }

        fun getInstance(): DataCenter {
            return dataCenter
        }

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

        private fun handleDataResponse(center: DataCenter, callback: (CachedDrama?) -> Unit, response: JSONObject?) {
            if (response != null) {
                val data = response.optString(StringDecoder.decode(byteArrayOf(),
                    byteArrayOf()))
                try {
                    val parsed = JSON.parseObject(data, CachedDrama::class.java)
                    TaskRunner.post { deliverParsedData(callback, parsed) }
                    return
                } catch (e: Exception) {
                }
            }
            TaskRunner.post { deliverParseFailure(callback) }
        }

        private fun sendStatusText(callback: ((String) -> Unit)?) {
            if (callback != null) {
                callback(StringDecoder.decode(byteArrayOf(),
                    byteArrayOf()))
            }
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
            TaskRunner.post { notifyThrowableFailure(callback) }
        }

        private fun onRequestError(callback: ((Boolean) -> Unit)?, error: VolleyError?) {
            TaskRunner.post { deliverRequestError(callback) }
        }

        private fun onVolleyError(callback: (Boolean) -> Unit, error: VolleyError?) {
            TaskRunner.post { notifyVolleyFailure(callback) }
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
    }
}
