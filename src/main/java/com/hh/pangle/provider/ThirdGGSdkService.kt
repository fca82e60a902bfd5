/*
 * Exposes drama, news feed, draw widget and content page services through one ARouter-registered
 * provider that implements several IThirdGGSdkService interfaces. Almost every method forwards its
 * arguments to the PangleContentADHelper singleton, and results reach the caller through the
 * callback or the returned handle. The class keeps no state of its own beyond a constant. The news
 * page builders share one path: adjust the channel ids on the params, build a ContentConfig from
 * them, send a tracking event, then ask the helper for the fragment.
 */
package com.hh.pangle.provider

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.bytedance.sdk.dp.DPUpdate
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.componentprovider.thridggsdk.DpWidgetData
import com.syvetor.basis.componentprovider.thridggsdk.IThirdGGSdkService
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.DramaItem
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.GZKsContentPage
import com.syvetor.basis.utils.AppConfig
import com.syvetor.basis.utils.AppContext
import com.syvetor.basis.utils.AppDebugUtils
import com.syvetor.vipgift.StringDecoder
import com.hh.pangle.center.PangleContentADHelper
import com.telmeno.core.adcore.core.AdCoreManager
import com.telmeno.core.contentsdk.base.ContentSettings
import com.telmeno.core.contentsdk.base.model.ContentConfig
import com.telmeno.core.contentsdk.content.ContentSdk
import unnamed.BiResultCallback
import unnamed.Callback2
import unnamed.DramaInfo
import unnamed.DrawWidget
import unnamed.EventTracker
import unnamed.FragmentAdLoader
import unnamed.IGZDPDramaListener
import unnamed.RequestParams2

@Route(path = "/thridAd/provider/thridAdSdk")
class ThirdGGSdkService : IThirdGGSdkService,IThirdGGSdkService.NewsService, IThirdGGSdkService.DrawService, IThirdGGSdkService.DramaKSService, IThirdGGSdkService.DramaService  {

    companion object {
        // Component id under which the Ks drama component is registered
        private const val KS_COMPONENT_ID = 1000006
    }

    /**
     * Does nothing; content setup is done separately by initContentSdk.
     */
    override fun init(context: Context?) {

    }

    /**
     * With null params the position id, name, channel ids and session id all end up null, while
     * prdId always comes from AdCoreManager. Callers set channelIds on params before calling, so
     * the list they choose is the one copied into the config.
     */
    private fun getContentConfig(requestParams: RequestParams2?): ContentConfig {
        val config = ContentConfig()
        config.contentPosId = requestParams?.posId
        config.contentPosName = requestParams?.posName
        config.prdId = AdCoreManager.getProductId()
        config.channelIds = requestParams?.channelIds
        config.sessionId = requestParams?.sessionId
        return config
    }


    /**
     * Delegates to loadKsContentPage; the loaded item, or null, arrives through the callback.
     */
    override fun loadDramaPage(
        context: Context,
        dramaId: Long,
        episodeId: Long,
        callback: Callback2<in DramaItem?, Unit>?
    ) {
        PangleContentADHelper.getInstance().loadKsContentPage(context, dramaId, episodeId, callback)
    }

