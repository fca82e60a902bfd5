/*
 * Works as a lazily created singleton that reads user info and drives login through the account
 * service from ComponentManager. fetchUserInfo with localOnly true first tries CacheStore and
 * returns the parsed ResponseParser directly. On a cache miss, or when localOnly is false, it asks
 * the account service and wraps the callback in UserInfoCacheCallback, which stores the fresh
 * result. requestLogin checks connectivity, starts login, submits a successful result, and then
 * calls fetchUserInfo(false, callback) so the caller gets server data.
 */
package com.syvetor.drama.datacenter

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.componentprovider.account.ResponseParser
import com.syvetor.basis.utils.AppContext
import com.syvetor.basis.utils.ToastUtils2
import com.syvetor.vipgift.StringDecoder
import org.json.JSONObject
import unnamed.CacheStore
import unnamed.LoadCallback
import unnamed.LoadResult

class UserCenter {

    fun fetchUserInfo(localOnly: Boolean, callback: ((ResponseParser?) -> Unit)?) {
        if (localOnly) {
            // Serve the cached user info when there is one
            val json = JSONObject().apply {
                put(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
            }
            val cached = CacheStore.loadCached(json)
            // A null or empty cached string counts as a miss. The code then falls through to the
            // service request, which still receives localOnly.
            if (!TextUtils.isEmpty(cached)) {
                val userInfo = JSON.parseObject(cached, ResponseParser::class.java)
                callback?.invoke(userInfo)
                return
            }
        }
        // UserInfoCacheCallback writes the result to CacheStore before forwarding it, so a later
        // local call can hit the cache.
        ComponentManager.Companion.getInstance().getAccountService().requestUserInfo(UserInfoCacheCallback(callback), localOnly)
    }

    fun requestLogin(callback: ((ResponseParser?) -> Unit)?) {
        // When offline, it shows a toast and returns without invoking callback, so the caller gets
        // no null notification.
        if (!AppContext.isNetworkConnected(AppContext.getContext())) {
            ToastUtils2.show(
                AppContext.getContext(),
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            return
        }
        val accountService = ComponentManager.Companion.getInstance().getAccountService()
        val loginCallback = object : LoadCallback {
            override fun onCancel() {
                ToastUtils2.show(
                    AppContext.getContext(),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
                // Cancel and error both pass null, so the caller learns that login did not
                // complete.
                callback?.invoke(null)
            }

            override fun onError(errorMsg: String?) {
                ToastUtils2.show(
                    AppContext.getContext(),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
                callback?.invoke(null)
            }

            override fun onSuccess(result: LoadResult?) {
                // A null result shows a toast and returns here without invoking callback.
                if (result == null) {
                    ToastUtils2.show(
                        AppContext.getContext(),
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    )
                    return
                }
                // After the login result is accepted, reload the user info from the server
                ComponentManager.Companion.getInstance().getAccountService().submitLoginResult(
                    result,
                    { jsonResult ->
                        fetchUserInfo(false, callback)
                    },
                    { error ->
                        ToastUtils2.show(
                            AppContext.getContext(),
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        )
                    }
                )
            }
        }
        // Every login outcome reaches the caller only through loginCallback.
        accountService.login(AppContext.getContext(), loginCallback)
    }

    companion object {
        private val LOG_TAG: String = StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        )
        private const val CACHE_EXPIRE_MS = 600_000L
        private const val REQUEST_TIMEOUT_MS = 30000L

        const val MODE_LOCAL = 0x1

        private const val MIN_TIME_MS = Long.MIN_VALUE

        private const val MAX_TIME_MS = Long.MAX_VALUE

        const val MODE_REMOTE = 0x2

        /**
         * Kotlin lazy is synchronized by default, so concurrent getInstance calls share one
         * UserCenter.
         */
        private val instanceLazy: Lazy<UserCenter> = lazy { UserCenter() }

        private fun getLazyInstance(): UserCenter = instanceLazy.value

        fun getInstance(): UserCenter = getLazyInstance()
    }
}
