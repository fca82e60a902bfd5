/*
 * Holds shared drama state and conversion and fill-up helpers behind one singleton. The current
 * drama/string pair is set at most once, and callbacks registered before that are queued and
 * flushed when it arrives. The tag and badge binders pick a drawable and visibility from their
 * inputs and apply them through TaskRunner.post. Recommendation entries become DramaRecord objects
 * for either source type. The two fetchUp methods top up a short result list with popular dramas
 * fetched from DataCenter and deliver the list through a callback.
 */
package com.syvetor.drama.util

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.DramaDetail
import com.syvetor.basis.utils.AppContext
import com.syvetor.drama.R
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.datacenter.DramaRecord
import com.syvetor.drama.model.UserDataResponse
import com.syvetor.vipgift.StringDecoder
import java.util.concurrent.CopyOnWriteArrayList
import unnamed.DramaInfo
import unnamed.TaskRunner

/**
 * 短剧通用工具类
 */
object DramaUtil {

    /**
     * Read and written without the lock, unlike currentPair.
     */
    private var searchKeyword: String = ""

    // 当前的 pair
    private var currentPair: Pair<DramaRecord, String>? = null

    /**
     * Callbacks registered before the pair exists; they are drained exactly once, inside the lock,
     * by runPendingCallbacks.
     */
    private val pendingCallbacks = CopyOnWriteArrayList<(DramaRecord, String) -> Unit>()
    /**
     * Guards the check-then-queue in whenPairReady against the set-then-flush in setCurrentPair,
     * so a callback is never queued after the flush has run.
     */
    private val lock = Any()

    fun getCurrentPair(): Pair<DramaRecord, String>? = currentPair

    /**
     * Only the first non-null pair is stored; later calls and null arguments are ignored, so the
     * pair can't be replaced or cleared here.
     */
    fun setCurrentPair(pair: Pair<DramaRecord, String>?) {
        if (currentPair == null && pair != null) {
            synchronized(lock) {
                currentPair = pair
                // Queued callbacks run on the thread that calls this, while it still holds the
                // lock.
                runPendingCallbacks()
            }
        }
    }

    fun getSearchKeyword(): String = searchKeyword

    fun setSearchKeyword(keyword: String) {
        searchKeyword = keyword
    }

    /**
     * Must be called only after currentPair is set; callers hold the lock so the list can't gain
     * entries mid-flush.
     */
    private fun runPendingCallbacks() {
        if (pendingCallbacks.isNotEmpty()) {
            pendingCallbacks.forEach { it.invoke(currentPair!!.first, currentPair!!.second) }
            pendingCallbacks.clear()
        }
    }

    /**
     * 注册回调，保证在 pair 初始化后执行
     */
    fun whenPairReady(callback: (DramaRecord, String) -> Unit) {
        // If the pair already exists the callback runs immediately on the caller's thread;
        // otherwise it waits for setCurrentPair.
        synchronized(lock) {
            currentPair?.let {
                callback(it.first, it.second)
            } ?: pendingCallbacks.add(callback)
        }
    }

    /**
     * Only tagType 0 shows a tip. The text is set right away on the calling thread, while the
     * background, colour and visibility are applied later through TaskRunner.post.
     */
    fun bindTagText(tvTypeTip: TextView, tagType: Int, tagText: String) {
        if (tagType == 0) {
            tvTypeTip.text = tagText
            // The first decoded string equal to tagText picks one of four styles; any other text
            // falls through to the default style.
            when (tagText) {
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> TaskRunner.post {
                    showTip1(tvTypeTip)
                }
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> TaskRunner.post {
                    showTip2(tvTypeTip)
                }
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> TaskRunner.post {
                    showTip3(tvTypeTip)
                }
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> TaskRunner.post {
                    showTip4(tvTypeTip)
                }
                else -> TaskRunner.post {
                    showDefaultTip(tvTypeTip)
                }
            }
        } else {
            // Any non-zero tagType hides the tip without changing its text.
            TaskRunner.post {
                hideTip(tvTypeTip)
            }
        }
    }

