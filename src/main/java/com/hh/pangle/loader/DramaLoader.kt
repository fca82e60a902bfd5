/*
 * Fetches short-drama data from the DPSdk factory, converts each DPDrama into a DramaInfo, and
 * builds drama detail widgets behind the DpWidgetData interface. Single-drama and id-list requests
 * each have their own main-looper Handler and a retry counter held by the loader. On error they
 * post another request 200 ms later until the counter reaches 3, then report null or an empty
 * list. The full catalogue is gathered by requesting pages in turn until one comes back empty.
 * Converted DramaInfo objects keep the source DPDrama, which createDramaDetailWidget later casts
 * back to build the widget.
 */
package com.hh.pangle.loader

import android.os.Handler
import android.os.Looper
import android.view.View
import com.bytedance.sdk.dp.DPDrama
import com.bytedance.sdk.dp.DPDramaDetailConfig
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetDramaDetailParams
import com.bytedance.sdk.dp.IDPWidget
import com.bytedance.sdk.dp.IDPWidgetFactory
import com.syvetor.basis.componentprovider.thridggsdk.DpWidgetData
import com.syvetor.vipgift.StringDecoder
import unnamed.IGZDPDramaListener
import unnamed.DramaInfo

/**
 * One instance holds the retry counters, so overlapping requests of the same kind share one count,
 * and a new call cancels the retries still queued by earlier ones.
 */
class DramaLoader {
    
    // 请求短剧列表的重试次数
    private var listRetryCount = 0
    /**
     * Retry count for requestDrama2; reset to 0 on success or once the retries run out.
     */
    private var dramaRetryCount = 0
    /**
     * Both handlers are created lazily on the main looper, so delayed retries run on the main
     * thread; each request kind has its own handler, so clearing one leaves the other's queued
     * retries untouched.
     */
    private val requestDramaDramaIdRetryCountHandler by lazy { Handler(Looper.getMainLooper()) }
    private val requestDramaDramaIdsRetryCountHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * 请求单个短剧信息
     */
   fun requestDrama2(dramaId: Long, callback: (DramaInfo?) -> Unit) {
       // Drops any retry still queued from an earlier call before this request is issued.
       requestDramaDramaIdRetryCountHandler.removeCallbacksAndMessages(null)
        DPSdk.factory().requestDrama(
            listOf(dramaId),
            object : IDPWidgetFactory.DramaCallback {
                override fun onSuccess(
                    p0: MutableList<out DPDrama>?,
                    p1: MutableMap<String, Any>?
                ) {
                    dramaRetryCount = 0
                    requestDramaDramaIdRetryCountHandler.removeCallbacksAndMessages(null)
                    // A null or empty result reports null; otherwise only the first drama is
                    // converted and returned.
                    if (p0.isNullOrEmpty()) {
                        callback(null)
                        return
                    }
                    callback(DramaConverter.convert(p0.first()))
                }

                override fun onError(errorCode: Int, errorMsg: String?) {
                    // With the counter at 0, 1 or 2, another request is posted 200 ms later; each
                    // retry raises the counter by one, so after three retries a further failure
                    // resets it to 0 and reports null.
                    if (dramaRetryCount < 3) {
                        requestDramaDramaIdRetryCountHandler.removeCallbacksAndMessages(null)
                        requestDramaDramaIdRetryCountHandler.postDelayed({
                            retryRequestDrama(dramaId, callback)
                        }, 200)
                    } else {
                        requestDramaDramaIdRetryCountHandler.removeCallbacksAndMessages(null)
                        dramaRetryCount = 0
                        callback(null)
                    }
                }

                // Re-enters requestDrama2, which clears the handler again, and then counts the
                // retry.
                private fun retryRequestDrama(dramaId: Long, callback: (DramaInfo?) -> Unit) {
                    requestDrama2(dramaId, callback)
                    dramaRetryCount++
                }
            }
        )
    }

