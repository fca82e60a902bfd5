package com.syvetor.drama.datacenter

import android.os.SystemClock
import com.alibaba.fastjson.JSON
import com.android.volley.VolleyError
import com.syvetor.basis.utils.AppDebugUtils
import com.syvetor.drama.model.UserLevelInfo
import com.syvetor.drama.model.WithdrawModel.BalanceInfo
import com.syvetor.drama.model.WithdrawModel.Config.WithdrawRatioConfig
import com.syvetor.drama.util.NumberUtils
import com.syvetor.drama.web.DramaCommonWebView
import com.syvetor.vipgift.StringDecoder
import org.json.JSONException
import org.json.JSONObject
import unnamed.CacheStore
import unnamed.TaskRunner
import java.math.BigDecimal
import java.util.ArrayList
import java.util.HashMap

class DataCenter {
    private var pageSize = 10

    private var pendingCount = 0
    private var availableCount = 0

    private var name: String? = null

    private var balanceInfo: BalanceInfo? = null

    companion object {
        private const val INTERVAL_30_SECONDS = 30000L
        private const val MAX_TIME = Long.MAX_VALUE
        private const val MIN_TIME = Long.MIN_VALUE
        private const val INTERVAL_10_MINUTES = 600000L

        private val TAG: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        private val instance by lazy { DataCenter() }
        fun getInstance() = instance
    }

    private var cachedUserId: Int? = null
    private var lastReportTime = 0L

    private fun onAwardError(e: VolleyError) {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        e.toString()
    }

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

            center.addListener {
                if (center.isWithdrawVersionSupported(it)) {
                    DramaCommonWebView.getInstance().reload()
                }
            }

        } ?: TaskRunner.execute {
            invokeFailCallback(failCallback)
        }
    }

    private fun invokeCallback(failCallback: ((String) -> Unit)?) {
        failCallback?.invoke(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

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

        lastReportTime = SystemClock.elapsedRealtime()
        CacheStore.save(fixed)
    }

    private fun postListCallback(callback: (List<DramaRecord>) -> Unit, list: List<DramaRecord>) {
        TaskRunner.execute {
            notifyWithList(list, callback)
        }
    }

    private fun filterAwards(records: List<String>, customId: Int, customName: String, dramaConfigs: List<WithdrawRatioConfig.SpecialIdxConfig?>?, allAwards: List<DramaRecord>): List<DramaRecord> {
        val originRecords = ArrayList<DramaRecord>()
        if (customId == 0) {
            for (record in allAwards) {
                record.gzType = customId
                if (!records.contains(record.gzdpDrama.ksDrama.toString())) {
                    val copy = DramaRecord.copy(record)
                    originRecords.add(copy)
                }
            }
        } else {
            for (record in allAwards) {
                record.gzType = customId
                if (record.gzdpDrama.gzdpDrama == customName && !records.contains(record.gzdpDrama.ksDrama.toString())) {
                    val copy = DramaRecord.copy(record)
                    originRecords.add(copy)
                }
            }
        }
        val excludedRecords = ArrayList<DramaRecord>()
        val insertMap = HashMap<Int, DramaRecord>()
        originRecords.forEachIndexed { _, item ->
            dramaConfigs?.forEachIndexed { _, specialIdxConfig ->
                if (specialIdxConfig != null && specialIdxConfig.dramaId == item.gzdpDrama.ksDrama.toString()) {
                    excludedRecords.add(item)
                    insertMap[specialIdxConfig.index] = item
                }
            }
        }

        originRecords.removeAll(excludedRecords)

        val sortedKeys = insertMap.keys.sorted()

        // Records with a configured position go back in at that position, or at the end if the list is shorter
        for (key in sortedKeys) {
            insertMap[key]?.let {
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

    private fun buildShareText(info: BalanceInfo, s: String): String {
        name?.let {
            if (it.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
                val id = info.userWithdrawInfo?.configId
                id?.let {
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + id
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + s
                    info.withdrawBalanceRatioConfigs?.forEach { item ->
                        if (item != null && item.configId == id) {
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + item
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
}
