package com.syvetor.drama.datacenter

import android.os.SystemClock
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.DramaItem
import com.syvetor.drama.model.CachedDrama
import com.syvetor.drama.model.DramaNetModel
import com.syvetor.drama.model.UserDataResponse
import com.syvetor.vipgift.StringDecoder
import java.util.ArrayList
import unnamed.TaskRunner

class DataCenter {
    private var memberInfo: UserDataResponse.MemberInfo? = null

    private var configInfo: UserDataResponse.ConfigInfo? = null

    private var pendingCount = 0

    private var currentDrama: DramaRecord? = null

    private var ksAdapter: DramaItem? = null

    private var withdrawInfos: List<UserDataResponse.WithdrawInfo>? = null

    fun setOnLoginListener(drama: DramaRecord?) {
        this.currentDrama = drama
    }

    fun setOnUpdateListener(listener: DramaRecord?) {
        this.currentEpisode = listener
    }

    private var currentEpisode: DramaRecord? = null

    fun getKsAdapter(): DramaItem? {
        return this.ksAdapter
    }

    fun fetchUserInfo(listener: (CachedDrama?) -> Unit) {
        DramaNetModel.getInstance().requestConfig({ response ->
            this.restoreFromCache(
                listener,
                response
            )
        }) { volleyError ->
            onErrorCallback(listener, volleyError)
        }
    }

    fun addUserExp(exp: Long, listener: (Boolean?) -> Unit) {
        getUserExpAndLevel { _, _ -> }
    }

    fun getMemberDetail(): UserDataResponse.MemberInfo.UserMemberInfo? {
        if (this.memberInfo == null) {
            return null
        }
        return memberInfo!!.userMemberInfo
    }

    fun checkMemberStatus(listener: ((Boolean?) -> Unit)?) {
        checkMemberStatus(1000L, listener)
    }

    fun isMemberUser(listener: (Boolean?) -> Unit) {
        if (this.configInfo != null) {
            listener.invoke(this.memberInfo != null)
            return
        }
        loadIndexDefaults { listener.invoke(memberInfo != null) }
    }

    fun currentBalanceCouldWithDraw(listener: (Boolean?) -> Unit) {
        currentBalanceCouldWithDrawInfo { withdrawInfo ->
            listener.invoke(withdrawInfo != null)
        }
    }

    fun isLotteryAndLevelWithdraw(isLotteryAndLevelWithdraw: (Boolean?) -> Unit) {
        getInstance().fetchWithdrawVersion { version ->
            if (isWithdrawVersionSupported(version)) {
                isLotteryAndLevelWithdraw.invoke(true)
            } else {
                isLotteryAndLevelWithdraw.invoke(false)
            }
        }
    }

    fun dealShowBalance(value: String, listener: (String?) -> Unit) {
        getBalanceInfo { info ->
            listener.invoke(formatShowBalance(info, value))
        }
    }

    fun currentBalanceCouldWithDrawInfo(withdrawInfoFun: (UserDataResponse.WithdrawInfo?) -> Unit) {
        loadIndex(-1L) {
            getUserExpAndLevel { _, _ ->
                withdrawInfoFun.invoke(withdrawInfos?.firstOrNull())
            }
        }
    }

    fun getGlobalAdAwardTicket(callback: (Int) -> Unit) {
        val configInfo = this.configInfo
        if (configInfo != null) {
            callback.invoke(configInfo.globalAdAwardTicket)
            return
        }
        loadIndexDefaults {
            val loadedConfig = this.configInfo
            if (loadedConfig != null) {
                callback.invoke(loadedConfig.globalAdAwardTicket)
            }
        }
    }

    fun getMemberGoodsConfigs(listener: (List<UserDataResponse.MemberInfo.MemberGoods?>?) -> Unit) {
        if (this.configInfo != null) {
            listener.invoke(memberInfo?.memberGoodsConfigs)
            return
        }
        loadIndexDefaults { listener.invoke(memberInfo?.memberGoodsConfigs) }
    }

    fun getCarouselDramas(listener: (List<UserDataResponse.ConfigInfo.RecommendDrama?>?) -> Unit) {
        if (this.configInfo != null) {
            listener.invoke(memberInfo?.carouselDramas)
            return
        }
        loadIndexDefaults { listener.invoke(memberInfo?.carouselDramas) }
    }

    fun requestAllDramaListByHeatType(callback: (List<HeatTypeDramaList>) -> Unit) {
        val startElapsedRealtime = SystemClock.elapsedRealtime()
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val requestMessage = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + startElapsedRealtime
        requestDramaRecords { list ->
            // builds the lists off the calling thread, then hands them back on the UI thread
            TaskRunner.execute {
                val result = ArrayList<HeatTypeDramaList>()
                configInfo?.heatTypes?.forEachIndexed { _, group ->
                    if (group != null) {
                        val item = HeatTypeDramaList()
                        item.heatType = group.heatType
                        item.heatName = group.heatName
                        item.dramaList = buildHeatTypeDramaList(
                            group.dramaIds, group.heatType, group.heatName, group.dramas, list
                        )
                        result.add(item)
                    }
                }
                TaskRunner.post {
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    val costMessage = StringDecoder.decode(byteArrayOf(), byteArrayOf()) +
                            (SystemClock.elapsedRealtime() - startElapsedRealtime)
                    callback.invoke(result)
                }
            }
        }
    }

    fun fetchDramaUrl(
        id: Int,
        episodeNum: Int,
        drama: Int,
        clarity: String?,
        listener: (String?) -> Unit
    ) {
        DramaNetModel.getInstance().submitStat(
            id, episodeNum, drama, clarity,
            { response -> handleEarnReceive(listener, response) },
            { onVolleyError(listener, it) }
        )
    }

    companion object {
        private const val DEFAULT_INTERVAL = 30000L

        private const val MAX_TIMESTAMP = Long.MAX_VALUE

        const val DEFAULT_COUNT = 2

        private const val MIN_TIMESTAMP = Long.MIN_VALUE

        private val TAG: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        private val dataCenter: DataCenter by lazy { DataCenter() }

        fun getInstance(): DataCenter {
            return dataCenter
        }
    }

}