    /**
     * 分页获取所有短剧列表
     * @param page 页码
     * @param pageCount 每页数量
     */
    fun requestAllDramaPage(page: Int, pageCount: Int, callback: (List<DramaInfo>) -> Unit) {
        // Paging values and the true flag go straight to the SDK; this path has no retries, and
        // its callback reports an empty list on error.
        DPSdk.factory().requestAllDrama(page, pageCount, true, DramaListCallback(callback))
    }

    /**
     * 请求短剧列表
     */
    fun requestDramaList(dramaIds: List<Long>, callback: (List<DramaInfo>) -> Unit) {
        requestDramaDramaIdsRetryCountHandler.removeCallbacksAndMessages(null)
        DPSdk.factory().requestDrama(
            dramaIds,
            object : IDPWidgetFactory.DramaCallback {
                override fun onSuccess(dpDramas: List<DPDrama>?, extra: Map<String, Any>?) {
                    listRetryCount = 0
                    requestDramaDramaIdsRetryCountHandler.removeCallbacksAndMessages(null)
                    if (dpDramas != null) {
                        // mapNotNull drops entries that convert turns into null, which happens
                        // only for null elements.
                        val dramaList = dpDramas.mapNotNull { DramaConverter.convert(it) }
                        callback(dramaList)
                    } else {
                        callback(emptyList())
                    }
                }

                override fun onError(errorCode: Int, errorMsg: String?) {
                    // Same scheme as requestDrama2 but with listRetryCount: below 3 a retry is
                    // posted after 200 ms; otherwise the counter is reset and an empty list is
                    // reported.
                    if (listRetryCount < 3) {
                        requestDramaDramaIdsRetryCountHandler.removeCallbacksAndMessages(null)
                        requestDramaDramaIdsRetryCountHandler.postDelayed({
                            retryRequestDramaList(dramaIds, callback)
                        }, 200)
                    } else {
                        listRetryCount = 0
                        requestDramaDramaIdsRetryCountHandler.removeCallbacksAndMessages(null)
                        callback(emptyList())
                    }
                }

                private fun retryRequestDramaList(
                    dramaIds: List<Long>,
                    callback: (List<DramaInfo>) -> Unit
                ) {
                    requestDramaList(dramaIds, callback)
                    listRetryCount++
                }

            }
        )
    }
    
    /**
     * 获取所有短剧列表
     * @param callback 回调
     */
    fun requestAllDrama2(callback: (List<DramaInfo>) -> Unit) {
        // A fresh accumulator for each call, filled page by page by requestAllDrama.
        val actualList = mutableListOf<DramaInfo>()
        requestAllDrama(1, actualList, callback)
    }

    /**
     * 递归，拿全部列表
     */
    private fun requestAllDrama(
        page: Int,
        allGZdpDramas: MutableList<DramaInfo>,
        callBack: (List<DramaInfo>) -> Unit
    ) {
        // Int.MAX_VALUE asks for as many items per page as the SDK will return; page starts at 1
        // and rises by one after each non-empty page.
        requestAllDramaPage(page, Int.MAX_VALUE) { pageList ->
            if (pageList.isEmpty()) {
                // An empty page ends the walk, and DramaListCallback reports errors as an empty
                // list. So a failure on, say, page 3 returns the items gathered from pages 1 and
                // 2.
                callBack(allGZdpDramas)
            } else {
                allGZdpDramas.addAll(pageList)
                requestAllDrama(page + 1, allGZdpDramas, callBack)
            }
        }
    }
    
