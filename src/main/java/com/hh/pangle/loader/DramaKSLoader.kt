/*
 * Wraps the KsAdSDK short-drama tube APIs so callers get DramaItem and DramaDetail objects instead
 * of SDK types. List requests go through a KsTubePage that is created on first use and then
 * cached; requestDramas keeps fetching pages of 30 until a page comes back empty, while id lookups
 * and single-page requests pass results back through KSTubeLoadListener adapters that turn errors
 * into empty lists. Content pages are opened from a DramaItem's stored channel data. SDK page and
 * video events are converted by the DramaConverter companion and sent to listeners held in shared
 * fields, so the latest load or clearListeners decides where events from every page this loader
 * opened go. loadChannelContentPage reuses the scene and tube parameters that loadTubePage2
 * stores.
 */
package com.hh.pangle.loader

import android.content.Context
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.DramaDetail
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.DramaItem
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.GZKsContentPage
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.vipgift.StringDecoder
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsContentPage
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsTubePage
import com.kwad.sdk.api.tube.KSTubeChannelData
import com.kwad.sdk.api.tube.KSTubeParam
import com.kwad.sdk.api.tube.request.KSTubeLoadListener
import com.kwad.sdk.api.tube.request.KSTubeResult
import unnamed.Callback2

class DramaKSLoader {

    // region Listeners
    private var tubePage: KsTubePage? = null
    /**
     * Set only by loadTubePage2, and only while still null, so the first posId and episode counts
     * passed there stay in use for this loader's lifetime; loadChannelContentPage reads both
     * without setting them.
     */
    private var scene: KsScene? = null
    private var tubeParam: KSTubeParam? = null
    /**
     * Shared forwarding targets: the SDK listeners attached to content pages read these fields on
     * each event instead of capturing the arguments, so replacing or clearing them redirects
     * events from pages that are already open.
     */
    private var pageListener: GZKsContentPage.PageListener? = null
    private var videoListener: GZKsContentPage.VideoListener? = null
    private var interactListener: GZKsContentPage.InteractListener? = null

    /**
     * Collects every drama by fetching page after page and adding each to allGZdpDramas until a
     * page comes back empty; the same list is passed down each recursive call and finally handed
     * to callBack. For example, pages of 30, 30 and 5 followed by an empty page make four requests
     * and deliver 65 items.
     */
    private fun requestAllKSDrama(
        context: Context,
        posID: Long,
        page: Int,
        allGZdpDramas: MutableList<DramaItem>,
        callBack: Callback2<List<DramaItem>, Unit>?
    ) {
        // Both request listeners report errors as an empty list, so a failed page also ends the
        // walk and delivers whatever was gathered before it.
        requestTube(context, posID, page, 30) { dramas ->
            if (dramas.isEmpty()) {
                val s1 = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                val s = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + allGZdpDramas
                callBack?.invoke(allGZdpDramas)
            } else {
                allGZdpDramas.addAll(dramas)
                // Each step recurses from inside the previous page's callback, so pages are
                // requested strictly one after another, never in parallel.
                requestAllKSDrama(context, posID, page + 1, allGZdpDramas, callBack)
            }
        }
    }

    /**
     * Builds the tube page once with zero free and zero unlock episodes and caches it in tubePage;
     * later calls return the cached page even when they pass a different posId, and context is not
     * used.
     */
    private fun getOrLoadTubePage(context: Context, posId: Long): KsTubePage? {
        if (tubePage == null) {
            val scene = KsScene.Builder(posId).build()
            tubePage = KsAdSDK.getLoadManager().loadTubePage(
                scene, KSTubeParam.obtain()
                .setFreeEpisodeCount(0).
                setUnlockEpisodeCount(0)
                .setShowTitleBar(false)
                .setUserId(ComponentManager.getInstance().user.userId)
                .setUserName("")
                .setDisableUnLockTipDialog(true)
                .setDisableAutoOpenPlayPage(true)
            )
        }
        return tubePage
    }

