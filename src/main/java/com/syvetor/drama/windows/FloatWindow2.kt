package com.syvetor.drama.windows

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.JsonUtils
import com.syvetor.basis.utils.AppContext
import com.syvetor.basis.widget.WidgetHelper
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.play.DramaEvent
import com.syvetor.drama.play.DramaPlayActivity
import com.syvetor.drama.web.DramaOverallWebView
import com.syvetor.vipgift.StringDecoder
import com.syvetor.web.view.BaseWebView
import com.syvetor.basis.componentprovider.ComponentManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import unnamed.ResultCallback
import unnamed.TaskRunner
import unnamed.WebViewUtils
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

class FloatWindow2  : FloatWindowController {

    companion object {
        @JvmField
        val logTag = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    // 记录activity名字
    private var activityClassName: String? = null

    // webView父布局
    private var webView: DramaOverallWebView? = null

    // 跟随activity的生命周期
    private val activityLifecycle by lazy { ActivityLifecycleListener(this) }

    // 记录已经存在的所有page name
    private val pageNames = mutableSetOf<String>()

    private var currentPageName: String = ""
    private var windowShowing = false
    private val pageChanging = AtomicBoolean(false)
    private val pendingActions = CopyOnWriteArrayList<(() -> Unit)>()

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    private var readyToShow = true

    override fun show(activity: Activity) {
        DataCenter.getInstance().userMode { param ->
            val withdrawSupported = DataCenter.getInstance().isWithdrawVersionSupported(param)
            if (withdrawSupported) {
                val iUserInfoService = ComponentManager.Util.get().userInfoService
                iUserInfoService.runWhenReady {
                    handleAttach(activity)
                }
            }
        }
    }

    private fun handleAttach(activity: Activity) {
        // Activity 已销毁时直接返回
        if (activity.isDestroyed) return

        if (webView == null) {
            webView = DramaOverallWebView(activity)
        } else {
            webView?.refresh()
        }

        scheduleAttach(activity)

        if (!windowShowing) {
            windowShowing = true
            AppContext.getApplication()
                ?.registerActivityLifecycleCallbacks(activityLifecycle)
        }
    }
    private fun scheduleAttach(activity: Activity) {

        onLog(StringDecoder.decode(byteArrayOf(), byteArrayOf())+activity)
        if (pageChanging.compareAndSet(false, true)) {
            webView?.let { view ->
                val container =
                    activity.findViewById<View>(android.R.id.content)
                if (container is ViewGroup && view.parent == container) {
                    pageChanging.set(false)
                    return
                }
                WidgetHelper.removeFromParent(webView)
                view.webView?.onPause()
            }
            mainHandler.removeCallbacksAndMessages(null)
            mainHandler.postDelayed({
                attachWebView(
                    activity,
                    this@FloatWindow2
                )
            }, 10)
        }
    }


    private fun handlePageChange(activity: Activity, pageName: String) {
        onLog(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + pageName + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + currentPageName + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + webView + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + "${webView?.webView}")
        if (isCurrentPage(activity)) {
            webView?.setPageCallback(object : ResultCallback<Boolean> {
                override fun onResult(result: Boolean?) {
                    result?.run {
                        if (result) {
                            if (this@FloatWindow2.readyToShow) {
                                TaskRunner.postDelayed({
                                    invokeJsCallback(pageName)
                                    this@FloatWindow2.readyToShow = false
                                }, 200)
                            } else {
                                invokeJsCallback(pageName)
                            }
                        }
                    }
                }
            })
        }
    }

    override fun hide() {
        webView?.let { view ->
            WidgetHelper.removeFromParent(view)
        }
        webView?.webView?.destroy()
        webView = null
        currentPageName = ""
        readyToShow = true
        windowShowing = false
        AppContext.getApplication()
            ?.unregisterActivityLifecycleCallbacks(activityLifecycle)
    }

    // 判断某个Activity是否是当前显示的页面
    private fun isCurrentPage(activity: Activity): Boolean {
        return currentPageName == activity.localClassName
    }

    override fun onPageChange(activity: Activity, pageName: String) {
        onLog(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + pageName + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + pageChanging.get() + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + currentPageName)
        if (currentPageName.isNotEmpty() && !pageChanging.get()) {
            handlePageChange(activity, pageName)
        } else {
            pendingActions.add {
                handlePageChange(activity, pageName)
            }
        }
    }

    override fun recordActivity(activity: Activity) {
        activityClassName = activity::class.simpleName
    }

    private fun runPendingActions() {
        if (pendingActions.isNotEmpty()){
            pendingActions.forEach {
                it.invoke()
            }
            pendingActions.clear()
        }
    }

    override fun isPageTracked(activity: Activity): Boolean =
            pageNames.contains(activity.localClassName)

    private fun logMessage(methodName: String, json: JSONObject = JSONObject()) {
        onLog("$methodName${StringDecoder.decode(byteArrayOf(), byteArrayOf())}${JsonUtils.formatJson(json.toJSONString())}")
    }

    override fun sendEventData(type: Int, number: Int, result: String) {
        val webView = webView
        if (webView != null) {
            val web = webView.webView
            if (web != null) {
                try {
                    val json = JSONObject()
                    json.put( StringDecoder.decode(byteArrayOf(), byteArrayOf()), number)
                    json.put( StringDecoder.decode(byteArrayOf(), byteArrayOf()), result)
                    json.put( StringDecoder.decode(byteArrayOf(), byteArrayOf()), type)

                    val js = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + json + StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    web.loadUrl(js)
                    SensorsDataAutoTrackHelper.loadUrl2(web, js)

                    onLog(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + json + StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onDramaPageChanged(page_type: String) {
        if (page_type==StringDecoder.decode(byteArrayOf(), byteArrayOf())) {
            if (currentPageName.contains(DramaPlayActivity::class.simpleName ?: return)) {
                EventBus.getDefault().post(DramaEvent(0))
            }
        } else if (page_type==StringDecoder.decode(byteArrayOf(), byteArrayOf())) {
            if (currentPageName.contains(DramaPlayActivity::class.simpleName ?: return)) {
                EventBus.getDefault().post(DramaEvent(1))
            }
        }
    }

    //通知前端页面显示
    override fun notifyPageShown() {
        val web = webView?.webView
        if (web != null) {
            try {
                val js = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                web.loadUrl(js)
                SensorsDataAutoTrackHelper.loadUrl2(web, js)

                logMessage(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    //是否消耗掉返回事件
    override fun dispatchToWebView(): Boolean {
        val webView = webView
        if (webView != null && webView.isBackPressEnabled()) {
            val web = webView.webView
            if (web != null) {
                try {
                    WebViewUtils.evaluateJs(web as BaseWebView, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    return true
                } catch (throwable: Exception) {
                    return false
                }
            }
        }
        return false
    }

    //通知页面销毁和不可操作
    override fun notifyPageHidden(activity: Activity) {
        if (isCurrentPage(activity)) {
            val web = webView?.webView
            if (web != null) {
                try {
                    val js = StringDecoder.decode(byteArrayOf(), byteArrayOf())

                    web.loadUrl(js)
                    SensorsDataAutoTrackHelper.loadUrl2(web, js)

                    logMessage(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun invokeJsCallback(pageName: String) {
        val webView = webView
        if (webView != null) {
            val web = webView.webView
            if (web != null) {
                try {
                    val json = JSONObject()
                    json.put( StringDecoder.decode(byteArrayOf(), byteArrayOf()), pageName)
                    val js =StringDecoder.decode(byteArrayOf(), byteArrayOf()) + json + ")"
                    web.loadUrl(js)
                    SensorsDataAutoTrackHelper.loadUrl2(web, js)
                    logMessage(StringDecoder.decode(byteArrayOf(), byteArrayOf()), json)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
    }

    // 日志输出已关闭
    private fun onLog(message: String) {
    }

    private fun attachWebView(activity: Activity, floatWindow2: FloatWindow2) {
        val container = activity.findViewById<View>(android.R.id.content)
        if (container is ViewGroup){
            onLog(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            floatWindow2.webView?.let { view ->

                view.setBackPressEnabled(false)
                container.addView(view)
                view.webView?.onResume()
                view.animate()?.cancel()
                onLog(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                view.alpha = 0f
                view.animate()?.cancel()
                onLog(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                view.animate()?.alpha(1f)?.start()
            }
        }

        val localClassName = activity.localClassName
        floatWindow2.currentPageName = localClassName
        if (activity::class.simpleName != floatWindow2.activityClassName) {
            floatWindow2.onPageChange(activity, activity::class.java.simpleName)
        }
        floatWindow2.pageNames.add(activity.localClassName)
        floatWindow2.pageChanging.set(false)
        floatWindow2.runPendingActions()

    }
}
