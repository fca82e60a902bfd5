package com.syvetor.drama.datacenter

import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.DramaDetail
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.DramaItem
import com.syvetor.drama.model.DramaNetModel
import com.syvetor.drama.model.UserDataResponse
import com.syvetor.drama.util.PrefsManager
import com.syvetor.vipgift.StringDecoder
import unnamed.TaskRunner
import java.util.ArrayList
import java.util.TreeSet
import java.util.concurrent.atomic.AtomicBoolean

// This part of the data centre holds the drama detail, member status, episode balance award and
// record-loading code. Members used here but declared in other parts of the class:
// private var ready: Boolean
// private var cacheData: UserDataResponse.MemberInfo?
// private var dramaList: the user's per-drama viewing records
// private fun loadIndex(delay: Long, callback: (Boolean) -> Unit)
// private fun applyPagedResponse(getType: Int, record: DramaRecord, cb1: ((Int) -> Unit)?, cb2: ((String) -> Unit)?, response: JSONObject)
// private fun onRequestError(callback: ((String) -> Unit)?, e: VolleyError)
// fun syncDramaDetail(list: List<String>, delay: Long, callback: (List<DramaRecord>) -> Unit)
// fun fetchDramaUrl(i: Int, i1: Int, i2: Int, s: String?, callback: (String) -> Unit)
// fun checkMemberStatus(callback: ((Boolean) -> Unit)?)
class DataCenter {

    companion object {

        private const val MAX_TIME: Long = 9223372036854775807L

        private const val MIN_TIME: Long = Long.MIN_VALUE

        private const val CACHE_EXPIRE_MS = 10 * 60 * 1000L

        private const val REQUEST_TIMEOUT_MS = 30 * 1000L

        private val logTag = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        const val DEFAULT_SOURCE = 2

        private val dataCenter by lazy { DataCenter() }

        fun getInstance() = dataCenter
    }

    private var count: Int = 0

    private var pendingCount: Int = 0

    private var cachedConfig: UserDataResponse.ConfigInfo? = null

    private var total: Int? = null

    private var viewOrderList: List<UserDataResponse.WithdrawInfo>? = null

    private var lastFetchTime: Long = 0L

    private val requesting = AtomicBoolean(false)

    private var ksAdapter: DramaItem? = null

    fun requestDramaDetailKS(data: DramaDetail, callback: (DramaRecord) -> Unit) {
        val dramaItem = DramaRecord()
        dramaItem.dramaSourceType = 2

        dramaItem.ksDrama = data

        data.tubeData?.let { tubeData ->
            loadIndex {
                dramaList?.let { list ->
                    list.forEach {
                        if (tubeData.tubeId.toString() == it.dramaId) {
                            dramaItem.lastViewNo = it.lastViewNo
                            dramaItem.lastViewTime = it.lastViewTime
                            dramaItem.unlockEpisodes = it.unLockEpisodes
                            dramaItem.finishEpisodes = it.finishEpisodes
                            dramaItem.viewOrder = it.viewOrder
                            dramaItem.receiveFinishAwardNo = it.receiveFinishAwardNo

                            //剧无法解锁的集数
                            val tmpNotUnlockEpList =
                                TreeSet<DramaRecord.Episode>()
                            for (i in 1..tubeData.totalEpisodeCount) {
                                tmpNotUnlockEpList.add(
                                    DramaRecord.Episode.createEpisode(
                                        i, true
                                    )
                                )
                            }


                            //可解锁的集数
                            val tmpUnlockEpList =
                                TreeSet<DramaRecord.Episode>()
                            dramaItem.unlockEpisodes?.forEach {
                                val tmp = it.split(*arrayOf<String>()) //分割开始和结束集
                                if (!tmp.isNullOrEmpty()) {
                                    try {
                                        if (tmp.size > 1) {
                                            val from = tmp[0].toInt()
                                            val to = tmp[1].toInt()
                                            if (from <= to) {
                                                for (index in from..to) {
                                                    tmpUnlockEpList.add(DramaRecord.Episode.createEpisode(index, false))
                                                }
                                            }
                                        } else {
                                            tmpUnlockEpList.add(
                                                DramaRecord.Episode.createEpisode(
                                                    tmp[0].toInt(), false
                                                )
                                            )
                                        }
                                    } catch (e: Exception) {

                                    }
                                }
                            }

                            dramaItem.indexUnlock?.let {
                                for (index in 1..it) {
                                    tmpUnlockEpList.add(
                                        DramaRecord.Episode.createEpisode(
                                            index, false
                                        )
                                    )
                                }
                            }

                            //最终的集数，包括所有免费集和可解锁的集数
                            tmpNotUnlockEpList.removeAll(tmpUnlockEpList)
                            tmpNotUnlockEpList.addAll(tmpUnlockEpList)

                            dramaItem.episodes = ArrayList<DramaRecord.Episode>()
                            dramaItem.episodes?.addAll(tmpNotUnlockEpList)

                            //已完结的集数
                            dramaItem.finishEpisodes?.forEach {
                                val tmp = it.split(*arrayOf<String>()) //分割开始和结束集
                                if (!tmp.isNullOrEmpty()) {
                                    try {
                                        if (tmp.size > 1) {
                                            val from = tmp[0].toInt()
                                            val to = tmp[1].toInt()
                                            if (from <= to) {
                                                for (index in from..to) {
                                                    dramaItem.episodes!![index - 1].finished = true
                                                }
                                            }
                                        } else {
                                            dramaItem.episodes!![tmp[0].toInt() - 1].finished =
                                                true
                                        }
                                    } catch (e: Exception) {

                                    }
                                }
                            }

                            return@loadIndex
                        }
                    }
                }
            }
        }


        TaskRunner.post {
            callback.invoke(dramaItem)
        }
    }