    /**
     * Starts the paged walk at page index 1 with a fresh list, so results from separate calls
     * never mix.
     */
    fun requestDramas(context: Context, posId: Long, callback: Callback2<List<DramaItem>, Unit>?) {
        requestAllKSDrama(context, posId, 1, arrayListOf(), callback)
    }


    // region GZKsContentPage.ContentPageHandle

    fun loadChannelContentPage(
        dramaItem: DramaItem?,
        pageListener: GZKsContentPage.PageListener?,
        videoListener: GZKsContentPage.VideoListener?,
        interactListener: GZKsContentPage.InteractListener?
    ): GZKsContentPage.ContentPageHandle {
        this.pageListener = pageListener
        this.videoListener = videoListener
        this.interactListener = interactListener
        // Loads a new tube page on every call using the stored scene and tubeParam; before
        // loadTubePage2 has run, both are still null when passed here.
        val ksTubePage = KsAdSDK.getLoadManager().loadTubePage(scene, tubeParam)
        val ksContentPage =
            ksTubePage?.loadTubeContentPage(dramaItem?.channelData) ?: return GZKsContentPage.ContentPageHandle(null)
        // Each callback converts the SDK item with fromContentItem, so listeners receive null when
        // the item or its tube data is missing.
        ksContentPage.setPageListener(object : KsContentPage.PageListener {
            override fun onPageEnter(item: KsContentPage.ContentItem?) {
                this@DramaKSLoader.pageListener?.onPageEnter(DramaConverter.fromContentItem(item))
            }

            override fun onPageLeave(item: KsContentPage.ContentItem?) {
                this@DramaKSLoader.pageListener?.onPageLeave(DramaConverter.fromContentItem(item))
            }

            override fun onPagePause(item: KsContentPage.ContentItem?) {
                this@DramaKSLoader.pageListener?.onPagePause(DramaConverter.fromContentItem(item))
            }

            override fun onPageResume(item: KsContentPage.ContentItem?) {
                this@DramaKSLoader.pageListener?.onPageResume(DramaConverter.fromContentItem(item))
            }
        })
        ksContentPage.setVideoListener(object : KsContentPage.VideoListener {
            override fun onVideoPlayCompleted(item: KsContentPage.ContentItem?) {
                this@DramaKSLoader.videoListener?.onVideoPlayCompleted(DramaConverter.fromContentItem(item))
            }

            override fun onVideoPlayError(item: KsContentPage.ContentItem?, errorCode: Int, extra: Int) {
                this@DramaKSLoader.videoListener?.onVideoPlayError(DramaConverter.fromContentItem(item), errorCode, extra)
            }

            override fun onVideoPlayPaused(item: KsContentPage.ContentItem?) {
                this@DramaKSLoader.videoListener?.onVideoPlayPaused(DramaConverter.fromContentItem(item))
            }

            override fun onVideoPlayResume(item: KsContentPage.ContentItem?) {
                this@DramaKSLoader.videoListener?.onVideoPlayResume(DramaConverter.fromContentItem(item))
            }

            override fun onVideoPlayStart(item: KsContentPage.ContentItem?) {
                this@DramaKSLoader.videoListener?.onVideoPlayStart(DramaConverter.fromContentItem(item))
            }
        })
        return GZKsContentPage.ContentPageHandle(ksContentPage)
    }

    // endregion

    // region 请求剧集列表

