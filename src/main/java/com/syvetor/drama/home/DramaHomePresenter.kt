/*
 * Drives the home screen by passing view requests to DataCenter or the account provider and
 * returning each result through the nullable view. Binding runs from authorize to bindAccount to
 * refreshUserBindInfo(false), which fetches bind info, caches it and hands it to
 * handleUserBindInfo. The bindInfoLoading flag links requestUserBindInfo and handleUserBindInfo,
 * and destroy detaches the view.
 */
package com.syvetor.drama.home

import android.app.Application
import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.android.volley.VolleyError
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.componentprovider.account.BindInfoCallback
import com.syvetor.basis.componentprovider.account.ResponseParser
import com.syvetor.basis.utils.AppContext
import com.syvetor.basis.utils.ToastUtils2
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.vipgift.StringDecoder
import org.json.JSONObject
import unnamed.CacheStore
import unnamed.LoadCallback
import unnamed.LoadResult
import unnamed.MvpPresenter

/**
 * 首页的 Presenter
 */
class DramaHomePresenter : MvpPresenter {

    /**
     * Every callback reaches the view through a safe call, so results that arrive after destroy
     * are ignored.
     */
    var view: HomeView? = null

    /**
     * Set when a non-empty bind tip is delivered and cleared when the tip is empty; while it is
     * set, authorization is not started again.
     */
    private var bindInfoLoading = false

    /**
     * 验证账号绑定信息
     */
    fun requestUserBindInfo() {
        if (bindInfoLoading) return
        // With no network connection only a toast is shown and the account provider is never
        // called.
        if (!AppContext.isNetworkConnected(AppContext.getApplication())) {
            ToastUtils2.show(AppContext.getApplication(), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            return
        }
        ComponentManager.getInstance().getAccountProvider().authorize(
            AppContext.getApplication(),
            object : LoadCallback {

                // A null result only shows a toast; a non-null one goes on to bindAccount.
                override fun onSuccess(loadResult: LoadResult?) {
                    if (loadResult == null) {
                        ToastUtils2.show(AppContext.getApplication(), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    } else {
                        loadDramaInfo(this@DramaHomePresenter, AppContext.getApplication(), loadResult)
                    }
                }

                override fun onCancel() {
                    ToastUtils2.show(AppContext.getApplication(), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                }

                override fun onError(s: String?) {
                    ToastUtils2.show(AppContext.getApplication(), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                }
            })
    }

    /**
     * 获取历史浏览记录
     */
    fun requestDramaListHistory() {
        DataCenter.getInstance().requestDramaListHistory {
            view?.dramaListHistoryCallback(it)
        }
    }

    /**
     * 获取当前用户模式
     */
    fun requestUserMode() {
        DataCenter.getInstance().userMode {
            view?.userModeCallback(it)
        }
    }

    /**
     * 获取当前后台设置的绑定文案
     */
    fun refreshUserBindInfo(fromCache: Boolean) {
        // A cached entry that parses to a non-null response is used and the remote request is
        // skipped; an empty entry or a null parse falls through to the request.
        if (fromCache) {
            val paramMap = JSONObject()
            paramMap.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))

            val data = CacheStore.loadCached(paramMap)

            if (!TextUtils.isEmpty(data)) {
                val bindInfo = JSON.parseObject<ResponseParser?>(data, ResponseParser::class.java)
                if (bindInfo != null) {
                    handleUserBindInfo(bindInfo)
                    return
                }
            }
        }

        ComponentManager.getInstance().getAccountProvider().requestBindInfo(object : BindInfoCallback {
            override fun onSuccess(response: ResponseParser?) {
                // A null response changes neither the cache nor the view.
                if (response == null) {
                    return
                }
                val paramMap = JSONObject()
                paramMap.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))

                // fastjson serializes the response and org.json re-reads it, so it can be nested
                // inside the map given to saveCached.
                val jsonObject = JSONObject(JSON.toJSONString(response))
                paramMap.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), jsonObject)

                CacheStore.saveCached(paramMap)
                // Saving before handling lets the next refreshUserBindInfo(true) find this
                // response.
                handleUserBindInfo(response)
            }

            override fun onError(message: String?) {
            }
        })
    }


    /**
     * 刷新余额信息
     */
    fun requestBalanceInfo() {
        DataCenter.getInstance().getBalanceInfo {
            view?.balanceInfoCallback(it)
        }
    }


    /**
     * 检查用户模式，符合条件时获取用户等级并展示
     */
    fun checkAndRefreshUserLevel() {
        // The level is fetched only when the current mode supports the withdraw version; the
        // experience value is dropped.
        DataCenter.getInstance().userMode {
            if (DataCenter.getInstance().isWithdrawVersionSupported(it)) {
                DataCenter.getInstance().getUserExpAndLevel { _, level ->
                    view?.userLevelCallback(level)
                }
            }
        }
    }

    /**
     * 获取按热度分类的数据
     */
    fun requestAllDramaListByHeatType() {
        DataCenter.getInstance().requestAllDramaListByHeatType {
            view?.allDramaListByHeatTypeCallback(it)
        }
    }

    override fun resume() {
    }

    override fun pause() {
    }

    override fun destroy() {
        view = null
    }


    private fun handleUserBindInfo(bindInfo: ResponseParser) {
        // An empty tip resets the flag and sends an empty string to the view.
        if (bindInfo.bindTip.isNullOrEmpty()) {
            bindInfoLoading = false
            view?.userBindInfoCallback("")
        } else {
            // Only the first non-empty tip reaches the view; a second one, from cache or from the
            // network, returns here until an empty tip clears the flag.
            if (bindInfoLoading) return
            bindInfoLoading = true
            val obtainedIcon = bindInfo.obtainedIcon
            // obtainedIcon is used when present; null or empty falls back to defaultIcon.
            view?.userBindInfoCallback(if (obtainedIcon.isNullOrEmpty()) bindInfo.defaultIcon else obtainedIcon)
        }
    }

    companion object {
        private fun loadDramaInfo(dramaHomePresenter: DramaHomePresenter, application: Application, loadResult: LoadResult) {
            dramaHomePresenter.loadDrama(application, loadResult)
        }

    }

    private fun loadDrama(application: Context, result: LoadResult) {
        // The JSON from a successful bind is not read and only triggers a remote bind-info
        // refresh; a VolleyError shows a toast.
        ComponentManager.getInstance().getAccountProvider().bindAccount(result, {
            onUserInfoRefreshed(this, it)
        }, {
            showErrorToast(application, it)
        })
    }

    private fun showErrorToast(application: Context, it: VolleyError) {
        ToastUtils2.show(application, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    private fun onUserInfoRefreshed(dramaHomePresenter: DramaHomePresenter, it: JSONObject) {
        dramaHomePresenter.refreshUserBindInfo(false)
    }
}
