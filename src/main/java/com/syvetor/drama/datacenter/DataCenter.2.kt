package com.syvetor.drama.datacenter

import android.annotation.SuppressLint
import com.android.volley.VolleyError
import com.syvetor.drama.model.DramaDetail
import com.syvetor.drama.model.UserDataResponse
import com.syvetor.vipgift.StringDecoder
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject
import unnamed.CacheStore
import unnamed.DramaInfo
import unnamed.TaskRunner

class DataCenter private constructor() {

    companion object {
        private val logTag: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        private val instanceHolder = lazy { DataCenter() }

        fun getInstance(): DataCenter = instanceHolder.value

        private const val CACHE_EXPIRE_MS = 10 * 60 * 1000L
        const val MODE_PRIMARY = 1
        const val DEFAULT_SOURCE = 2

        private const val MAX_TIME = Long.MAX_VALUE

        private fun requestDetailIndex(center: DataCenter, l: Long, emitter: ObservableEmitter<Boolean>) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            center.loadIndex(l) { z ->
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                emitter.onNext(z)
            }
        }

        private fun deliverGlobalUnlock(
            callback: (Any?) -> Unit,
            unlockConfig: UserDataResponse.ConfigInfo.UnlockEpisodeConfigInfo
        ) {
            callback(unlockConfig.globalUnlockEpisode)
        }

        private fun onPageRequestError(center: DataCenter, callback: (Any?) -> Unit, e: VolleyError) {
            TaskRunner.post { notifyFailure(callback) }
            // 请求失败时回退页码
            val prevPage = center.page - 1
            center.persistPaging(if (prevPage < 0) 0 else prevPage, center.pageSize)
        }

        private fun onDetailRequestError(callback: (Any?) -> Unit, e: VolleyError) {
            TaskRunner.post { notifyNull(callback) }
        }

        private fun deliverRecord(callback: (Any?) -> Unit, record: DramaRecord) {
            callback(record)
        }

        private fun deliverMessage(callback: ((Any?) -> Unit)?) {
            callback?.invoke(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }

        private fun notifyNull(callback: (Any?) -> Unit) {
            callback(null)
        }

        private fun deliverDetail(callback: (Any?) -> Unit, detail: DramaDetail?) {
            callback(detail)
        }

        // 缓存有效且未在请求中时直接回调，否则排队等待
        private fun enqueueWhenReady(center: DataCenter, callback: (Boolean) -> Unit) {
            if (!center.requesting.get() && center.isCacheFresh(MAX_TIME)) {
                TaskRunner.post { notifySuccess(callback) }
                return
            }
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            center.pendingCallbacks.add(callback)
        }

        private fun deliverList(callback: (Any?) -> Unit, list: List<*>) {
            callback(list)
        }
    }

    // 等待加载完成的回调
    private val pendingCallbacks = CopyOnWriteArrayList<(Boolean) -> Unit>()

    private val requesting = AtomicBoolean()
    private val requesting2 = AtomicBoolean()

    // 分页相关
    private var page = 0
    private var pageSize = 0
    private var pageSize2 = 0

    private var currentRecord: UserDataResponse.UserStatistics? = null

    private var lastReportTime = 0L

    private var count = 0

    private var loaded = false

    private var itemList: List<UserDataResponse.WithdrawInfo>? = null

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
                    processDetailJson(saveRoot)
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
        Observable.zip(
            Observable.create<List<DramaInfo>> { emitter -> requestAllDramaList2(this, typeId, emitter) },
            Observable.create<Boolean> { emitter -> requestAllDramaList(this, typeId, emitter) },
            createZipper()
        )
            .subscribeOn(Schedulers.io())
            .subscribe(
                { result -> notifyListAsync(callback, result) },
                { error -> onLoadFailed(callback, error) }
            )
    }

    private fun createZipper(): BiFunction<List<DramaInfo>, Boolean, List<DramaRecord>> {
        return BiFunction<List<DramaInfo>, Boolean, List<DramaRecord>> { dramaList, combine ->
            if (combine) {
                val combineList = mutableListOf<DramaRecord>()
                for (info in dramaList) {
                    val drama = DramaRecord()
                    drama.gzdpDrama = info
                    combineList.add(drama)
                    updateDramaDefault(drama)
                    // 补充配置数据
                    val config = getSelectedItem()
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
}
