/*
 * Keeps a single app-wide picker that watches the high-value cache pool, chooses one
 * price-eligible cache at a time and hands it to the caller through listeners, with all timers on
 * the main-thread handler. startScanRedPacked registers a pool callback and runs a first scan;
 * checkScanRedPacked drops pending entries that left the pool and queues at most one new entry,
 * marking it shown. A scan that queues an entry sets scanInFlight until the caller runs the
 * completion lambda given to adLoadedListener, which schedules the next scan in 10 seconds. pause,
 * resume and stop gate later scans, and hasNextCandidate consumes the queue.
 */
package com.syvetor.drama.play

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.syvetor.basis.componentprovider.config.LoadCallback
import com.syvetor.basis.componentprovider.toggle.bean.LoadRequest
import com.syvetor.basis.componentprovider.toggle.bean.ValidCache
import com.syvetor.basis.utils.AppContext
import com.syvetor.drama.a.AHighEcpmDramaA
import com.syvetor.drama.a.AHighEcpmPool
import com.syvetor.drama.a.AdLoader2
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.vipgift.StringDecoder
import unnamed.PriceThresholdChecker

class RadarRedPacketsCenter {

    /**
     * Receives the pendingCandidates set itself rather than a copy, so later queue changes are
     * visible through the reference the listener keeps.
     */
    var candidatesListener: ((Set<ValidCache>) -> Unit)? = null
    /**
     * The third argument must be invoked when the caller is done; until then scanInFlight stays
     * true and every scan returns early, unless stop or startScanRedPacked clears the flag.
     */
    var adLoadedListener: ((Boolean, ValidCache, () -> Unit) -> Unit)? = null
    /**
     * Fires on every scan that gets past the pause and in-flight checks, so the same unshown entry
     * can be reported again until it is queued and added to shownCandidates.
     */
    var onCandidateSelected: ((ValidCache) -> Unit)? = null

    /** 当前已经在 UI 展示过的红包缓存，避免重复展示 */
    private val shownCandidates = sortedSetOf<ValidCache>()

    /** 暂停状态标志，暂停后暂不再调度下一轮匹配 */
    private var paused = false

