package com.syvetor.drama.datacenter

import android.os.SystemClock
import com.alibaba.fastjson.JSON
import com.syvetor.drama.model.DramaNetModel
import com.syvetor.drama.model.UserDataResponse
import com.syvetor.drama.model.UserLevelInfo
import com.syvetor.drama.model.UserProfile
import com.syvetor.vipgift.StringDecoder
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject
import unnamed.BiResultCallback
import unnamed.CacheStore
import unnamed.Callback2
import unnamed.DramaInfo
import unnamed.TaskRunner

class DataCenter {

    companion object {
        private const val REQUEST_TIMEOUT_MS = 30000L
        private const val MIN_TIME = Long.MIN_VALUE

        const val DEFAULT_SOURCE = 2
        const val MODE_PRIMARY = 1

        private val instanceHolder = lazy { DataCenter() }

        /**
         * 全局唯一访问入口
         */
        fun getInstance(): DataCenter {
            return instanceHolder.value
        }

    }


    private var dramaList: List<DramaInfo>? = null
    private var withdrawInfoList: List<UserDataResponse.WithdrawInfo>? = null
    private var balanceInfo: UserDataResponse.BalanceInfo? = null
    private var expireTime: Long = 0L
    private var cachedUserId: Int? = null
    private var requestCount: Int = 0
    private var lastRefreshTime = 0L
    private var pageSize: Int = 0
    private val dramaListCallbacks = CopyOnWriteArrayList<Callback2<List<DramaInfo>, Unit>>()

    var availableCount: Int = 0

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
        loadBalanceInfo(callback = { count ->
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
            { onRequestError2(callback1, it) }
        )
    }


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
    fun findCurrentMaxWithdrawInfo(movieTicketBalanceBean: UserProfile, withdrawInfo: Callback2<in UserDataResponse.WithdrawInfo, Unit>) {

        loadIndex(until = Long.MAX_VALUE, callback = {
            getUserExpAndLevel(MaxWithdrawCallback(this@DataCenter, withdrawInfo, movieTicketBalanceBean))
        })
    }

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
            DramaListCallback(elapsedRealtime, this@DataCenter, callback)
        )
    }

    fun isWeakNoYIP(callback: Callback2<in Boolean, Unit>) {

        fetchYipInfo { s ->
            if (s == null) {
                isMemberUser(WeakNoYipCallback(callback))
            } else {
                callback.invoke(false)
            }
        }
    }
}
