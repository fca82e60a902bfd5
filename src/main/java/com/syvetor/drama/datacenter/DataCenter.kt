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

class DataCenter {
    private var dramaList: List<UserDataResponse.DramaViewRecord>? = null

    private var name: String? = null

    private var total: Int? = null

    private var dramaInfoList: List<DramaInfo>? = null

    private var currentDrama: DramaRecord? = null

    private var page: Int = 0

    private var pageSize: Int = 0

    private var cachedConfig: UserDataResponse.ConfigInfo? = null

    private var ksAdapter: DramaItem? = null

    private var loaded: Boolean = false

    private var cachedUserId: Int? = null

    private var recordList: List<UserDataResponse.WithdrawInfo>? = null

    private var currentRecord: UserDataResponse.UserStatistics? = null

    private var availableCount: Int = 0

    private var expireTime: Long = 0

    private var balanceInfo: UserDataResponse.BalanceInfo? = null

    private var memberInfo: UserDataResponse.MemberInfo? = null

    private var pendingCount: Int = 0

    private var config: UserDataResponse.FastAdConfig? = null

    private var pageSize2: Int = 0

    private var currentEpisode: DramaRecord? = null

    private var cachedResult: Boolean? = null

    init {
        val json = JSONObject()
        json.put(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        EventReporter.report(json)
    }

    private var lastRefreshTime: Long = -1L
    private val requesting = AtomicBoolean(false)
    private val callbackQueue = CopyOnWriteArrayList<(Boolean) -> Unit>()
    private var lastFetchTime: Long = -1L
    private val refreshing = AtomicBoolean(false)
    private val refreshCallbacks = CopyOnWriteArrayList<(List<DramaInfo>) -> Unit>()
    private var count: Int = 1
    private var lastReportTime: Long = -1L

    companion object {
        private const val REQUEST_TIMEOUT = 30000L

        const val MODE_PRIMARY = 1

        private const val MAX_TIME = Long.MAX_VALUE

        const val DEFAULT_SOURCE = 2

        private const val MIN_TIME = Long.MIN_VALUE

        private const val CACHE_EXPIRE_MS = 600000L

        private val LOG_TAG: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        private val dataCenter: DataCenter by lazy { DataCenter() }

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
                    if (includeConfig) {
                        center.cachedConfig = parseObject.userDataInfo
                    }
                    if (center.total == null) {
                        center.total = parseObject.total
                    }
                    center.name = parseObject.userMode
                    center.count = parseObject.lotteryAndLevelWithdrawVersion
                    center.cachedResult = parseObject.newUser
                    center.balanceInfo = parseObject.balanceInfo
                    center.page = parseObject.currMovieTicket
                    center.pageSize2 = parseObject.totalMovieTicket
                    center.currentRecord = parseObject.userStatisticalData
                    center.dramaList = parseObject.dramaViewRecords
                    center.recordList = parseObject.withdrawInfos
                    center.pendingCount = parseObject.viewOrder
                    center.memberInfo = parseObject.memberInfo
                    center.availableCount = parseObject.userLevel
                    center.expireTime = parseObject.userExp
                    center.cachedUserId = parseObject.firstUnlockAwardStatus
                    if (UserUtil.getNewUserFlag() == null) {
                        UserUtil.setNewUserFlag(parseObject.newUser)
                    }
                    center.pageSize = parseObject.withdrawGuide
                    center.config = parseObject.fastAdConfig
                    PrefsManager.getInstance().saveCurrTime(parseObject.currTime)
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
                            callback(formatTicketFor(center, info, addBalance.toString()))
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
            TaskRunner.post { dispatchList(list, callback) }
        }

        private fun reportRequestError(callback: ((String) -> Unit)?) {
            callback?.invoke(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
    }
}
