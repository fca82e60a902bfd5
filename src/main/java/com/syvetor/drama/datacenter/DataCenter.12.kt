package com.syvetor.drama.datacenter

import android.annotation.SuppressLint
import com.alibaba.fastjson.JSON
import com.syvetor.basis.utils.TimeUtils
import com.syvetor.drama.model.DramaNetModel
import com.syvetor.drama.model.UserDataResponse
import com.syvetor.drama.model.UserLevelInfo
import com.syvetor.vipgift.StringDecoder
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.TreeSet
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject
import unnamed.Callback2
import unnamed.CacheStore

/**
 * 数据中心
 */
class DataCenter private constructor() {
    companion object {
        private const val MAX_TIME = Long.MAX_VALUE

        const val DEFAULT_SOURCE = 2

        private val LABEL: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        // 定义一个静态的单例对象
        private val instance by lazy { DataCenter() }
        fun getInstance() = instance
    }

    //剧的观看记录
    private var dramaList: MutableList<UserDataResponse.DramaViewRecord>? = null

    private var name: String? = null

    //等级经验配置
    private var cachedConfig: UserDataResponse.ConfigInfo? = null

    private var availableCount: Int = 0

    private var expireTime: Long = 0

    private var balanceInfo: UserDataResponse.BalanceInfo? = null

    private var pendingCount: Int = 0

    private var config: UserDataResponse.FastAdConfig? = null

    private val requesting2 = AtomicBoolean()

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
            val levels = current.levels
            if (levels != null) {
                for (item in levels) {
                    if (item.level == level) {
                        callback.invoke(Pair(item.minExp, item.maxExp))
                        return
                    }
                }
            }
        }
        loadIndex {
            val loaded = cachedConfig
            if (loaded != null) {
                val levels = loaded.levels
                if (levels != null) {
                    for (item in levels) {
                        if (item.level == level) {
                            callback.invoke(Pair(item.minExp, item.maxExp))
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
                uploadPayload(userCache)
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
    fun mergeViewRecord(drama: DramaRecord, from: Boolean) {
        val records = dramaList
        records ?: return
        for (r in records) {
            if (drama.gzdpDrama.id.toString() == r.dramaId) {
                if (from) {
                    drama.gzdpDrama.startIndex = r.recordIndex
                }
                drama.viewIndex = r.recordIndex
                drama.status = r.recordStatus
                drama.unlockedRanges = r.unlockRanges
                drama.watchedRanges = r.watchRanges
                drama.viewTime = r.recordTime
                drama.progress = r.recordProgress
                //设置剧集列表
                val set: MutableSet<DramaRecord.Episode> = TreeSet()
                for (i in 0 until drama.gzdpDrama.total) {
                    //需求从1开始
                    val episode = DramaRecord.Episode.of(i + 1, true)
                    set.add(episode)
                }
                val set1: MutableSet<DramaRecord.Episode> = TreeSet()
                val arrayList = drama.unlockedRanges
                if (arrayList != null) {
                    for (s in arrayList) {
                        val ss = s.split(*arrayOf<String>())
                        if (ss.isEmpty()) {
                            continue
                        }
                        try {
                            if (ss.size > 1) {
                                for (start in ss[0].toInt()..ss[1].toInt()) {
                                    set1.add(DramaRecord.Episode.of(start, false))
                                }
                            } else {
                                //查看某一集,
                                set1.add(DramaRecord.Episode.of(ss[0].toInt(), false))
                            }
                        } catch (e: Exception) {
                            //ignore
                        }
                    }
                }
                for (i in 1..drama.freeCount) {
                    set1.add(DramaRecord.Episode.of(i, false))
                }
                // 先移除再加入, 使 set1 中的剧集替换 set 中的同集
                set.removeAll(set1)
                set.addAll(set1)

                val list: MutableList<DramaRecord.Episode> = ArrayList()
                list.addAll(set)
                drama.episodeList = list
                //标记区间内的剧集
                val watched = drama.watchedRanges
                if (watched != null) {
                    for (s in watched) {
                        val ss = s.split(*arrayOf<String>())
                        if (ss.isEmpty()) {
                            continue
                        }
                        try {
                            if (ss.size > 1) {
                                for (`in` in ss[0].toInt()..ss[1].toInt()) {
                                    drama.episodeList[`in` - 1].watched = true
                                }
                            } else {
                                val index = ss[0].toInt() - 1
                                drama.episodeList[index].watched = true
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
        requestDramaDetails(list) { dramas ->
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
            createZipper()
        ).subscribeOn(Schedulers.io())
            .subscribe({ result -> callback.invoke(result) }, { callback.invoke(ArrayList()) })
    }
}
