/*
 * Gates the content SDK behind one lazily created helper. The normal drama, draw widget and news
 * feed methods all go through ensureSdkReady first. That call either runs the work at once, starts
 * the SDK, or asks the ad settings component to begin initialization. Work that cannot run yet is
 * re-posted through TaskRunner every 200 ms until pangleInitialized becomes true. The
 * pangleInitialized and initializing flags are shared by every path, so a start already in
 * progress sends later callers into their retry. The KS methods skip this gate and hand their
 * calls straight to dramaKsLoader.
 */
package com.hh.pangle.center

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPSdkConfig
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.componentprovider.thridggsdk.DpWidgetData
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.DramaItem
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.GZKsContentPage
import com.syvetor.basis.utils.AppConfig
import com.syvetor.basis.utils.AppContext
import com.syvetor.basis.utils.AppDebugUtils
import com.syvetor.vipgift.StringDecoder
import com.hh.pangle.loader.DrawWidgetLoader
import com.hh.pangle.loader.DramaKSLoader
import com.hh.pangle.loader.DramaLoader
import com.hh.pangle.loader.NewsFragmentLoader
import com.telmeno.core.contentsdk.base.model.ContentConfig
import com.telmeno.core.contentsdk.base.model.ContentConfigPlatform
import kotlin.LazyThreadSafetyMode
import unnamed.ContentActivityTracker
import unnamed.DramaInfo
import unnamed.DrawWidget
import unnamed.IGZDPDramaListener
import unnamed.TaskRunner

class PangleContentADHelper private constructor() {

    companion object {
        /**
         * SYNCHRONIZED lazy means concurrent first calls to getInstance still build only one
         * helper, so every caller shares the loaders and flags below.
         */
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PangleContentADHelper() }

