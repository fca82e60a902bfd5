package com.syvetor.drama.datacenter

import android.os.SystemClock
import com.alibaba.fastjson.JSON
import com.android.volley.VolleyError
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.DramaItem
import com.syvetor.drama.model.UserDataResponse
import com.syvetor.drama.model.UserProfile
import com.syvetor.drama.web.DramaCommonWebView
import com.syvetor.vipgift.StringDecoder
import io.reactivex.ObservableEmitter
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONArray
import org.json.JSONObject
import unnamed.CacheStore
import unnamed.Callback2
import unnamed.DramaInfo
import unnamed.TaskRunner

class DataCenter private constructor() {

    private var ksAdapter: DramaItem? = null
    private var withdrawList: List<UserDataResponse.WithdrawInfo>? = null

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

    private var currentDrama: DramaRecord? = null
    private var currentRecord: UserDataResponse.UserStatistics? = null
    private val requesting = AtomicBoolean()
    private var pendingCount = 0
    private var availableCount = 0
    private var cachedResult: Boolean? = null
    private var pageSize = 0
    private var unlockCount = 0
    private var lastRefreshTime: Long = 0L
    private var page = 0

    private var balanceInfo: UserDataResponse.BalanceInfo? = null

    private fun isRefreshedWithin(duration: Long): Boolean {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        if (lastRefreshTime > 0L && SystemClock.elapsedRealtime() - lastRefreshTime <= duration) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            return true
        }
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        return false
    }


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

    private fun onPagedResponse(
        center: DataCenter,
        type: Int,
        record: DramaRecord,
        onUnchanged: Callback2<Any?, Unit>,
        onUpdated: Callback2<Any?, Unit>,
        jSONObject: JSONObject?
    ) {
        val data = jSONObject?.optJSONObject(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        if (data != null) {
            val count = data.optInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 0)
            center.persistPaging(
                data.optInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 0),
                data.optInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 0)
            )
            center.updateSelectedEpisode(data.optInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), -1))
            try {
                val statistics = JSON.parseObject(
                    data.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf())),
                    UserDataResponse.UserStatistics::class.java
                )
                if (type == 2) {
                    val current = center.currentRecord
                    if (current != null) {
                        if (current.id == statistics.id) {
                            TaskRunner.post { notifyDefaultString(onUnchanged) }
                        } else {
                            TaskRunner.post { notifyCount(onUpdated, count) }
                        }
                    }
                } else {
                    TaskRunner.post { notifyInt(onUpdated, count) }
                }
                center.applyDetail(
                    statistics,
                    data.optJSONObject(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                )
            } catch (e: Exception) {
                // a malformed detail leaves the current record as it is
            }
            center.saveDramaList(
                JSON.parseArray(
                    data.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf())),
                    UserDataResponse.DramaViewRecord::class.java
                ),
                data.optJSONArray(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            )
            center.updateDramaRecord(record)
        } else {
            TaskRunner.post { notifyEmptyString(onUnchanged) }
            // step the page back so the failed page is requested again
            val previous = center.page - 1
            center.persistPaging(if (previous >= 0) previous else 0, center.pageSize)
        }
    }

    private fun notifyDecodedString(callback: Callback2<Any?, Unit>?) {
        callback?.invoke(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    private fun onMovieTicketAdded(
        center: DataCenter,
        record: DramaRecord,
        onSuccess: Callback2<Any?, Unit>,
        onFailure: Callback2<Any?, Unit>,
        jSONObject: JSONObject?
    ) {
        val data = jSONObject?.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        if (data != null) {
            val dataObject = JSONObject(data)
            val movieTicketBalanceBean = JSON.parseObject(data, UserProfile::class.java)
            center.updateTicketPrice(movieTicketBalanceBean.ticketBalance, movieTicketBalanceBean.pointBalance)
            center.persistPaging(movieTicketBalanceBean.page, movieTicketBalanceBean.pageSize)
            center.applyDetail(
                movieTicketBalanceBean.statistics,
                dataObject.optJSONObject(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            )
            center.cacheJsonArray(dataObject.optJSONArray(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
            center.saveDramaList(
                movieTicketBalanceBean.dramaViewRecords,
                dataObject.optJSONArray(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            )
            movieTicketBalanceBean.unlockCount = center.unlockCount
            center.updateCounts(movieTicketBalanceBean.dramaId, movieTicketBalanceBean.episodeCount)
            center.dealShowBalance(movieTicketBalanceBean.cashBalance.toString()) { text ->
                movieTicketBalanceBean.showCashBalance = text
            }
            center.dealShowBalance(movieTicketBalanceBean.ticketBalance.toString()) { text ->
                movieTicketBalanceBean.showTicketBalance = text
            }
            center.updateDramaRecord(record, false)
            center.observeStatus { status ->
                if (center.isWithdrawVersionSupported(status)) {
                    DramaCommonWebView.getInstance().refresh()
                }
            }
            TaskRunner.post { notifyCallback(onSuccess, movieTicketBalanceBean) }
        } else {
            TaskRunner.post { invokeCallback(onFailure) }
        }
    }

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

    companion object {
        private const val DEFAULT_CACHE_MS = 30000L
        private const val MAX_TIME = Long.MAX_VALUE
        const val TYPE_REFRESH = 2
        private const val MIN_TIME = Long.MIN_VALUE
        private const val CACHE_EXPIRE_MS = 600000L

        private val TAG: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        private val dataCenter: DataCenter by lazy { DataCenter() }

        fun getInstance(): DataCenter {
            return dataCenter
        }
    }
}