    /**
     * One loader is shared by every startWatchBigVideo call, and each call replaces its listener.
     */
    private val adLoader = AdLoader2(LoadRequest().apply {
        context = AppContext.getContext()
        style = StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        )
    })

    /** 是否正在进行一次匹配分配流程（展示或加载广告中） */
    private var scanInFlight = false

    /**
     * 已加入待选的红包缓存队列（有序集合），
     * hasNextCandidate 时从队首取出。
     */
    private val pendingCandidates = sortedSetOf<ValidCache>()

    /** 池回调，保留引用以便在 stop 时注销 */
    private var poolListener: ((AHighEcpmDramaA) -> Unit)? = null

    private val scheduledScanning: Handler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Kept as one instance so removeCallbacks can cancel exactly this pending scan.
     */
    private val scheduledScanningRunnable: Runnable by lazy {
        Runnable {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            checkScanRedPacked()
        }
    }

    /** 判断某个 id 是否已经在待选集合中 */
    private fun hasPendingId(id: String): Boolean {
        return pendingCandidates.any { it.id == id }
    }

    /** 判断某个 id 是否已经展示过 */
    private fun hasShownId(id: String): Boolean {
        return shownCandidates.any { it.id == id }
    }

    /**
     * autoScan is only forwarded to adLoadedListener and does not change the selection.
     */
    fun checkScanRedPacked(autoScan: Boolean = false) {
        // Drops any queued timed scan so a direct call and the timer do not both run.
        scheduledScanning.removeCallbacks(scheduledScanningRunnable)

        //暂停状态下暂不触发新一轮加载/匹配
        if (paused) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            return
        }

        if(scanInFlight){
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            return
        }

        val validRedPacketDramas = AHighEcpmPool.instance.getValidCaches()
        if (validRedPacketDramas.isNotEmpty()) {
            // 若存在从未展示过的缓存，将第一个回调给 onCandidateSelected
            for (validCache in validRedPacketDramas) {
                val id = validCache.id
                if (hasShownId(id)) continue
                onCandidateSelected?.invoke(validCache)
                break
            }

            //按最新 validCaches 清理已失效的 pendingCandidates
            StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ) + validRedPacketDramas
            // Pending entries are matched to the pool by id: with pending {A, B} and pool {B, C},
            // A is removed and B stays.
            val stalePending = sortedSetOf<ValidCache>()
            for (pc in pendingCandidates) {
                var found = false
                for (v in validRedPacketDramas) {
                    if (v.id == pc.id) {
                        found = true
                        break
                    }
                }
                if (!found) stalePending.add(pc)
            }
            pendingCandidates.removeAll(stalePending)

            StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ) + pendingCandidates
            // 取第一个不在待选队列、且满足价格阈值的缓存加入待选，并通知 adLoadedListener
            StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            )
            for (validCache in validRedPacketDramas) {
                val id = validCache.id
                // Entries already queued are skipped, and the listener is told the queue again.
                if (hasPendingId(id)) {
                    candidatesListener?.invoke(pendingCandidates)
                    continue
                }

                StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ) + validCache.price

                // Stops at the first pool entry whose price is not above the head of the queue:
                // with a head priced 50, an entry at 30 ends the loop, while one at 80 goes on to
                // the threshold check.
                if (pendingCandidates.isNotEmpty() && pendingCandidates.first().price >= validCache.price) {
                    StringDecoder.decode(
                        byteArrayOf(),
                        byteArrayOf()
                    )
                    break
                }

                // Without config nothing passes, so no entry is queued and the scan ends at the
                // final notification.
                val highEcpmConfig = DataCenter.instance.getDramaIndexByCache()
                if (highEcpmConfig != null && PriceThresholdChecker.isEligible(
                        highEcpmConfig.highEcpmJudgeList,
                        highEcpmConfig.highEcpmComparePre,
                        validCache.price.toString()
                    )
                ) {
                    StringDecoder.decode(
                        byteArrayOf(),
                        byteArrayOf()
                    ) + validCache.price
                    pendingCandidates.add(validCache)
                    // Marking it shown here keeps onCandidateSelected from offering it on later
                    // scans.
                    shownCandidates.add(validCache)
                    StringDecoder.decode(
                        byteArrayOf(),
                        byteArrayOf()
                    ) + pendingCandidates
                    candidatesListener?.invoke(pendingCandidates)

                    // 调用方处理完毕回调后，10 秒后再触发下一轮扫描
                    scanInFlight = true
                    adLoadedListener?.invoke(autoScan, validCache) {
                        scanInFlight = false
                        scheduledScanning.removeCallbacks(scheduledScanningRunnable)
                        scheduledScanning.postDelayed(scheduledScanningRunnable, 10_000L)
                    }
                    // Returning skips the final notification, since the listener was already told
                    // about the new queue.
                    return
                }
            }
        } else {
            // 没有可用缓存，清空待选队列
            pendingCandidates.clear()
        }

        candidatesListener?.invoke(pendingCandidates)
    }

    /** 触发定时扫描，并更新下次定时扫描的调度 */
    private fun scheduleScan() {
        // The scan runs before the 60-second timer is posted, so a completion lambda invoked
        // synchronously inside the scan has its 10-second timer replaced by this one. The runnable
        // does not reschedule itself, so this timer fires once.
        checkScanRedPacked()
        scheduledScanning.removeCallbacks(scheduledScanningRunnable)
        scheduledScanning.postDelayed(scheduledScanningRunnable, scanDelayMillis)
    }

    companion object {
        private const val scanDelayMillis = 60 * 1000L
        /**
         * The default lazy delegate is synchronized, so every caller gets the same instance.
         */
        private val INSTANCE by lazy { RadarRedPacketsCenter() }
        val instance: RadarRedPacketsCenter
            get() = INSTANCE

        @JvmField
        val logTag: String = StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        )
    }

    fun startWatchBigVideo(
        activity: Activity,
        selectedCache: ValidCache,
        page: Int,
        pageSize: Int,
        callback: (String?) -> Unit
    ) {
        // Ad loaded shows the ad and rescans, a failure reports null, and closing the ad fetches a
        // URL with a page size of 0 raised to 1.
        adLoader.setAdListener(object : LoadCallback() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                adLoader.showAdWithTip(activity, StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ))
                checkScanRedPacked()
            }

            override fun onAdFailed(p0: String?) {
                super.onAdFailed(p0)
                callback(null)
            }

            override fun onAdClosed() {
                super.onAdClosed()
                DataCenter.instance.fetchDefaultDramaUrl(
                    page,
                    if (pageSize == 0) 1 else pageSize,
                    1
                ) { url -> callback(url) }
            }
        })

        adLoader.loadAd()
    }

    /**
     * 暂停红包雷达扫描调度，不注销池监听。
     */
    fun pause() {
        StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        )
        // Only blocks scans; the pool callback and any posted timers stay, and when they fire they
        // return at the paused check.
        paused = true
    }

    /**
     * 完全停止消费并释放池监听器，与 [startScanRedPacked] 配对使用。
     */
    fun stop() {
        poolListener?.let { AHighEcpmPool.instance.removeCallback(it) }
        // Clears every pending post on this handler, including the delayed resume lambda that
        // removeCallbacks with the runnable cannot reach.
        scheduledScanning.removeCallbacksAndMessages(null)
        paused = false
        scanInFlight = false
    }

    fun startScanRedPacked() {
        // The lambda is created once and reused so removeCallback in stop is given the same
        // reference that was added.
        if (poolListener == null) {
            poolListener = { _ ->
                checkScanRedPacked()
            }
        }
        poolListener?.let { AHighEcpmPool.instance.addCallback(it) }
        scanInFlight = false
        scheduleScan()

        //触发强制load一次
        AHighEcpmPool.instance.loadAll()
    }

    /**
     * 判断是否存在下一个可选的候选缓存：待选队列非空时取出队首并返回 true，
     * 队列为空时再检查有效缓存是否满足价格阈值。
     */
    fun hasNextCandidate(): Boolean {
        val validCaches = AHighEcpmPool.instance.getValidCaches()
        //清理已经失效的缓存
        if (validCaches.isNotEmpty()) {
            val stalePending = sortedSetOf<ValidCache>()
            for (pending in pendingCandidates) {
                // Pending entries are pruned only when the pool is non-empty; with an empty pool
                // they are kept and can still be polled.
                if (!validCaches.any { it.id == pending.id }) stalePending.add(pending)
            }
            pendingCandidates.removeAll(stalePending)
        }

        if (pendingCandidates.isNotEmpty()) {
            // Consumes the head of the queue, so each true result from this branch uses up one
            // pending entry.
            pendingCandidates.pollFirst()
            return true
        }

        if (validCaches.isNotEmpty()) {
            // Returns true for the first pool entry that passes the threshold without queueing it,
            // so repeated calls keep returning true for the same entry.
            for (first in validCaches) {
                val highEcpmConfig = DataCenter.instance.getDramaIndexByCache()
                if (highEcpmConfig != null && PriceThresholdChecker.isEligible(
                        highEcpmConfig.highEcpmJudgeList,
                        highEcpmConfig.highEcpmComparePre,
                        first.price.toString()
                    )
                ) {
                    return true
                }
            }
            return false
        }
        return false
    }

    /**
     * 恢复红包雷达扫描，10 秒后触发一次 checkScanRedPacked。
     */
    fun resume() {
        StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        )
        paused = false
        // 延迟 10 秒再恢复
        scheduledScanning.postDelayed({
            resumeScanAfterDelay()
        }, 10_000L)
    }

    private fun resumeScanAfterDelay() {
        checkScanRedPacked()
    }
}
