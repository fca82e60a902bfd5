/*
 * Runs a price comparison between several ad loaders for one request and shows the winner.
 * loadItems starts one AdLoader2 per key in a CompareTask's prices map and records each one as a
 * WAITING CompareItem in itemsByTask. Each loader's onFinish or onNoData calls dispatchResult,
 * which marks the item SUCCESS or FAIL. Once no item is still WAITING, dispatchResult asks
 * pickBestItem for a winner and notifies the task's listener of finish or fallback. showCompare
 * picks the winner again and shows it, removeTask drops the task's items so late results are
 * ignored, and other loader callbacks go straight to the task's listener.
 */
package com.syvetor.drama.a

import android.app.Activity
import android.text.TextUtils
import com.syvetor.basis.componentprovider.config.LoadCallback
import com.syvetor.basis.componentprovider.toggle.bean.LoadError
import com.syvetor.basis.componentprovider.toggle.bean.LoadRequest
import com.syvetor.basis.componentprovider.toggle.bean.PriceInfo
import com.syvetor.drama.util.NumberUtils
import com.syvetor.vipgift.StringDecoder
import unnamed.TaskRunner
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A single shared instance is reached through instance, and the private constructor keeps every
 * task in one itemsByTask map.
 */
class ACompareLoadCenter private constructor() {
    /**
     * Per-task list of competitors. Concurrent collections let the map and lists be read and
     * written from different threads without external locking. As declared, CompareTask keys
     * compare by identity unless a subclass overrides equals, so each task object owns its own
     * list.
     */
    private val itemsByTask = ConcurrentHashMap<CompareTask, CopyOnWriteArrayList<CompareItem>>()

    /**
     * Records one loader's outcome and, when it was the last outstanding one, settles the task.
     * The reporting item is found by equality with item.loader.
     */
    private fun dispatchResult(key: String, task: CompareTask, value: AdLoader2) {
        // A task absent from the map was removed through removeTask or never registered, so its
        // late results are dropped here.
        if (!itemsByTask.containsKey(task)) {
            return
        }
        val adItems: CopyOnWriteArrayList<CompareItem>? = itemsByTask[task]
        val adInfo: PriceInfo = value.adInfo
        var logMsg = ""
        val isSuccess: Boolean
        // An empty or null tag on the loader's PriceInfo counts as a failed load, even when the
        // loader reported onFinish.
        if (TextUtils.isEmpty(adInfo.tag)) {
            isSuccess = false
            logMsg = "${StringDecoder.decode(byteArrayOf(), byteArrayOf()) }${key}"
        } else {
            isSuccess = true
            logMsg = "${StringDecoder.decode(byteArrayOf(), byteArrayOf()) }${key}${StringDecoder.decode(byteArrayOf(), byteArrayOf()) }${adInfo.price}"
        }
        adItems?.let { adItems ->
            var isNeedReturn = true
            // A single pass marks the reporting item and checks whether any other item is still
            // WAITING. Example: with a and b both WAITING, a finishing leaves b WAITING, so
            // isNeedReturn turns false and nothing is notified. When b finishes next, it finds no
            // WAITING peer and settles the task.
            for (item in adItems) {
                if (value == item.loader) {
                    // 当前完成即赋值
                    item.type = if (isSuccess) CompareItem.Type.SUCCESS else CompareItem.Type.FAIL
                } else if (item.type == CompareItem.Type.WAITING) {
                    isNeedReturn = false
                }
            }

            // Every competitor has now reported. A winner exists only if at least one item
            // succeeded; otherwise the listener gets onNoData through notifyFallback. Both
            // notifications go through TaskRunner.post rather than calling the listener inline.
            if (isNeedReturn) {
                logMsg = "${StringDecoder.decode(byteArrayOf(), byteArrayOf()) }${task.prices}"
                val bestItem: AdLoader2? = pickBestItem(task)
                if (bestItem != null) {
                    logMsg = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    logMsg = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    TaskRunner.post { notifyFinish(task) }
                } else {
                    logMsg = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    logMsg = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    TaskRunner.post { notifyFallback(task) }
                }
            } else {
                logMsg = "${StringDecoder.decode(byteArrayOf(), byteArrayOf()) }${task.prices}"
            }
        }
    }