    fun loadTubePage2(
        context: Context?,
        posId: Long,
        freeEpisodeCount: Int,
        unlockEpisodeCount: Int,
        pageInteractListener: GZKsContentPage.PageInteractListener
    ): GZKsContentPage.ContentPageHandle {
        // The episode counts apply only when tubeParam is first built; a later call with different
        // counts still uses the first ones.
        if (tubeParam == null) {
            tubeParam = KSTubeParam.obtain()
                .setFreeEpisodeCount(freeEpisodeCount)
                .setUnlockEpisodeCount(unlockEpisodeCount)
                .setShowTitleBar(false)
                .setUserId(ComponentManager.getInstance().user.userId)
                .setUserName("")
                .setDisableUnLockTipDialog(true)
                .setDisableAutoOpenPlayPage(true)
        }
        if (scene == null) {
            scene = KsScene.Builder(posId).build()
        }
        // Unlike getOrLoadTubePage, this result is not cached, so each call asks the SDK for a
        // tube page and installs a new interaction wrapper on it.
        val ksTubePage = KsAdSDK.getLoadManager().loadTubePage(
            scene,
            tubeParam
        )
        ksTubePage?.setPageInteractListener(PageInteractWrapper(pageInteractListener, this))
        return GZKsContentPage.ContentPageHandle(ksTubePage)
    }

    /**
     * Only the forwarding targets are cleared; the SDK listeners stay attached but find null
     * fields and drop events.
     */
    fun clearListeners() {
        this.pageListener = null
        this.videoListener = null
        this.interactListener = null
    }

    /**
     * Adapts the SDK interaction callbacks to GZKsContentPage.PageInteractListener, converting
     * item tube data with fromChannelData and passing the unlock-selection numbers through
     * unchanged.
     */
    private class PageInteractWrapper(
        private val wrappedListener: GZKsContentPage.PageInteractListener?,
        private val loader: DramaKSLoader
    ) : KsTubePage.PageInteractListener {

        /**
         * A null item or null tube data reaches the wrapped listener as a null DramaItem.
         */
        override fun onClickItem(item: KsContentPage.ContentItem?) {
            wrappedListener?.onClickItem(
                DramaConverter.fromChannelData(item?.tubeData)
            )
        }

        override fun onDramaEnd(item: KsContentPage.ContentItem?) {
            wrappedListener?.onDramaEnd(
                DramaConverter.fromChannelData(item?.tubeData)
            )
        }

        override fun onEnterDramaList(item: KsContentPage.ContentItem?) {
            wrappedListener?.onEnterDramaList(
                DramaConverter.fromChannelData(item?.tubeData)
            )
        }

        override fun onUnlockSelectOpen(startIndex: Int, unlockSelectionCount: Int) {
            wrappedListener?.onUnlockSelectOpen(startIndex, unlockSelectionCount)
        }

        override fun onUnlockSelect(dramaIndex: Int) {
            wrappedListener?.onUnlockSelect(dramaIndex)
        }

        override fun onUnlockSelectOverCount(maxCount: Int) {
            wrappedListener?.onUnlockSelectOverCount(maxCount)
        }
    }

    /**
     * Looks up a single drama by asking requestDramasByIds for a one-element id list and returning
     * the first match, or null when the list is empty, which also happens when the request fails.
     */
    fun requestKSDrama(
        context: Context,
        posId: Long,
        dramaId: Long,
        callBack: Callback2<DramaItem?, Unit>?
    ) {
        requestDramasByIds(
            context,
            posId,
            listOf(dramaId)
        ) { dramas ->
            if (dramas.isNotEmpty()) {
                callBack?.invoke(dramas[0])
            } else {
                callBack?.invoke(null)
            }
        }
    }

