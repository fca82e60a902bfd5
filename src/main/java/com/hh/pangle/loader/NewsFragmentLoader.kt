/*
 * Creates news feed fragments from the DPSdk factory, either a multi-tab feed or one channel, and
 * sends a tracking event tagged with the ContentConfig as soon as each fragment is obtained.
 * Listener callbacks pass through wrappers that forward to a delegate and add tracking:
 * NewsListenerWrapper reports item clicks and the first finished refresh and handles sharing
 * itself, and ContentAdListener, used for the single tab, reports ad impressions. Wrappers and
 * events share one ContentConfig object, so a sourceId written in onDPAdShow carries into later
 * events sent with that config.
 */
package com.hh.pangle.loader

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetNewsParams
import com.bytedance.sdk.dp.IDPAdListener
import com.bytedance.sdk.dp.IDPNativeData
import com.bytedance.sdk.dp.IDPNewsListener
import com.syvetor.basis.utils.AppContext
import com.syvetor.vipgift.StringDecoder
import com.telmeno.core.contentsdk.base.model.ContentConfig
import unnamed.ContentActivityTracker
import unnamed.EventTracker

/**
 * 头条新闻集合
 */
class NewsFragmentLoader {

    /**
     * The tabbed feed wraps only the news listener, and ad callbacks go straight to
     * DefaultAdListener, so this path sends no ad-impression events of its own.
     */
    fun createNewsTabs2(config: ContentConfig): Fragment {
        return DPSdk.factory()
            .createNewsTabs(
                DPWidgetNewsParams.obtain()
                    .listener(NewsListenerWrapper(config, DefaultNewsListener()))
                    .adListener(DefaultAdListener())
            )
            .fragment.apply {
                // apply sends the event while the fragment is being returned, and the expression
                // still evaluates to the fragment itself.
                EventTracker.createEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    .withContent(config)
                    .send()
            }
    }

    /**
     * id is passed as the channel category and selects which single channel the tab shows.
     */
    fun createSingleNewsTab(id: String, config: ContentConfig): Fragment {
        return DPSdk.factory()
            .createNewsOneTab(
                DPWidgetNewsParams.obtain()
                    .channelCategory(id)
                    .showRefreshAnim(true)
                    .listener(
                        NewsListenerWrapper(config, SingleTabNewsListener())
                    )
                    .adListener(ContentAdListener(config, SingleTabAdListener()))
            )
            .fragment.apply {
                EventTracker.createEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    .withContent(config)
                    .send()
            }
    }


    /**
     * Each forwarded callback calls the base implementation first and then the delegate. config is
     * held by reference, so the changes made to it in onDPAdShow are visible to every other holder
     * of that object.
     */
    class ContentAdListener(var config: ContentConfig,  var delegate: IDPAdListener) :
        IDPAdListener() {
        override fun onDPAdPlayStart(p0: MutableMap<String, Any>?) {
            super.onDPAdPlayStart(p0)
            delegate.onDPAdPlayStart(p0)
        }

        override fun onDPAdPlayPause(p0: MutableMap<String, Any>?) {
            super.onDPAdPlayPause(p0)
            delegate.onDPAdPlayPause(p0)
        }

        override fun onDPAdPlayContinue(p0: MutableMap<String, Any>?) {
            super.onDPAdPlayContinue(p0)
            delegate.onDPAdPlayContinue(p0)
        }

        override fun onDPAdPlayComplete(p0: MutableMap<String, Any>?) {
            super.onDPAdPlayComplete(p0)
            delegate.onDPAdPlayComplete(p0)
        }

        /**
         * Ad requests go to the base implementation only and are not passed on to delegate.
         */
        override fun onDPAdRequest(p0: MutableMap<String, Any>?) {
            super.onDPAdRequest(p0)
            p0?.let {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                val message = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + p0
            }
        }

        /**
         * Unlike onDPAdRequest, this success callback is forwarded to delegate before the map is
         * checked.
         */
        override fun onDPAdRequestSuccess(p0: MutableMap<String, Any>?) {
            super.onDPAdRequestSuccess(p0)
            delegate.onDPAdRequestSuccess(p0)
            p0?.let {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                val message = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + p0
            }
        }

        /**
         * p0 and p1 are passed to delegate unchanged, even when the map p2 is null.
         */
        override fun onDPAdRequestFail(p0: Int, p1: String?, p2: MutableMap<String, Any>?) {
            super.onDPAdRequestFail(p0, p1, p2)
            delegate.onDPAdRequestFail(p0, p1, p2)
            p2?.let {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                val message = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + p2 +
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + p0 +
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + p1
            }
        }

        /**
         * This callback takes a read-only Map, while the other ad callbacks receive MutableMap.
         */
        override fun onDPAdShow(map: Map<String, Any>?) {
            super.onDPAdShow(map)
            delegate.onDPAdShow(map)
            // Inside also, a String value looked up in the ad map overwrites config.sourceId
            // before the event reads config. A missing or non-String value leaves the earlier
            // sourceId in place, and the new value stays for later events that use the same
            // config.
            EventTracker.createEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                .withContent(config.also {
                    map?.get(StringDecoder.decode(byteArrayOf(), byteArrayOf()))?.let() {
                        if (it is String)
                            config.sourceId = it
                    }

                })
                .send()

        }

        override fun onDPAdClicked(p0: MutableMap<String, Any>?) {
            super.onDPAdClicked(p0)
            delegate.onDPAdClicked(p0)
        }

        override fun onDPAdFillFail(p0: MutableMap<String, Any>?) {
            super.onDPAdFillFail(p0)
            delegate.onDPAdFillFail(p0)
            p0?.let {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                val message = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + p0
            }
        }

    }

