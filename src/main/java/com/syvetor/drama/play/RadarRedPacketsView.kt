/*
 * Drives one radar red packet at a time. bindRedPacketInfo registers with the shared center and
 * starts its scan, and the center's listener shows the packet with its cached ad. A click plays
 * that ad through the center, and finish resets state and hands back the scan's done function so
 * the center can continue. Many optional host callbacks fire along this path, and pause, resume
 * and destroy forward to the center and the ring.
 */
package com.syvetor.drama.play

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.blankj.utilcode.util.ActivityUtils
import com.syvetor.basis.componentprovider.toggle.bean.ValidCache
import com.syvetor.drama.R
import com.syvetor.drama.model.RadarRedpackBean

/**
 * The radar red packet of the play page (layout id doubleItRedEnvelopeViewLargeRebateModel). Once
 * RewardListener.applyRadarRedpackBean binds a packet, RadarRedPacketsCenter scans the high-eCPM ad pool; a cached ad
 * that passes the price threshold shows as a red packet with its radar ring. A click plays that ad; its reward shows in
 * FanliSuccessRedEnvelopeViewDialog and the center goes on scanning.
 */
class RadarRedPacketsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private var validCacheCallback: ((Boolean, String) -> Unit)? = null
    private var fanliResultCallback: ((String, String, String) -> Unit)? = null
    private var doneCallback: ((String) -> Unit)? = null
    private var watchCallback: ((String) -> Unit)? = null
    private var onRedPacketClick: ((String) -> Unit)? = null
    private var doubleItCallback: (() -> Unit)? = null
    private var resultCallback: (() -> Unit)? = null
    private var closeListener: (() -> Unit)? = null
    private var onWatchStarted: (() -> Unit)? = null
    private var onDoubleItShown: (() -> Unit)? = null
    private var onCloseDialog: (() -> Unit)? = null
    private var onDismiss: (() -> Unit)? = null
    private var onVideoDone: (() -> Unit)? = null
    private var onPayResult: (() -> Unit)? = null
    private var onShow: (() -> Unit)? = null
    private var onGiveUp: (() -> Unit)? = null
    private var onCloseCallback: (() -> Unit)? = null
    private var onFlyCallback: (() -> Unit)? = null

    /**
     * The singleton center is shared; setting adLoadedListener here replaces any listener assigned
     * earlier.
     */
    private val center = RadarRedPacketsCenter.instance
    private val cirqueView = RadarRedPacketsCirqueView(context)
    val redPacketImage = ImageView(context)
    private var redPacket: RadarRedpackBean? = null
    private var shownCache: ValidCache? = null
    /**
     * The done function the center passed with the current ad; it is held until finish, so the
     * center learns when the packet is over.
     */
    private var scanDone: (() -> Unit)? = null
    /**
     * The dialog is created on the first non-null reward only.
     */
    private val awardDialog by lazy { FanliSuccessRedEnvelopeViewDialog(context) }

    init {
        redPacketImage.setImageResource(R.drawable.hh_drama_detail_red_pocket)
        addView(cirqueView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(redPacketImage, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // Hidden until the center delivers an ad.
        visibility = GONE
        // Taps do nothing until a cache is shown, since watch returns early while shownCache is
        // null.
        setOnClickListener { watch() }
    }

    fun setValidCacheCallback(callback: (Boolean, String) -> Unit) { validCacheCallback = callback }
    fun setFanliResultCallback(callback: (String, String, String) -> Unit) { fanliResultCallback = callback }
    fun setDoneCallback(callback: (String) -> Unit) { doneCallback = callback }
    fun setWatchCallback(callback: (String) -> Unit) { watchCallback = callback }
    fun setOnRedPacketClick(callback: (String) -> Unit) { onRedPacketClick = callback }
    fun setDoubleItCallback(callback: () -> Unit) { doubleItCallback = callback }
    fun setResultCallback(callback: () -> Unit) { resultCallback = callback }
    fun setCloseListener(callback: () -> Unit) { closeListener = callback }
    fun setOnWatchStarted(callback: () -> Unit) { onWatchStarted = callback }
    fun setOnDoubleItShown(callback: () -> Unit) { onDoubleItShown = callback }
    fun setOnCloseDialog(callback: () -> Unit) { onCloseDialog = callback }
    fun setOnDismiss(callback: () -> Unit) { onDismiss = callback }
    fun setOnVideoDone(callback: () -> Unit) { onVideoDone = callback }
    fun setOnPayResult(callback: () -> Unit) { onPayResult = callback }
    fun setOnShow(callback: () -> Unit) { onShow = callback }
    fun setOnGiveUp(callback: () -> Unit) { onGiveUp = callback }
    fun setOnCloseCallback(callback: () -> Unit) { onCloseCallback = callback }
    fun setOnFlyCallback(callback: () -> Unit) { onFlyCallback = callback }

    /** Starts the radar: the center hands each eligible cached ad to this view. */
    fun bindRedPacketInfo(bean: RadarRedpackBean) {
        redPacket = bean
        // Only the cache and done arguments are used; the first argument is ignored.
        center.adLoadedListener = { _, cache, done -> showRedPacket(cache, done) }
        center.startScanRedPacked()
    }

    private fun showRedPacket(cache: ValidCache, done: () -> Unit) {
        shownCache = cache
        scanDone = done
        visibility = VISIBLE
        validCacheCallback?.invoke(true, cache.id)
        onShow?.invoke()
        // Restarts the ring animation with fixed arguments and an empty end action.
        cirqueView.start(60, 0) {}
    }

    private fun watch() {
        val cache = shownCache ?: return
        // Playing needs an activity; if the context has none, the click is dropped without firing
        // any callback.
        val activity = ActivityUtils.getActivityByContext(context) ?: return
        onRedPacketClick?.invoke(cache.id)
        onWatchStarted?.invoke()
        watchCallback?.invoke(cache.id)
        // redpackNo falls back to 0 when no packet was bound; the reward string arrives in
        // showFanli.
        center.startWatchBigVideo(activity, cache, redPacket?.redpackNo ?: 0, 1) { award -> showFanli(cache, award) }
    }

    /** The packet's video came back with its reward (null: none): shows the award, then the packet goes. */
    private fun showFanli(cache: ValidCache, award: String?) {
        onVideoDone?.invoke()
        onPayResult?.invoke()
        // A null award skips the dialog and ends the packet at once, with no extra host step.
        if (award == null) {
            onGiveUp?.invoke()
            finish(cache.id, null)
            return
        }
        fanliResultCallback?.invoke("0", cache.id, award)
        awardDialog.awardNumber = award
        // Closing and going on both end the packet but run different host callbacks.
        awardDialog.closeRunnable = { finish(cache.id, onCloseDialog) }
        awardDialog.goRunnable = { finish(cache.id, resultCallback) }
        onDoubleItShown?.invoke()
        awardDialog.show()
    }

    /**
     * Clears the shown cache so further taps are ignored, then hands the scan's done function back
     * once and drops it so it cannot run twice.
     */
    private fun finish(id: String, then: (() -> Unit)?) {
        onFlyCallback?.invoke()
        doneCallback?.invoke(id)
        then?.invoke()
        onDismiss?.invoke()
        shownCache = null
        scanDone?.invoke()
        scanDone = null
        cirqueView.destory()
        visibility = GONE
    }

    /**
     * pause and resume forward to both the center and the ring, so scanning and animation stop and
     * start together.
     */
    fun pause() {
        center.pause()
        cirqueView.pause()
    }

    fun resume() {
        center.resume()
        cirqueView.resume()
    }

    /**
     * Stops the shared center itself, not just this view's use of it.
     */
    fun destroy() {
        center.stop()
        cirqueView.destory()
    }
}