    /**
     * Opens a content page from the cached tube page (created here if needed) instead of loading a
     * new one each time, so it does not depend on loadTubePage2 having set scene and tubeParam.
     */
    fun loadContentPage(
        context: Context,
        posId: Long,
        dramaItem: DramaItem?,
        pageListener: GZKsContentPage.PageListener?,
        videoListener: GZKsContentPage.VideoListener?,
        interactListener: GZKsContentPage.InteractListener?
    ): GZKsContentPage.ContentPageHandle {
        val page = getOrLoadTubePage(context, posId)
        // Stored before the null check below, so a failed load still replaces the previous
        // targets.
        this.pageListener = pageListener
        this.videoListener = videoListener
        this.interactListener = interactListener
        val ksContentPage =
            page?.loadTubeContentPage(dramaItem?.channelData) ?: return GZKsContentPage.ContentPageHandle(null)
        ksContentPage.setPageListener(object : KsContentPage.PageListener {
            override fun onPageEnter(item: KsContentPage.ContentItem?) {
                this@DramaKSLoader.pageListener?.onPageEnter(DramaConverter.fromContentItem(item))
            }

            override fun onPageLeave(item: KsContentPage.ContentItem?) {
                this@DramaKSLoader.pageListener?.onPageLeave(DramaConverter.fromContentItem(item))
            }

            override fun onPagePause(item: KsContentPage.ContentItem?) {
                this@DramaKSLoader.pageListener?.onPagePause(DramaConverter.fromContentItem(item))
            }

            override fun onPageResume(item: KsContentPage.ContentItem?) {
                this@DramaKSLoader.pageListener?.onPageResume(DramaConverter.fromContentItem(item))
            }
        })
        ksContentPage.setVideoListener(object : KsContentPage.VideoListener {
            override fun onVideoPlayCompleted(item: KsContentPage.ContentItem?) {
                this@DramaKSLoader.videoListener?.onVideoPlayCompleted(DramaConverter.fromContentItem(item))
            }

            override fun onVideoPlayError(item: KsContentPage.ContentItem?, errorCode: Int, extra: Int) {
                this@DramaKSLoader.videoListener?.onVideoPlayError(DramaConverter.fromContentItem(item), errorCode, extra)
            }

            override fun onVideoPlayPaused(item: KsContentPage.ContentItem?) {
                this@DramaKSLoader.videoListener?.onVideoPlayPaused(DramaConverter.fromContentItem(item))
            }

            override fun onVideoPlayResume(item: KsContentPage.ContentItem?) {
                this@DramaKSLoader.videoListener?.onVideoPlayResume(DramaConverter.fromContentItem(item))
            }

            override fun onVideoPlayStart(item: KsContentPage.ContentItem?) {
                this@DramaKSLoader.videoListener?.onVideoPlayStart(DramaConverter.fromContentItem(item))
            }
        })
        return GZKsContentPage.ContentPageHandle(ksContentPage)
    }

    // endregion

    // region 播放相关

    /**
     * 恢复当前播放
     */
    fun resumePlayer() {
        // Acts on whichever player KsAdSDK treats as current, not on a page held by this loader.
        KsAdSDK.resumeCurrentPlayer()
    }

    /**
     * 暂停当前播放
     */
    fun pausePlayer() {
        KsAdSDK.pauseCurrentPlayer()
    }