    /**
     * 创建短剧详情Widget
     * @param drama 短剧数据
     * @param bottomOffset 底部偏移量
     * @param scriptTipsTopMargin 剧本提示顶部边距
     * @param logoClickListener 左上角提示点击监听
     * @param interactionListener 交互监听
     */
    fun createDramaDetailWidget(
        drama: DramaInfo,
        bottomOffset: Int,
        scriptTipsTopMargin: Int,
        logoClickListener: View.OnClickListener?,
        interactionListener: IGZDPDramaListener
    ): DpWidgetData {
        // Precondition: csjDramaData must hold a DPDrama, as set by convert; anything else makes
        // this cast throw.
        val dramaData = drama.csjDramaData as DPDrama
        val widgetFactory = DPSdk.factory()
        val widgetParams = DPWidgetDramaDetailParams.obtain()
            .id(dramaData.id)
            .index(drama.currentEpisode)
        
        val configBuilder = DPDramaDetailConfig.obtain(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        configBuilder.bottomOffset(bottomOffset)
        configBuilder.infiniteScrollEnabled(false)
        configBuilder.scriptTipsTopMargin(scriptTipsTopMargin)
        // The top-left tips are hidden when no click listener is given; otherwise they stay
        // visible with that listener attached.
        configBuilder.hideLeftTopTips(logoClickListener == null,logoClickListener)
        configBuilder.hideMore(true)
        configBuilder.listener(DetailListener(interactionListener))
        
        val detailWidget = widgetFactory.createDramaDetail(
            widgetParams.detailConfig(configBuilder)
        )
        
        // Wrapped so callers work with DpWidgetData rather than the SDK's IDPWidget.
        return DramaWidgetWrapper(detailWidget)
    }

    private class DramaListCallback(private val callback: (List<DramaInfo>) -> Unit) : IDPWidgetFactory.DramaCallback {

        /**
         * Errors become an empty list, which requestAllDrama reads as the end of the catalogue.
         */
        override fun onError(errorCode: Int, errorMsg: String?) {
            callback(emptyList())
        }

        override fun onSuccess(dramas: MutableList<out DPDrama>?, extraInfo: MutableMap<String, Any>?) {
            if (dramas != null) {
                val dramaList = dramas.mapNotNull { DramaConverter.convert(it) }
                callback(dramaList)
            } else {
                callback(emptyList())
            }
        }
    }
    
    /**
     * 短剧数据转换器
     */
    companion object DramaConverter {
        
        /**
         * 将穿山甲SDK的DPDrama转换为通用的DramaInfo
         */
        fun convert(dpDrama: DPDrama?): DramaInfo? {
            // A null input gives null; otherwise the fields are copied one by one from the SDK
            // drama.
            return dpDrama?.let {
                DramaInfo().apply {
                    dramaId = it.id

                    title = it.title
                    coverImage = it.coverImage
                    status = it.status
                    totalCount = it.total
                    currentEpisode = it.index
                    type = it.type
                    description = it.desc
                    scriptName = it.scriptName
                    scriptAuthor = it.scriptAuthor
                    // Keeps the source object so createDramaDetailWidget can take the id back from
                    // it.
                    csjDramaData = it
                }
            }
        }
    }
    
    /**
     * 短剧Widget包装器
     */
    private class DramaWidgetWrapper(private val widget: IDPWidget) : DpWidgetData {
        
        /**
         * Each member forwards to the wrapped IDPWidget.
         */
        override fun getFragment() = widget.fragment
        
        override fun refresh() = widget.refresh()
        
        override fun backRefresh() = widget.backRefresh()
        
        override fun destroy() = widget.destroy()
        
        override fun scrollToTop() = widget.scrollToTop()
        
        // 穿山甲SDK中对应的函数为 canBackPress()
        override fun canBackPress(): Boolean = widget.canBackPress()

        // 获取当前正在播放的剧集序号
        override fun getCurrentDramaIndex(): Int {
            return widget.currentDramaIndex
        }

        /**
         * 跳转至集落内指定播放时间
         * @param playTime 集落内播放时间
         */
        override fun seekTo(currentEpisode: Int, playTime: Long) {
            widget.seekTo(playTime)
        }

        override fun setCurrentDramaIndex(currentDramaIndex: Int) {
            widget.currentDramaIndex = currentDramaIndex
        }

    }
}