    /**
     * Chooses, among SUCCESS items with a non-empty tag, the highest price weighted by
     * NumberUtils.multiplyDouble(price, value). Items are scanned in list order, and a later item
     * replaces the current best only when strictly higher, so ties keep the earlier one. Example:
     * a priced 10.0 with value 1.0 and b priced 8.0 with value 1.5, if multiplyDouble returns the
     * product, give 10.0 and 12.0, so b wins. isNeedShow changes only which log text is built.
     * Returns null when nothing qualifies.
     */
    private fun pickBestItem(task: CompareTask, isNeedShow: Boolean = false): AdLoader2? {
        var logMsg: String
        logMsg = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        if (isNeedShow) {
            logMsg = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        } else {
            logMsg = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
        logMsg = "${StringDecoder.decode(byteArrayOf(), byteArrayOf()) }${task.prices}"
        var result: CompareItem? = null
        val loaders: CopyOnWriteArrayList<CompareItem>? = itemsByTask[task]
        if (itemsByTask.containsKey(task) && loaders != null) {
            for (loader in loaders) {
                logMsg = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                val adLoader: AdLoader2? = loader.loader
                val adItem2: PriceInfo? =
                    if (loader.type == CompareItem.Type.SUCCESS && adLoader != null) adLoader.adInfo else null
                if (adItem2 != null && !TextUtils.isEmpty(adItem2.tag)) {
                    logMsg =
                        "${StringDecoder.decode(byteArrayOf(), byteArrayOf())}${loader.name}${StringDecoder.decode(byteArrayOf(), byteArrayOf())}${adItem2?.price}${StringDecoder.decode(byteArrayOf(), byteArrayOf())}${loader.value}" + "」"
                    if (result == null) {
                        logMsg =
                            "${StringDecoder.decode(byteArrayOf(), byteArrayOf())}${loader.name}${StringDecoder.decode(byteArrayOf(), byteArrayOf())}${adItem2?.price}${StringDecoder.decode(byteArrayOf(), byteArrayOf())}${loader.value}" + "」"
                        result = loader
                    } else {
                        val finalItem2: PriceInfo? = result.loader?.adInfo
                        val finalPrice: Double? = finalItem2?.price
                        val price: Double? = adItem2?.price
                        // If either price is null the comparison is skipped and the current best
                        // stays.
                        if (finalPrice != null && price != null) {
                            logMsg = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                            val finalAdItemResultPrice = NumberUtils.multiplyDouble(finalPrice, result.value)
                            logMsg =
                                "${StringDecoder.decode(byteArrayOf(), byteArrayOf()) }${result.name}${StringDecoder.decode(byteArrayOf(), byteArrayOf()) }${finalItem2?.price }${StringDecoder.decode(byteArrayOf(), byteArrayOf()) }${result.value }${StringDecoder.decode(byteArrayOf(), byteArrayOf()) }$finalAdItemResultPrice" + ""
                            val curAdItemResultPrice = NumberUtils.multiplyDouble(price, loader.value)
                            logMsg =
                                "${StringDecoder.decode(byteArrayOf(), byteArrayOf())}${loader.name }${StringDecoder.decode(byteArrayOf(), byteArrayOf()) }${adItem2.price }${StringDecoder.decode(byteArrayOf(), byteArrayOf()) }${loader.value }${StringDecoder.decode(byteArrayOf(), byteArrayOf()) }$curAdItemResultPrice" + ""
                            if (curAdItemResultPrice > finalAdItemResultPrice) {
                                logMsg = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                logMsg = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                logMsg =
                                    "${StringDecoder.decode(byteArrayOf(), byteArrayOf()) }${loader.name}${StringDecoder.decode(byteArrayOf(), byteArrayOf()) }${adItem2.price}${StringDecoder.decode(byteArrayOf(), byteArrayOf()) }${loader.value}" + ""
                                result = loader
                            } else {
                                logMsg = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                logMsg = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                logMsg =
                                    "${StringDecoder.decode(byteArrayOf(), byteArrayOf()) }${result.name }${StringDecoder.decode(byteArrayOf(), byteArrayOf()) }${finalItem2?.price }${StringDecoder.decode(byteArrayOf(), byteArrayOf()) }${result.value}" + ""
                            }
                        }
                    }
                }
            }
        }
        if (result == null) {
            logMsg = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        } else {
            logMsg =
                "${StringDecoder.decode(byteArrayOf(), byteArrayOf()) }${result.name }${StringDecoder.decode(byteArrayOf(), byteArrayOf()) }${result.loader?.adInfo?.price}" + "」"
        }
        if (isNeedShow) {
            logMsg = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        } else {
            logMsg = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
        logMsg = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        return result?.loader
    }

    /**
     * Loads and shows a single key directly through showIfAllowed, outside any comparison. Nothing
     * is added to itemsByTask and no listener is set, so dispatchResult never sees this loader.
     */
    fun startLoad(key: String, activity: Activity) {
        val request = LoadRequest()
        request.activity = activity
        request.key = key
        val loadView = AdLoader2(request)
        loadView.showIfAllowed()
    }

    /**
     * 移除任务
     *
     * @param task 具体任务对象
     */
    fun removeTask(task: CompareTask) {
        // After removal, dispatchResult ignores this task's later results and pickBestItem finds
        // no items, so a following showCompare reports an error.
        itemsByTask.remove(task)
    }

    /**
     * Starts every competitor for the task. A null prices map starts nothing and sends no
     * callback, while an empty map posts notifyNoData. Calling it again with the same task appends
     * new items to the existing list, so the earlier items also take part in the comparison.
     */
    fun loadItems(task: CompareTask) {
        var logMsg: String

        if (task.prices != null && task.prices!!.isEmpty()) {
            TaskRunner.post{ notifyNoData(task) }
            return
        }
        if (task.prices != null) {
            val entries = task.prices!!.entries
            for ((key, doubleValue) in entries) {
                val request = LoadRequest()
                request.activity = task.activity
                request.key = key
                val loader: AdLoader2 = AdLoader2(request)
                // Only onFinish and onNoData feed the comparison. Every other event, such as
                // onShow or onError from any competitor, is forwarded unchanged to the task's
                // listener, while the listener's onFinish and onNoData come only from the settled
                // comparison.
                loader.setAdListener(object : LoadCallback() {
                    override fun onStart() {
                        super.onStart()
                        task.listener?.onStart()
                    }

                    override fun onShow() {
                        super.onShow()
                        task.listener?.onShow()
                    }

                    override fun onFinish() {
                        super.onFinish()
                        var logMsg: String
                        logMsg = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        logMsg =
                            "${StringDecoder.decode(byteArrayOf(), byteArrayOf()) }${key}${StringDecoder.decode(byteArrayOf(), byteArrayOf()) }${doubleValue}"
                        // key and loader are captured per loop iteration, so each callback reports
                        // its own competitor.
                        dispatchResult(key, task, loader)
                    }

                    override fun onClick() {
                        super.onClick()
                        task.listener?.onClick()
                    }

                    override fun onNoData(msg: String?) {
                        super.onNoData(msg)
                        var logMsg: String
                        logMsg = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        logMsg =
                            "${StringDecoder.decode(byteArrayOf(), byteArrayOf()) }${key}${StringDecoder.decode(byteArrayOf(), byteArrayOf()) }${doubleValue}"
                        // Routed through dispatchResult like onFinish, and the tag check there
                        // decides success or failure. An item leaves WAITING only through these
                        // two callbacks.
                        dispatchResult(key, task, loader)
                    }

                    override fun onReward() {
                        super.onReward()
                        task.listener?.onReward()
                    }

                    override fun onDismiss() {
                        super.onDismiss()
                        task.listener?.onDismiss()
                    }

                    override fun onImpression() {
                        super.onImpression()
                        task.listener?.onImpression()
                    }

                    override fun onSkip() {
                        super.onSkip()
                        task.listener?.onSkip()
                    }

                    override fun onClose() {
                        super.onClose()
                        task.listener?.onClose()
                    }

                    override fun onError(error: LoadError?) {
                        super.onError(error)
                        task.listener?.onError(error)
                    }
                })
                // Reuses the task's existing list if there is one, else a fresh one, which the put
                // below registers.
                var adItems: CopyOnWriteArrayList<CompareItem>? = CopyOnWriteArrayList()
                if (itemsByTask.containsKey(task)) {
                    adItems = itemsByTask[task]
                }
                if (adItems != null) {
                    val item = CompareItem()
                    item.type = CompareItem.Type.WAITING
                    item.loader = loader
                    item.name = key
                    item.value = doubleValue
                    adItems.add(item)
                    // The item is registered before loadAd runs, so a completion reported during
                    // loadAd itself still finds its task and item in dispatchResult.
                    itemsByTask[task] = adItems
                }
                logMsg = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                logMsg = "${StringDecoder.decode(byteArrayOf(), byteArrayOf()) }${key}"
                loader.loadAd()
            }
        }
    }

    /**
     * Shows the current best without waiting for pending loaders, considering only items already
     * marked SUCCESS at call time. With no winner, notifyError is posted. The ad is shown on
     * task.activity, which CompareTask declares nullable.
     */
    fun showCompare(task: CompareTask) {
        val loader = pickBestItem(task, true)
        if (loader !=  null) {
            loader.showAd(task.activity)
        } else {
            TaskRunner.post{ notifyError(task) }
        }
    }

    /**
     * Caller-filled input for loadItems. It also serves as the key in itemsByTask, so the same
     * instance must be passed to showCompare and removeTask.
     */
    open class CompareTask {
        var activity: Activity? = null

        /**
         * key->value(竞价配置的key->加权倍数)
         */
        var prices: Map<String, Double>? = null

        /**
         * 其他回调
         */
        var listener: LoadCallback? = null
    }

    /**
     * One competitor's state: its loader, its config key, its weight and its progress.
     */
    private open class CompareItem {
        /**
         * Serves only as a holder for the Int status constants that type takes. type starts at 0,
         * which matches none of them until loadItems sets WAITING.
         */
        internal annotation class Type {
            companion object {
                /** 开始请求  */
                const val WAITING: Int = 1

                /** 请求成功  */
                const val SUCCESS: Int = 2

                /** 请求失败  */
                const val FAIL: Int = 3
            }
        }

        /** 当前竞价类型同状态[Type]  */
        var type: Int = 0

        /** 加载器  */
        var loader: AdLoader2? = null

        /**
         * 竞价对应的广告名称
         */
        var name: String? = null

        /**
         * 加权倍数（默认为1）
         */
        var value: Double = 1.0
    }

    /**
     * Holds the shared instance and the listener notifications, which dispatchResult, loadItems
     * and showCompare run through TaskRunner.post.
     */
    companion object {
        @JvmField
        val TAG: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        /**
         * Kotlin's default lazy is synchronized, so concurrent first accesses of instance get the
         * same object.
         */
        private val instanceLazy = lazy { ACompareLoadCenter() }
        // 通过这种方式，可以在第一次访问 instance 时自动创建实例
        val instance: ACompareLoadCenter
            get() = instanceLazy.value

        private fun notifyFinish(task: CompareTask) {
            task.listener?.onFinish()
        }

        /**
         * notifyFallback and notifyNoData both report through onNoData. The first is used when
         * every competitor failed, the second when the prices map is empty.
         */
        private fun notifyFallback(task: CompareTask) {
            task.listener?.onNoData(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }

        private fun notifyError(task: CompareTask) {
            // The error code -1 marks that showCompare found no winner to show.
            task.listener?.onError(LoadError(-1, StringDecoder.decode(byteArrayOf(), byteArrayOf())))
        }

        private fun notifyNoData(task: CompareTask) {
            task.listener?.onNoData(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
    }
}
