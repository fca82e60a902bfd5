package com.syvetor.drama.datacenter

import com.alibaba.fastjson.JSON
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.DramaItem
import com.syvetor.drama.model.UserDataResponse
import com.syvetor.drama.model.UserLevelInfo
import com.syvetor.drama.model.UserProfile
import com.syvetor.drama.util.NumberUtils
import com.syvetor.drama.web.DramaCommonWebView
import com.syvetor.vipgift.StringDecoder
import io.reactivex.ObservableEmitter
import org.json.JSONObject
import unnamed.CacheStore
import unnamed.TaskRunner
import java.math.BigDecimal
import java.math.RoundingMode

class DataCenter {

    companion object {
        private val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        const val DEFAULT_SOURCE = 2
        private const val MIN_TIME: Long = Long.MIN_VALUE
        private const val MAX_TIME: Long = Long.MAX_VALUE
        private const val REQUEST_TIMEOUT_MS: Long = 30_000L
        private const val CACHE_EXPIRE_MS: Long = 10 * 60 * 1000L

        fun getInstance(): DataCenter = instance

        private val instance: DataCenter by lazy { DataCenter() }
    }
    private var cachedConfig: UserDataResponse.ConfigInfo? = null
    var ksAdapter: DramaItem? = null
    private var name: String? = null
    private var dramaList: MutableList<UserDataResponse.DramaViewRecord>? = null
    var pendingCount: Int = 0
    var availableCount: Int = 0

    private fun updateDramaList(viewRecord: UserDataResponse.DramaViewRecord?, item: JSONObject?) {
        if(viewRecord == null) {
            return
        }
        val index = dramaList?.indexOfFirst { viewRecord.dramaId == it.dramaId }?: -1
        if(index != -1) {
            dramaList?.set(index, viewRecord)
        }
        if(item != null) {
            val params = JSONObject().apply {
                put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
            val json = CacheStore.read(params)
            if(json != null) {
                try {
                    val cacheJson = JSONObject(json)
                    val arr = cacheJson.optJSONArray(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    val include = arr?.length()?.let { 0.until(it) }?.indexOfFirst { i ->
                        item.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        ) == arr.getJSONObject(i).optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    }?: -1
                    if(include != -1) {
                        arr?.put(include, item)
                        cacheJson.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), arr)
                        saveDramaCache(cacheJson)
                    }
                }catch (e: Exception) {

                }
            }
        }
    }

    private fun receiveAward2(successCallback: (UserLevelInfo) -> Unit, failedCallback: ((Boolean) -> Unit)?, data: JSONObject?) {
        val userLevelJsonStr = data?.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        if(userLevelJsonStr != null) {
            val userLevelInfo = JSON.parseObject(userLevelJsonStr, UserLevelInfo::class.java)
            updateTicketPrice(userLevelInfo.balance, userLevelInfo.totalBalance)
            userLevelInfo.ticketCount = availableCount
            updateUserLevel(userLevelInfo.userExp, userLevelInfo.userLevel)
            dealShowBalance(userLevelInfo.awardBalance.toString()) { awardBalanceStr ->
                userLevelInfo.name = awardBalanceStr
                dealShowBalance(userLevelInfo.balance.toString()) { balanceStr ->
                    userLevelInfo.awardBalance = balanceStr
                    successCallback.invoke(userLevelInfo)
                }
            }
            getWithdrawVersion { json ->
                if(isWithdrawVersionSupported(json)) {
                    DramaCommonWebView.getInstance().refresh()
                }
            }
        }else {
            TaskRunner.post {
                failedCallback?.invoke(false)
            }
        }
    }

    // Converts the price with the ratio config that matches the user's withdraw config id
    private fun formatPrice(userBalanceInfo: UserDataResponse.BalanceInfo, precisionStr: String): String {
        if(name?.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf())) == true) {
            val configId = userBalanceInfo.userWithdrawInfo?.configId
            if(configId != null) {
                val configIdMsg = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + configId
                val precisionMsg = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + precisionStr
                val cashbackRatioFloat = userBalanceInfo.withdrawBalanceRatioConfigs?.find { it != null && it.configId == configId.toInt() }
                if(cashbackRatioFloat != null) {
                    val ratioConfigMsg = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + cashbackRatioFloat
                    val cashbackRatio = BigDecimal(cashbackRatioFloat.cashbackRatio).multiply(BigDecimal(0.01))
                    val withdrawRatio = BigDecimal(cashbackRatioFloat.withdrawRatio).multiply(BigDecimal(0.01))
                    val cashbackRatioMsg = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + cashbackRatio
                    val withdrawRatioMsg = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + withdrawRatio
                    var precision = precisionStr
                    cachedConfig?.let { config ->
                        val cpc = NumberUtils.divideStringDefault(config.minEcpm, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        val compareStr = NumberUtils.isGreaterThan(precisionStr, cpc)
                        if(!compareStr) {
                            precision = cpc
                        }
                    }
                    val adjustedPrecisionMsg = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + precision
                    var awardBalance = BigDecimal(precision).multiply(cashbackRatio).setScale(4, RoundingMode.HALF_UP).toString()
                    val awardBalanceMsg = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + awardBalance
                    val config = cachedConfig
                    if (config != null && NumberUtils.isGreaterThan(awardBalance, config.maxBalanceAward)) {
                        awardBalance = config.maxBalanceAward
                    }
                    val cappedAwardMsg = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + awardBalance
                    val ecpm = BigDecimal(awardBalance).divide(withdrawRatio, 4,
                        RoundingMode.HALF_UP).toString()
                    val ecpmMsg = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + ecpm
                    return NumberUtils.formatNumberString(ecpm)
                }
            }
        }
        return precisionStr
    }

    private fun deliverProfile(callback: ((UserProfile) -> Unit)?, profile: UserProfile) {
        callback?.invoke(profile)
    }

    private fun emitAllDramaList(time: Long, emitter: ObservableEmitter<Boolean>) {
        loadIndex(time) { loaded ->
            emitter.onNext(loaded)
        }
    }

}
