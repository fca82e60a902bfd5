/*
 * Wraps one ad position in an auto-loading loader that hands itself to a caller-supplied callback
 * on each successful load and schedules a retry after each failed one. The request and loader are
 * built at construction. load() starts a fetch. showAd() displays the current ad and immediately
 * starts the next fetch, so the position refills without an extra call.
 */
package com.syvetor.drama.a

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.syvetor.basis.componentprovider.config.LoadCallback
import com.syvetor.basis.componentprovider.toggle.bean.LoadRequest
import com.syvetor.basis.componentprovider.toggle.bean.PriceInfo
import com.syvetor.basis.utils.AppContext

class AHighEcpmDramaA(
    var posId: String,
    var callback: (AHighEcpmDramaA) -> Unit
) {
    companion object {
        private const val TIMEOUT_MILLIS = 60000L
    }

    /**
     * Bound to the main looper, so the retry runs on the UI thread no matter which thread reported
     * the failure. Being lazy, it is only created on the first failure.
     */
    private val checkEcpmHandler by lazy { Handler(Looper.getMainLooper()) }

    private val adLoader: AdLoader2

    private val ad: LoadCallback? = null

    init {
        val loadRequest = LoadRequest()
        loadRequest.context = AppContext.getContext()
        loadRequest.posId = posId
        loadRequest.isAutoLoad = true
        loadRequest.callback = object : LoadCallback() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                // 广告拉取成功
                callback(this@AHighEcpmDramaA)

            }

            override fun onAdFailed(message: String?) {
                super.onAdFailed(message)

                // 广告拉取失败，60秒后重新加载
                checkEcpmHandler.postDelayed({
                    // Each failure schedules another load, and nothing in this class removes
                    // pending posts, so retries keep repeating for as long as loads keep failing.
                    load()
                }, TIMEOUT_MILLIS)
            }
        }
        adLoader = AdLoader2(loadRequest)
    }

    /**
     * Reads straight through to the loader on every access, so it reflects whatever the loader
     * holds at that moment.
     */
    val adInfo: PriceInfo?
        get() = adLoader.adInfo

    fun load() {
        adLoader.loadAd()
    }

    fun showAd(activity: Activity) {
        adLoader.showAd(activity)
        load()
    }
}