    /**
     * Runs StringDecoder.decode on two byte arrays on every call; no value is cached.
     */
    override fun getSdkKey(): String {
        return StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        )
    }

    /**
     * Returns a fixed literal rather than asking any SDK for its version.
     */
    override fun getSdkVersionCode(): Int {
        return 2020000
    }

    override fun initContentSdk(context: Context?) {
        // Both the enabled flag and a non-null context are required; otherwise neither the helper
        // nor ContentSdk is initialised.
        if (AppConfig.getInstance().isContentEnabled && context != null) {
            PangleContentADHelper.getInstance().initPangleContent(context)
            // Dark mode follows the debug flag, so debug builds get dark mode.
            val settings = ContentSettings.newBuilder()
                .setDarkMode(AppDebugUtils.isDebug())
                .build()
            // Uses the application from AppContext, not the context passed in, which only goes to
            // the helper.
            ContentSdk.init(
                AppContext.getApplication(),
                settings
            )
        }
    }


    /**
     * Calls the same helper method as refreshContent, so the two have the same effect here.
     */
    override fun destroyContent() {
        PangleContentADHelper.getInstance().refreshKsLoader()
    }

    /**
     * Delegates to resumeKsLoader.
     */
    override fun clearCache() {
        PangleContentADHelper.getInstance().resumeKsLoader()
    }

    /**
     * Intentionally empty: the context and columnId are ignored.
     */
    override fun preloadContent(context: Context?, columnId: Long) {
    }

    override fun attachFragment(fragment: Fragment, hasAd: Boolean, adIndex: Int) {
        // The loader is created and started at once; hasAd and adIndex are passed through
        // unchanged.
        FragmentAdLoader.create(fragment, hasAd, adIndex).load()
    }

    override fun registerKsComponent() {
        // Pairs the manager's current key with KS_COMPONENT_ID.
        ComponentManager.getInstance().register(
            ComponentManager.getInstance().key,
            KS_COMPONENT_ID
        )
    }

    /**
     * Like the drama lookups below, this passes its arguments unchanged to one helper method and
     * adds no null or range checks.
     */
    override fun loadDramaList(context: Context, dramaId: Long, pageIndex: Int, size: Int, callback: Callback2<in List<DramaItem>?, Unit>) {
        PangleContentADHelper.getInstance().requestKsDramaPage(context, dramaId, pageIndex, size, callback)
    }

    override fun loadDramaByIds(context: Context, id: Long, ids: MutableList<Long>, callback: Callback2<in List<DramaItem>?, Unit>?) {
        PangleContentADHelper.getInstance().requestKsDramaList(context, id,ids, callback)
    }

    override fun loadDramaDetail(context: Context, dramaId: Long, callback: Callback2<in DramaInfo?, Unit>) {
        PangleContentADHelper.getInstance().requestDramaById(context, dramaId, callback)
    }

    override fun loadDramaRecommend(context: Context, businessId: Long, callback: Callback2<in List<DramaItem>?, Unit>?) {
        PangleContentADHelper.getInstance().fetchKsDramaInfo(context, businessId, callback)
    }

    override fun requestDramaDetails(context: Context, dramaIds: MutableList<Long>, callback: Callback2<in List<DramaInfo>?, Unit>) {
        PangleContentADHelper.getInstance().requestDramasByIds(context, dramaIds, callback)
    }

    override fun requestDramaItems(
        context: Context,
        callback: Callback2<in List<DramaInfo>?, Unit>
    ) {
        PangleContentADHelper.getInstance().requestAllDramas(context, callback)
    }

    override fun loadFeedItems(context: Context, pageIndex: Int, size: Int, callback: Callback2<in List<DramaInfo>?, Unit>) {
        PangleContentADHelper.getInstance().requestDramaPage(context, pageIndex, size, callback)
    }

    override fun openDramaDetail(
        context: Context,
        dramaInfo: DramaInfo,
        index: Int,
        size: Int,
        clickListener: View.OnClickListener?,
        viewholder: IGZDPDramaListener,
        callback: Callback2<in DpWidgetData, Unit>
    ) {
        PangleContentADHelper.getInstance().createDramaDetail(
            context,
            dramaInfo,
            index,
            size,
            clickListener,
            viewholder,
            callback
        )
    }

    /**
     * If the context or callback is null, nothing is built and the caller never hears back.
     */
    override fun loadDrawWidget(context: Context?, hasAd: Boolean, adIndex: Int, params: DrawWidget, callback: BiResultCallback<in Fragment?, in DrawWidget.Config?, Unit>?) {
        if (context != null && callback != null){
            PangleContentADHelper.getInstance().buildDrawWidget(context, hasAd, adIndex, params, callback)
        }
    }

    override fun openContentPage(
        context: Context?,
        params: RequestParams2?,
        callback: Callback2<in Fragment?, Unit>?
    ) {
        if (context != null && callback != null){
            // Any channel ids on params are replaced with an empty list before the config is
            // built. If params is null, the config's channelIds stays null instead.
            params?.channelIds = ArrayList()
            val contentConfig = getContentConfig(params)
            // The event is sent before the widget is built, so it is recorded even if the build
            // never delivers a fragment.
            EventTracker.createEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                .withContent(contentConfig)
                .send()
            PangleContentADHelper.getInstance().buildNewsTabsWidget(context, contentConfig, callback)
        }
    }

    override fun loadFeedFragment(
        context: Context?,
        channelId: String?,
        params: RequestParams2?,
        callback: Callback2<in Fragment?, Unit>?
    ) {
        // Unlike openContentPage, a channelId is also required here.
        if (context != null && channelId != null && callback != null) {
            // For non-null params the channel ids become a one-element list; channelId "x" gives
            // channelIds ["x"]. With null params the config's channelIds is null, but channelId is
            // still passed directly to buildNewsOneTabWidget.
            if (params != null) {
                val ids = ArrayList<String>()
                ids.add(channelId)
                params.channelIds = ids
            }
            val contentConfig = getContentConfig(params)
            EventTracker.createEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                .withContent(contentConfig)
                .send()
            PangleContentADHelper.getInstance().buildNewsOneTabWidget(context, channelId, contentConfig, callback)
        }
    }

    override fun createContentPage(
        context: Context?,
        id: Long,
        episode: Int,
        size: Int,
        callback: GZKsContentPage.PageInteractListener
    ): GZKsContentPage.ContentPageHandle {
        // The handle is returned synchronously from createKsPage rather than through a callback.
        return PangleContentADHelper.getInstance().createKsPage(context, id, episode, size, callback)
    }

    override fun createContentPage(
        item: DramaItem?,
        config: GZKsContentPage.PageListener?,
        params: GZKsContentPage.VideoListener?,
        callback: GZKsContentPage.InteractListener?
    ): GZKsContentPage.ContentPageHandle {
        // All four arguments may be null and are passed to buildKsDramaPage as they are.
        return PangleContentADHelper.getInstance().buildKsDramaPage(item, config, params, callback)
    }

    override fun getSdkName(): String {
        // Decodes on every call, the same way getSdkKey does.
        return StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        )
    }

    override fun refreshContent() {
        PangleContentADHelper.getInstance().refreshKsLoader()
    }

    /**
     * The personal recommendation flag is read from and written to DPUpdate directly, bypassing
     * the helper.
     */
    override fun getPersonRec(): Boolean {
        return DPUpdate.getPersonRec()
    }

    override fun setPersonalRec(personalRec: Boolean) {
        DPUpdate.setPersonalRec(personalRec)
    }
}