        fun getInstance(): PangleContentADHelper {
            return instanceLazy.value
        }
    }

    /**
     * Written only from the DPSdk.start status. True makes ensureSdkReady run work directly, and a
     * later false status turns it off again.
     */
    private var pangleInitialized = false
    /**
     * True from the moment a start begins until DPSdk.start reports or init throws. While it is
     * true, any further start fails at once.
     */
    private var initializing: Boolean = false
    private var feedLoader: NewsFragmentLoader = NewsFragmentLoader()
    private var widgetLoader: DrawWidgetLoader = DrawWidgetLoader()
    private var dramaLoader: DramaLoader = DramaLoader()
    private var dramaKsLoader: DramaKSLoader = DramaKSLoader()
    /**
     * True here means the activity tracker has not been registered yet. startPangleSdk clears it
     * the first time it passes the start call.
     */
    private var lifecycleRegistered = true

    /**
     * 启动穿山甲 SDK。正在初始化或初始化出错时走失败回调。
     */
    private fun startPangleSdk(context: Context, onSuccess: (() -> Unit)?, onFail: (() -> Unit)?) {
        // When the caller is ensureSdkReady, onFail is the retry lambda, so a busy start becomes a
        // 200 ms re-post instead of a second init.
        if (initializing) {
            // 另一个调用者已经在初始化中，本次调用直接走失败回调
            onFail?.invoke()
            return
        }
        try {
            initializing = true
            val config = DPSdkConfig.Builder()
                .debug(AppDebugUtils.isDebug())
            StringDecoder.decode(byteArrayOf(0xD4.toByte(), 0xAC.toByte(), 0x83.toByte(), 0xD6.toByte(), 0xAE.toByte(), 0xAA.toByte(), 0x6B.toByte(), 0xD0.toByte(), 0x95.toByte(), 0x99.toByte(), 0xD5.toByte(), 0x8F.toByte(), 0xB0.toByte(), 0xD7.toByte(), 0xA4.toByte(), 0x8C.toByte(), 0x67.toByte(), 0x73.toByte(), 0x72.toByte()), byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf())

            // 根据开关与配置选择 DPSdk.init 的参数
            val dpsdkcode: String
            // The init key depends on two switches: the global Pangle flag and whether the ad
            // config supports the queried entry. When the flag is off, support is not checked.
            if (AppConfig.getInstance().isPangleEnabled) {
                if (ComponentManager.getComponent().adConfig.isSupported(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
                    dpsdkcode = StringDecoder.decode(byteArrayOf(0x55.toByte(), 0x47.toByte(), 0x66.toByte(), 0x42.toByte(), 0x56.toByte(), 0x5E.toByte(), 0x6B.toByte(), 0x44.toByte(), 0x5C.toByte(), 0x41.toByte(), 0x45.toByte(), 0x5E.toByte(), 0x57.toByte(), 0x56.toByte(), 0x6D.toByte(), 0x05.toByte(), 0x1A.toByte(), 0x5D.toByte(), 0x4A.toByte(), 0x5A.toByte(), 0x5F.toByte()), byteArrayOf())
                } else {
                    dpsdkcode = StringDecoder.decode(byteArrayOf(0x55.toByte(), 0x47.toByte(), 0x66.toByte(), 0x42.toByte(), 0x56.toByte(), 0x5E.toByte(), 0x6B.toByte(), 0x44.toByte(), 0x5C.toByte(), 0x41.toByte(), 0x45.toByte(), 0x5E.toByte(), 0x57.toByte(), 0x56.toByte(), 0x1C.toByte(), 0x5F.toByte(), 0x47.toByte(), 0x58.toByte(), 0x57.toByte()), byteArrayOf())
                }
            } else {
                dpsdkcode = StringDecoder.decode(byteArrayOf(0x55.toByte(), 0x47.toByte(), 0x66.toByte(), 0x42.toByte(), 0x56.toByte(), 0x5E.toByte(), 0x6B.toByte(), 0x44.toByte(), 0x5C.toByte(), 0x41.toByte(), 0x45.toByte(), 0x5E.toByte(), 0x57.toByte(), 0x56.toByte(), 0x6D.toByte(), 0x05.toByte(), 0x1A.toByte(), 0x5D.toByte(), 0x4A.toByte(), 0x5A.toByte(), 0x5F.toByte()), byteArrayOf())
            }
            StringDecoder.decode(byteArrayOf(0xD4.toByte(), 0xAC.toByte(), 0x83.toByte(), 0xD6.toByte(), 0xAE.toByte(), 0xAA.toByte(), 0x6B.toByte(), 0xD0.toByte(), 0x95.toByte(), 0x99.toByte(), 0xD5.toByte(), 0x8F.toByte(), 0xB0.toByte(), 0xD7.toByte(), 0xA4.toByte(), 0x8C.toByte(), 0x67.toByte(), 0x73.toByte(), 0x72.toByte()), byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + dpsdkcode
            // Passing the application context means the SDK is given the app-wide context rather
            // than whatever Activity or other context the caller supplied.
            DPSdk.init(context.applicationContext, dpsdkcode, config.build())
            // The status reported here decides whether onSuccess or onFail runs. Until this
            // callback arrives, initializing stays true.
            DPSdk.start { status, message ->
                pangleInitialized = status
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                if (pangleInitialized) {
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    onSuccess?.invoke()
                } else {
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    onFail?.invoke()
                }
                // Cleared only after the callbacks run, so any start requested from inside one of
                // them is still refused.
                initializing = false
            }
            // Registration happens right after the start is requested, before its outcome is
            // known. It therefore also happens on a start that later reports failure.
            if (lifecycleRegistered) {
                lifecycleRegistered = false
                // 首次初始化时注册app中所有Activity的生命周期回调
                AppContext.getApplication().registerActivityLifecycleCallbacks(ContentActivityTracker())
            }
        } catch (e: Exception) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + e.message
            // Resetting the flag after an exception lets the next retry attempt init again instead
            // of being refused indefinitely.
            initializing = false
            onFail?.invoke()
        }
    }

    /**
     * SDK 已初始化时直接执行 onReady，否则尝试初始化并走 onRetry。
     */
    private fun ensureSdkReady(context: Context, onReady: () -> Unit, onRetry: () -> Unit) {
        // Example: the first call finds the flag false with consent given, so it starts the SDK. A
        // second call arriving meanwhile finds initializing true and re-posts after 200 ms. Once
        // start reports true, the next re-post lands here and runs onReady.
        if (pangleInitialized) {
            onReady.invoke()
        } else if (ComponentManager.getComponent().adSettings.isAgreed()) {
            startPangleSdk(context, onReady, onRetry)
        } else {
            // 先请求初始化，再走重试回调
            initPangleContent(context)
            onRetry.invoke()
        }
    }

    /**
     * ks内容页加载
     * */
    fun loadKsContentPage(context: Context, id: Long, dramaId: Long, callBack: ((DramaItem?) -> Unit)?) {
        // KS calls go straight to dramaKsLoader without waiting for pangleInitialized.
        dramaKsLoader.requestKSDrama(context, id, dramaId, callBack)
    }

    /**
     * 普通剧场：按 id 列表请求剧目
     * */
    fun requestDramasByIds(context: Context, dramaIds: MutableList<Long>, callBack: (List<DramaInfo>) -> Unit) {
        val onReady: () -> Unit = { dramaLoader.requestDramaList(dramaIds, callBack) }
        // The retry re-enters this same public method with the same list object, so changes the
        // caller makes to the list are seen on the next attempt. Nothing limits how many times it
        // retries.
        val onRetry: () -> Unit = { TaskRunner.postDelayed({ requestDramasByIds(context, dramaIds, callBack) }, 200) }
        ensureSdkReady(context, onReady, onRetry)
    }

    /**
     * 快手剧场的创建，提供各种回调的接入
     */
    fun createKsPage(
        context: Context?,
        id: Long,
        dramaId: Int,
        pageType: Int,
        callBack: GZKsContentPage.PageInteractListener,
    ): GZKsContentPage.ContentPageHandle {
        // Returns a handle synchronously, so unlike the normal drama methods it cannot wait for
        // SDK readiness.
        return dramaKsLoader.loadTubePage2(context, id, dramaId, pageType, callBack)
    }

    /**
     * Passes the context and id through to dramaKsLoader.loadContentPage and returns its handle
     * directly.
     */
    fun createKsDramaPage(
        context: Context,
        id: Long,
        drama: DramaItem?,
        pageListener: GZKsContentPage.PageListener?,
        videoListener: GZKsContentPage.VideoListener?,
        interactListener: GZKsContentPage.InteractListener?,
    ): GZKsContentPage.ContentPageHandle {
        return dramaKsLoader.loadContentPage(context, id, drama, pageListener, videoListener, interactListener)
    }

    /**
     * Takes no context or id and delegates to loadChannelContentPage. Any listener may be null.
     */
    fun buildKsDramaPage(
        drama: DramaItem?,
        pageListener: GZKsContentPage.PageListener?,
        videoListener: GZKsContentPage.VideoListener?,
        interactListener: GZKsContentPage.InteractListener?,
    ): GZKsContentPage.ContentPageHandle {
        return dramaKsLoader.loadChannelContentPage(drama, pageListener, videoListener, interactListener)
    }

    /**
     * ks剧场
     * */
    fun requestKsDramaList(context: Context, id: Long, dramaIds: MutableList<Long>, callBack: ((List<DramaItem>) -> Unit)?) {
        // No readiness gate: the callback, which may be null, is handed unchanged to
        // dramaKsLoader.
        dramaKsLoader.requestDramasByIds(context, id, dramaIds, callBack)
    }

    fun fetchKsDramaInfo(context: Context, id: Long, callBack: ((List<DramaItem>) -> Unit)?) {
        dramaKsLoader.requestDramas(context, id, callBack)
    }

    /**
     * Acts only on the KS loader's player; the normal drama loader is untouched.
     */
    fun pauseKsLoader() {
        dramaKsLoader.pausePlayer()
    }

    fun resumeKsLoader() {
        dramaKsLoader.resumePlayer()
    }

    /**
     * Only calls clearListeners on the KS loader; nothing is reloaded here.
     */
    fun refreshKsLoader() {
        dramaKsLoader.clearListeners()
    }

    /**
     * 普通剧场：按 id 请求单个剧目
     * */
    fun requestDramaById(context: Context, dramaId: Long, callBack: (DramaInfo?) -> Unit) {
        // The callback receives a nullable DramaInfo from requestDrama2, so callers must handle a
        // missing drama.
        val onReady: () -> Unit = { dramaLoader.requestDrama2(dramaId, callBack) }
        val onRetry: () -> Unit = { TaskRunner.postDelayed({ requestDramaById(context, dramaId, callBack) }, 200) }
        ensureSdkReady(context, onReady, onRetry)

    }

    /**
     * ks剧场分页请求
     */
    fun requestKsDramaPage(context: Context, dramaId: Long, page: Int, pageType: Int, callBack: ((List<DramaItem>) -> Unit)?) {
        dramaKsLoader.requestTube(context, dramaId, page, pageType, callBack)
    }

    fun requestAllDramas(context: Context, callBack: (List<DramaInfo>) -> Unit) {
        // Same gate and 200 ms retry as the other normal drama requests, with no arguments besides
        // the callback.
        val onReady: () -> Unit = { dramaLoader.requestAllDrama2(callBack) }
        val onRetry: () -> Unit = { TaskRunner.postDelayed({ requestAllDramas(context, callBack) }, 200) }
        ensureSdkReady(context, onReady, onRetry)
    }


    fun requestDramaPage(context: Context, page: Int, count: Int, callBack: (List<DramaInfo>) -> Unit) {
        // page and count are passed unchanged on every retry.
        val onReady: () -> Unit = { dramaLoader.requestAllDramaPage(page, count, callback = callBack) }
        val onRetry: () -> Unit = { TaskRunner.postDelayed({ requestDramaPage(context, page, count, callBack) }, 200) }
        ensureSdkReady(context, onReady, onRetry)
    }

    /**
     * 创建短剧详情组件，结果通过 callBack 返回。
     */
    fun createDramaDetail(
            context: Context,
            gzdpDrama: DramaInfo,
            bottomOffset: Int,
            scriptTipsTopMargin: Int,
            closeOnClickListener: View.OnClickListener?,
            igzdpDramaListener: IGZDPDramaListener,
            callBack: (DpWidgetData) -> Unit
    ) {
        // The widget is built inside onReady, so it is only created once the SDK has reported
        // success.
        val onReady: () -> Unit = {
            val widget = dramaLoader.createDramaDetailWidget(gzdpDrama, bottomOffset, scriptTipsTopMargin, closeOnClickListener, igzdpDramaListener)
            callBack.invoke(widget)
        }
        val onRetry: () -> Unit = { TaskRunner.postDelayed({ createDramaDetail(context, gzdpDrama, bottomOffset, scriptTipsTopMargin, closeOnClickListener, igzdpDramaListener, callBack) }, 200) }
        ensureSdkReady(context, onReady, onRetry)
    }

    /**
     * 创建剧场组件，通过 callBack 返回 Fragment 与控制对象。
     */
    fun buildDrawWidget(context: Context, enableRefresh: Boolean = true, progressBarStyle: Int, quizDrawWidgetHandler: DrawWidget, callBack: (Fragment, DrawWidget.Config) -> Unit) {
        // The holder from widgetLoader is wrapped in a DrawWidget.Config. The callback always gets
        // a non-null Fragment, falling back to a fresh empty one.
        val onReady: () -> Unit = {
            val holder = widgetLoader.createDrawWidget(enableRefresh, progressBarStyle, quizDrawWidgetHandler)
            val holderConfig = DrawWidget.Config(holder)
            // 组件没有 Fragment 时用空 Fragment 代替
            val fragment1 = Fragment()
            callBack.invoke(holder.fragment ?: fragment1, holderConfig)
        }
        val onRetry: () -> Unit = { TaskRunner.postDelayed({ buildDrawWidget(context, enableRefresh, progressBarStyle, quizDrawWidgetHandler, callBack) }, 200) }
        ensureSdkReady(context, onReady, onRetry)
    }

    /**
     * 构建信息流 Fragment，通过 callBack 返回。
     * */
    fun buildNewsTabsWidget(
            context: Context,
            contentConfig: ContentConfig,
            callBack: (Fragment) -> Unit,
    ) {
        // Overwrites three fields of the caller's config before waiting. Each retry writes the
        // same values again, so caller changes to these fields do not survive.
        contentConfig.platform = ContentConfigPlatform.CSJ_INFO.platform
        contentConfig.type = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        contentConfig.style = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        // A function object instead of a lambda. It still runs only when ensureSdkReady reaches
        // onReady.
        val onReady = BuildNewsTabsWidget2(callBack, this, contentConfig)
        val onRetry: () -> Unit = { TaskRunner.postDelayed({ buildNewsTabsWidget(context, contentConfig, callBack) }, 200) }
        ensureSdkReady(context, onReady, onRetry)
    }

    /**
     * Being nested, it can read the helper's private feedLoader. invoke builds a single-tab feed
     * for channelCategory and passes the Fragment to the callback.
     */
    class BuildNewsOneTabWidget2 internal constructor(private val frameLayoutCallback: (Fragment) -> Unit, private val pangleDHelper: PangleContentADHelper, private val channelCategory: String, private val config: ContentConfig) : () -> Unit {
        override fun invoke() {
            val fragment = pangleDHelper.feedLoader.createSingleNewsTab(channelCategory, config)
            frameLayoutCallback.invoke(fragment)
        }
    }

    /**
     * Same shape as BuildNewsOneTabWidget2, but builds the multi-tab feed from the config alone.
     */
    class BuildNewsTabsWidget2 internal constructor(private val frameLayoutCallback: (Fragment) -> Unit, private val pangleDHelper: PangleContentADHelper, private val config: ContentConfig) : () -> Unit {
        override fun invoke() {
            frameLayoutCallback.invoke(pangleDHelper.feedLoader.createNewsTabs2(config))
        }
    }

    /**
     * Starts the SDK with no callbacks once the ad settings callback fires. The outcome shows up
     * only through pangleInitialized, which pending retries keep checking.
     */
    fun initPangleContent(context: Context) {
        ComponentManager.getComponent().adSettings.requestInit(context) {
            startPangleSdk(context, null, null)
        }
    }

    /**
     * 按分类构建单 tab 信息流 Fragment，通过 callBack 返回。
     * */
    fun buildNewsOneTabWidget(context: Context, channelCategory: String,
                              contentConfig: ContentConfig,
                              callBack: (Fragment) -> Unit,
    ) {
        // Applies the same config overrides as buildNewsTabsWidget; they are rewritten on every
        // retry.
        contentConfig.platform = ContentConfigPlatform.CSJ_INFO.platform
        contentConfig.type = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        contentConfig.style = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val onReady = BuildNewsOneTabWidget2(callBack, this, channelCategory, contentConfig)
        val onRetry: () -> Unit = { TaskRunner.postDelayed({ buildNewsOneTabWidget(context, channelCategory, contentConfig, callBack) }, 200) }
        ensureSdkReady(context, onReady, onRetry)

    }
}