    /**
     * Named companion object, so the nested listeners and wrappers can call it as DramaConverter
     * without an instance.
     */
    companion object DramaConverter {
        /**
         * 从 KSTubeChannelData 转换为 DramaItem
         */
        fun fromChannelData(channelData: KSTubeChannelData?): DramaItem? {
            // Returns null for null input; otherwise copies the list-level fields one by one.
            return channelData?.let {
                DramaItem().apply {
                    authorId = it.authorId
                    authorName = it.authorName
                    tubeId = it.tubeId
                    tubeName = it.tubeName
                    totalEpisodeCount = it.totalEpisodeCount
                    playCount = it.playCount
                    coverUrl = it.coverUrl
                    finished = it.isFinished
                    freeEpisodeCount = it.freeEpisodeCount
                    unlockEpisodeCount = it.unlockEpisodeCount
                    // Keeps the original SDK object so the item can later be passed back to
                    // loadTubeContentPage.
                    this.channelData = it
                }
            }
        }

        /**
         * 从 KsContentPage.ContentItem 转换为 DramaDetail
         */
        fun fromContentItem(item: KsContentPage.ContentItem?): DramaDetail? {
            // Produces null when the item is null or has no tube data, even though the item's own
            // id and position would be available.
            return item?.tubeData?.let {
                DramaDetail().apply {
                    // ContentItem 基础信息
                    id = item.id
                    position = item.position
                    videoDuration = item.videoDuration
                    // 剧集信息
                    tubeData = DramaDetail.TubeInfo().apply {
                        authorId = it.authorId
                        authorName = it.authorName
                        tubeId = it.tubeId
                        tubeName = it.tubeName
                        episodeNumber = it.episodeNumber
                        totalEpisodeCount = it.totalEpisodeCount
                        playCount = it.playCount
                        coverUrl = it.coverUrl
                        finished = it.isFinished
                        locked = it.isLocked
                        freeEpisodeCount = it.freeEpisodeCount
                        unlockEpisodeCount = it.unlockEpisodeCount

                    }
                    // Repeats the tube id, name, episode total and cover under the DetailInfo
                    // field names, so both shapes carry the same values.
                    drama = DramaDetail.DetailInfo().apply {
                        dramaId = it.tubeId
                        title = it.tubeName
                        totalEpisodes = it.totalEpisodeCount
                        coverImage = it.coverUrl
                    }
                    // 原始对象引用
                    contentItem = item
                }
            }
        }
    }

    // endregion

    // region TubeChannelRequestListener


    private class TubeChannelRequestListener(
        private val callback: Callback2<List<DramaItem>, Unit>?
    ) : KSTubeLoadListener {
        /**
         * Errors are reported as an empty list, so callers cannot tell a failed lookup from ids
         * that matched nothing.
         */
        override fun onError(code: Int, msg: String) {
            val s1 = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            val s = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + code +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + msg
            callback?.invoke(arrayListOf())
        }

        override fun onSuccess(tubeResult: KSTubeResult) {
            val s1 = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            val s = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + tubeResult
            // Entries that fromChannelData turns into null are dropped, so the result can be
            // shorter than the SDK list, and a null tube list is reported as empty.
            tubeResult.tubeList?.let { tubeList ->
                callback?.invoke(
                    tubeList.mapNotNull { channelData ->
                        return@mapNotNull DramaConverter.fromChannelData(channelData)
                    }
                )
            } ?: run {
                callback?.invoke(arrayListOf())
            }
        }
    }

    private class TubeRequestListener(
        private val callback: Callback2<List<DramaItem>, Unit>?
    ) : KSTubeLoadListener {
        /**
         * As in the id lookup, a failure shows up as an empty page, which also ends
         * requestAllKSDrama's paging.
         */
        override fun onError(code: Int, msg: String) {
            val s1 = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            val s = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + code + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + msg
            callback?.invoke(arrayListOf())
        }

        override fun onSuccess(tubeResult: KSTubeResult) {
            val s1 = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            val s = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + tubeResult
            tubeResult.tubeList?.let {
                callback?.invoke(it.mapNotNull { DramaConverter.fromChannelData(it) })
            } ?: run {
                callback?.invoke(arrayListOf())
            }
        }
    }

    // endregion


    fun requestDramasByIds(context: Context, posId: Long, ids: List<Long>, callback: Callback2<List<DramaItem>, Unit>?) {
        // When no tube page can be obtained, the request is not sent and the callback is never
        // invoked.
        val page = getOrLoadTubePage(context, posId)
        page?.requestTube(ids, TubeChannelRequestListener(callback))
    }

    /**
     * pageIndex and pageSize go to the SDK unchanged; requestAllKSDrama starts at 1 and always
     * asks for 30.
     */
    fun requestTube(context: Context, posId: Long, pageIndex: Int, pageSize: Int, callback: Callback2<List<DramaItem>, Unit>?) {
        val page = getOrLoadTubePage(context, posId)
        page?.requestTube(pageIndex, pageSize, TubeRequestListener(callback))
    }

}