    /**
     * Forwards each IDPNewsListener callback to delegate except share, which it handles itself,
     * and it adds tracking on item clicks and on the first finished refresh.
     */
    class NewsListenerWrapper(var config: ContentConfig, var delegate: IDPNewsListener) : IDPNewsListener() {
        /**
         * This flag starts true for each wrapper instance, so each created fragment reports its
         * own first refresh once.
         */
        private var refreshPending = true

        /**
         * Both share values are read from the map and cast to String?. A value of another type
         * throws ClassCastException, which the catch absorbs, and then no share is made.
         */
        override fun onDPNewsClickShare(p0: MutableMap<String, Any>?): Boolean {
            try {
                if (p0 != null) {
                    val extra = p0[StringDecoder.decode(byteArrayOf(), byteArrayOf())]
                    AppContext.share(
                        p0[StringDecoder.decode(byteArrayOf(), byteArrayOf())] as String?,
                        extra as String?
                    )
                }
            } catch (e: Exception) {
            }
            // Returns true whether or not sharing ran, even for a null map, and delegate never
            // receives share clicks.
            return true
        }
        override fun onDPNewsDetailEnter(p0: MutableMap<String, Any>?) {
            delegate.onDPNewsDetailEnter(p0)
        }

        override fun onDPNewsDetailExit(p0: MutableMap<String, Any>?) {
            delegate.onDPNewsDetailExit(p0)
        }

        override fun onDPNewsDetailExitOnce(p0: MutableMap<String, Any>?) {
            delegate.onDPNewsDetailExitOnce(p0)
        }

        override fun onDPNewsDetailLoad() {
            delegate.onDPNewsDetailLoad()
        }

        override fun onDPNewsFavor(p0: MutableMap<String, Any>?, p1: IDPNativeData?) {
            delegate.onDPNewsFavor(p0, p1)
        }

        override fun onDPNewsFilter(p0: MutableList<MutableMap<String, Any>>?): MutableList<Long>? {
            return delegate.onDPNewsFilter(p0)
        }

        /**
         * The event is sent and config is stored in ContentActivityTracker before the delegate
         * runs, so the config is already set when delegate.onDPNewsItemClick executes.
         */
        override fun onDPNewsItemClick(p0: MutableMap<String, Any>?) {
            EventTracker.createEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                .withContent(config)
                .send()
            ContentActivityTracker.setContentConfig(config)
            delegate.onDPNewsItemClick(p0)
        }

        override fun onDPNewsLike(p0: MutableMap<String, Any>?, p1: IDPNativeData?) {
            delegate.onDPNewsLike(p0, p1)
        }

        override fun onDPNewsOtherA(p0: MutableMap<String, Any>?) {
            delegate.onDPNewsOtherA(p0)
        }

        override fun onDPNewsOtherB(p0: MutableMap<String, Any>?) {
            delegate.onDPNewsOtherB(p0)
        }

        override fun onDPNewsOtherC(p0: MutableMap<String, Any>?) {
            delegate.onDPNewsOtherC(p0)
        }

        override fun onDPNewsOtherD(p0: MutableMap<String, Any>?) {
            delegate.onDPNewsOtherD(p0)
        }

        override fun onDPNewsOtherE(p0: MutableMap<String, Any>?) {
            delegate.onDPNewsOtherE(p0)
        }

        override fun onDPNewsScrollTop(p0: MutableMap<String, Any>?) {
            delegate.onDPNewsScrollTop(p0)
        }

        override fun onDPNewsVideoDetailOrientation(p0: MutableMap<String, Any>?) {
            delegate.onDPNewsVideoDetailOrientation(p0)
        }

        override fun onDPRefreshFinish() {
            // Only the first finished refresh is reported
            if (refreshPending) {
                refreshPending = false
                EventTracker.createEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    .withContent(config)
                    .send()
            }
            // The delegate is called on every finished refresh, not only on the first one.
            delegate.onDPRefreshFinish()
        }

        override fun onDPRefreshStart() {
            delegate.onDPRefreshStart()
        }

        override fun onDPRelatedNewsClick(p0: MutableMap<String, Any>?) {
            delegate.onDPRelatedNewsClick(p0)
        }

        /**
         * Whatever view the delegate returns, including null, is passed back to the SDK unchanged.
         */
        override fun onDPStickView(p0: Context, p1: ViewGroup?): View? {
            return delegate.onDPStickView(p0, p1)
        }

        override fun onDPVideoContinue(p0: MutableMap<String, Any>?) {
            delegate.onDPVideoContinue(p0)
        }

        override fun onDPVideoOver(p0: MutableMap<String, Any>?) {
            delegate.onDPVideoOver(p0)
        }

        override fun onDPVideoPause(p0: MutableMap<String, Any>?) {
            delegate.onDPVideoPause(p0)
        }

        override fun onDPVideoPlay(p0: MutableMap<String, Any>?) {
            delegate.onDPVideoPlay(p0)
        }
    }
}