    fun requestDramaDetail(dramaIdList: List<String>, callback: (List<DramaRecord>) -> Unit) {
        syncDramaDetail(dramaIdList, -1L) {
            callback.invoke(it)
        }
    }

    fun fetchDefaultDramaUrl(
        episodeNum: Int,
        isTheater: Int,
        dramaId: Int,
        callback: (String) -> Unit
    ) {
        fetchDramaUrl(episodeNum, isTheater, dramaId, null, callback)
    }

    fun checkMemberStatusNow(callback: ((Boolean) -> Unit)?) {
        memberUserWhetherItWorks(MAX_TIME, callback)
    }

    fun memberUserWhetherItWorks(delayMs: Long, callback: ((Boolean) -> Unit)?) {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        loadIndex(delayMs) {
            if (cachedConfig != null) {
                cacheData?.userMemberInfo?.let { info ->
                    when (info.memberType) {
                        20 -> { //终身会员
                            ready = true
                            TaskRunner.post {
                                callback?.invoke(true)
                            }
                            return@loadIndex
                        }

                        0 -> {
                            TaskRunner.post { callback?.invoke(false) }
                            if (ready) {
                                checkMemberStatus { }
                                ready = false
                            }
                            return@loadIndex
                        }

                        else -> {
                            if (PrefsManager.getInstance().currentTime() < info.expireTime) {
                                ready = true
                                TaskRunner.post {
                                    callback?.invoke(true)
                                }
                                return@loadIndex
                            }
                        }
                    }

                }
                TaskRunner.post {
                    callback?.invoke(false)
                }
            }
        }
    }

    fun getEpisodeBalanceAward(callback: (Double) -> Unit) {
        cachedConfig?.let {
            callback.invoke(it.episodeBalanceAward)
            return
        }
        loadIndex {
            cachedConfig?.let {
                callback.invoke(it.episodeBalanceAward)
            }
        }
    }


    fun loadDramaRecord(
        dramaInfo: DramaRecord,
        viewOrder: Long,
        lastViewNo: Int,
        getType: Int,
        accountId: String,
        photoId: String,
        loadType: Int,
        resultCallback1: ((Int) -> Unit)?,
        resultCallback2: ((String) -> Unit)?
    ) {
        val logMessage = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + viewOrder +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + lastViewNo +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + getType
        DramaNetModel.getInstance().requestDramaRecord(
            viewOrder, lastViewNo, getType, accountId, photoId, loadType,
            { response ->
                applyPagedResponse(getType, dramaInfo, resultCallback1, resultCallback2, response)
            },
        ) {
            onRequestError(resultCallback2, it)
        }
    }

    fun setTubeData(ksAdapter: DramaItem?) {
        this.ksAdapter = ksAdapter
    }

    /**获取剧类型来源*/
    fun dramaSourceType(callback: (Int) -> Unit) {
        if (total != null) {
            val tmp = total!!
            TaskRunner.post {
                callback.invoke(tmp)
            }
            return
        }
        loadIndex {
            total?.let { sourceType ->
                TaskRunner.post {
                    callback.invoke(sourceType)
                }
                return@loadIndex
            }
            TaskRunner.post {
                callback.invoke(1)
            }
        }
    }

}