    /**
     * Same shape as showTip1..4: drawable background, parsed text colour, then made visible.
     */
    private fun showDefaultTip(tvTypeTip: TextView) {
        tvTypeTip.background = AppCompatResources.getDrawable(
            AppContext.getContext(),
            R.drawable.drama_type_tip_bg_default
        )
        tvTypeTip.setTextColor(Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
        tvTypeTip.visibility = View.VISIBLE
    }

    /**
     * 根据 rankIndex 展示角标
     * @param tvNoBadge View 角标
     * @param rankIndex Int 0开始
     */
    fun showBadgeByRank(tvNoBadge: View, rankIndex: Int) {
        // rankIndex 0, 1 and 2 show the first three badges; any other value, including negatives,
        // hides the view, e.g. 3 -> GONE.
        when (rankIndex) {
            0 -> TaskRunner.post {
                showNo1Badge(tvNoBadge)
            }
            1 -> TaskRunner.post {
                showNo2Badge(tvNoBadge)
            }
            2 -> TaskRunner.post {
                showNo3Badge(tvNoBadge)
            }
            else -> TaskRunner.post {
                hideBadge(tvNoBadge)
            }
        }
    }

    /**
     * Style for the first matched tag text in bindTagText.
     */
    private fun showTip1(tvTypeTip: TextView) {
        tvTypeTip.background = AppCompatResources.getDrawable(
            AppContext.getContext(),
            R.drawable.drama_type_tip_bg_1
        )
        tvTypeTip.setTextColor(Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
        tvTypeTip.visibility = View.VISIBLE
    }

    private fun showTip2(tvTypeTip: TextView) {
        tvTypeTip.background = AppCompatResources.getDrawable(
            AppContext.getContext(),
            R.drawable.drama_type_tip_bg_2
        )
        tvTypeTip.setTextColor(Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
        tvTypeTip.visibility = View.VISIBLE
    }

    private fun showTip3(tvTypeTip: TextView) {
        tvTypeTip.background = AppCompatResources.getDrawable(
            AppContext.getContext(),
            R.drawable.drama_type_tip_bg_3
        )
        tvTypeTip.setTextColor(Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
        tvTypeTip.visibility = View.VISIBLE
    }

    private fun showTip4(tvTypeTip: TextView) {
        tvTypeTip.background = AppCompatResources.getDrawable(
            AppContext.getContext(),
            R.drawable.drama_type_tip_bg_4
        )
        tvTypeTip.setTextColor(Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
        tvTypeTip.visibility = View.VISIBLE
    }

    private fun hideTip(tvTypeTip: TextView) {
        tvTypeTip.visibility = View.GONE
    }

    // 角标设置逻辑
    private fun showNo1Badge(tvNoBadge: View) {
        tvNoBadge.visibility = View.VISIBLE
        tvNoBadge.background = AppCompatResources.getDrawable(
            AppContext.getContext(),
            R.drawable.drama_no1_bg
        )
    }
    private fun showNo2Badge(tvNoBadge: View) {
        tvNoBadge.visibility = View.VISIBLE
        tvNoBadge.background = AppCompatResources.getDrawable(
            AppContext.getContext(),
            R.drawable.drama_no2_bg
        )
    }
    private fun showNo3Badge(tvNoBadge: View) {
        tvNoBadge.visibility = View.VISIBLE
        tvNoBadge.background = AppCompatResources.getDrawable(
            AppContext.getContext(),
            R.drawable.drama_no3_bg
        )
    }
    private fun hideBadge(tvNoBadge: View) {
        tvNoBadge.visibility = View.GONE
    }

    /**
     * A dramaSourceType of 1 builds a gzdpDrama record; every other value builds a ksDrama record
     * with dramaSourceType 2.
     */
    fun convertToDrama(dramaSourceType: Int, recommendDrama: UserDataResponse.ConfigInfo.RecommendDrama): DramaRecord {
        val drama = DramaRecord()
        if (dramaSourceType == 1) {
            val dramaInfo = DramaInfo().apply {
                // An id that fails Long parsing becomes 0 instead of throwing.
                dramaId = try {
                    (recommendDrama.id ?: StringDecoder.decode(byteArrayOf(), byteArrayOf())).toLong()
                } catch (e: NumberFormatException) {
                    0L
                }
                coverImage = recommendDrama.coverUrl
                title = recommendDrama.dramaName
                description = recommendDrama.recommendation
            }
            drama.apply {
                this.dramaSourceType = 1
                gzdpDrama = dramaInfo
                this.heatNum = recommendDrama.heatNum
                // A zero heat is replaced by one derived from the name's hash, so the same name
                // always gets the same heat.
                if (this.heatNum == 0L) {
                    this.heatNum = DramaRecord.hashToHeatNum(recommendDrama.dramaName.hashCode())
                }
            }
        } else {
            val detailInfo = DramaDetail.DetailInfo().apply {
                // Same id parsing and 0 fallback as the source-1 branch.
                dramaId = try { (recommendDrama.id ?: StringDecoder.decode(byteArrayOf(), byteArrayOf())).toLong() } catch (e: NumberFormatException) { 0L }
                coverImage = recommendDrama.coverUrl
                title = recommendDrama.dramaName
                recommendation = recommendDrama.recommendation
            }
            drama.apply {
                this.dramaSourceType = 2
                ksDrama = DramaDetail().apply {
                    this.drama = detailInfo
                }
                this.heatNum = recommendDrama.heatNum
                if (this.heatNum == 0L) {
                    // A null title hashes as 0 here.
                    this.heatNum = DramaRecord.hashToHeatNum(detailInfo.title?.hashCode() ?: 0)
                }
            }
        }
        return drama
    }

    /**
     * One record per entry, in input order; an empty input gives an empty list.
     */
    fun convertDramaList(dramaSourceType: Int, dramaList: List<UserDataResponse.ConfigInfo.RecommendDrama>): List<DramaRecord> {
        val results = mutableListOf<DramaRecord>()
        for (recommendDrama in dramaList) {
            results.add(convertToDrama(dramaSourceType, recommendDrama))
        }
        return results
    }

    /**
     * 补齐 originList 比 searchIds 缺少的剧，追加到列表末尾
     */
    fun fetchUpDpDramaAtTheEnd(searchIds: List<String>, originList: List<DramaRecord>, addType: Int = 3, callback: ((datas: List<DramaRecord>) -> Unit)?) {
        // Number of missing entries, e.g. 5 searchIds and 3 records -> 2; never negative.
        val upNum = (searchIds.size - originList.size).coerceAtLeast(0)
        // Nothing is missing, so the original list is passed back synchronously with no request.
        if (upNum <= 0) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            callback?.invoke(originList)
            return
        }
        // The callback receives a new list: a copy of originList plus appended fill dramas. Only
        // the first group of the response is used.
        DataCenter.getInstance().requestAllDramaListByFirstHeatType { result ->
            var fetchUpTotal = 0
            val resultList = originList.toMutableList()
            val dramaList = if (result.isNotEmpty()) result[0].dramaList ?: emptyList() else emptyList()
            if (dramaList.isNotEmpty()) {
                var i = 0
                // i counts positions in dramaList, skipped ones included. For example, with
                // addType 1, [A,B,C,D] none in searchIds and upNum 2, B and D are appended. An
                // addType other than 1–3 appends nothing.
                when (addType) {
                    1 -> {
                        // 只取奇数位
                        for (drama in dramaList) {
                            // Dramas whose id is already among searchIds are skipped, so fill
                            // never duplicates a searched drama.
                            if (i % 2 != 0) {
                                if (!searchIds.contains(drama.dramaId.toString())) {
                                    fetchUpTotal++
                                    resultList.add(drama)
                                }
                            }
                            i++
                            if (fetchUpTotal >= upNum) {
                                break
                            }
                        }
                    }
                    2 -> {
                        // 只取偶数位
                        for (drama in dramaList) {
                            if (i % 2 == 0) {
                                if (!searchIds.contains(drama.dramaId.toString())) {
                                    fetchUpTotal++
                                    resultList.add(drama)
                                }
                            }
                            i++
                            if (fetchUpTotal >= upNum) {
                                break
                            }
                        }
                    }
                    // Takes candidates in list order until upNum are added or the list ends, so
                    // fewer than upNum may be appended.
                    3 -> {
                        // 取所有位置(未出现过的)
                        for (drama in dramaList) {
                            if (!searchIds.contains(drama.dramaId.toString())) {
                                fetchUpTotal++
                                resultList.add(drama)
                            }
                            i++
                            if (fetchUpTotal >= upNum) {
                                break
                            }
                        }
                    }
                }
            }
            callback?.invoke(resultList)
        }
    }

    /**
     * 补齐 originList 比 searchIds 缺少的剧，插入到其在 searchIds 中的位置
     */
    fun fetchUpDpDramaByIndex(searchIds: List<String>, originList: List<DramaRecord>, callback: ((datas: List<DramaRecord>) -> Unit)?) {
        // Same missing count and early return as fetchUpDpDramaAtTheEnd.
        val upNum = (searchIds.size - originList.size).coerceAtLeast(0)
        if (upNum <= 0) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            callback?.invoke(originList)
            return
        }
        // Copied before the request; the insert positions are computed against this copy.
        val resultList = originList.toMutableList()
        DataCenter.getInstance().requestAllDramaListByFirstHeatType { result ->
            val insertIndexList = mutableListOf<Int>()
            // Records each searchIds index with no matching gzdpDrama id; records without
            // gzdpDrama compare as id 0.
            searchIds.forEachIndexed { index, sds ->
                if (resultList.find { (it?.gzdpDrama?.dramaId ?: 0L).toString() == sds } == null) {
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + index + StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    insertIndexList.add(index)
                } else {
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + index + StringDecoder.decode(byteArrayOf(), byteArrayOf())
                }
            }
            // The number of inserts follows insertIndexList, not upNum.
            val dramaList = if (result.isNotEmpty()) result[0].dramaList ?: emptyList() else emptyList()
            if (dramaList.isNotEmpty() && insertIndexList.size > 0) {
                var fetchUpTotal = 0
                for (drama in dramaList) {
                    val sds = drama.dramaId.toString()
                    if (!searchIds.contains(sds)) {
                        // Indexes are ascending, so each insert lands at its final position. For
                        // example, searchIds [a,b,c,d] with records a,c gives indexes 1,3: X goes
                        // in at 1 -> [a,X,c], then Y at 3 -> [a,X,c,Y]. add(index, …) needs each
                        // index to be at most the list's current size.
                        resultList.add(insertIndexList[fetchUpTotal], drama)
                        fetchUpTotal++
                    }
                    if (fetchUpTotal >= insertIndexList.size) {
                        break
                    }
                }
            }
            // Receives the copy with whatever inserts were made, even when the response is empty.
            callback?.invoke(resultList)
        }
    }
}
