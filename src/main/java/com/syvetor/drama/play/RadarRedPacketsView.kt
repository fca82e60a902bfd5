package com.syvetor.drama.play

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.syvetor.drama.R
import com.syvetor.drama.model.RadarRedpackBean

/**
 * The radar red packet of the play page (layout id doubleItRedEnvelopeViewLargeRebateModel): shows the packet that
 * RewardListener.applyRadarRedpackBean binds, turns its radar ring while the page plays, and on a click has the host
 * play the packet's video; the reward that comes back shows in FanliSuccessRedEnvelopeViewDialog.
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

    private val cirqueView = RadarRedPacketsCirqueView(context)
    private val redPacketImage = ImageView(context)
    private var redPacket: RadarRedpackBean? = null
    private val awardDialog by lazy { FanliSuccessRedEnvelopeViewDialog(context) }

    init {
        redPacketImage.setImageResource(R.drawable.hh_drama_detail_red_pocket)
        addView(cirqueView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(redPacketImage, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        visibility = GONE
        setOnClickListener {
            val id = redPacket?.redpackNo?.toString() ?: return@setOnClickListener
            onRedPacketClick?.invoke(id)
            onWatchStarted?.invoke()
            watchCallback?.invoke(id)
        }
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

    /** Shows the packet and starts its radar ring, one turn a minute. */
    fun bindRedPacketInfo(bean: RadarRedpackBean) {
        redPacket = bean
        visibility = VISIBLE
        validCacheCallback?.invoke(true, bean.redpackNo.toString())
        onShow?.invoke()
        cirqueView.start(60, 0) {}
    }

    /** The packet's video came back with its reward (null: no reward); shows the award and hands the packet on. */
    fun showFanli(award: String?) {
        val id = redPacket?.redpackNo?.toString() ?: return
        onVideoDone?.invoke()
        onPayResult?.invoke()
        if (award == null) {
            onGiveUp?.invoke()
            return
        }
        fanliResultCallback?.invoke("0", id, award)
        awardDialog.awardNumber = award
        awardDialog.closeRunnable = { finish(id, onCloseDialog) }
        awardDialog.goRunnable = { finish(id, resultCallback) }
        onDoubleItShown?.invoke()
        awardDialog.show()
    }

    private fun finish(id: String, then: (() -> Unit)?) {
        onFlyCallback?.invoke()
        doneCallback?.invoke(id)
        then?.invoke()
        onDismiss?.invoke()
        redPacket = null
        cirqueView.destory()
        visibility = GONE
    }

    fun pause() = cirqueView.pause()

    fun resume() = cirqueView.resume()

    fun destroy() {
        cirqueView.destory()
        redPacket = null
    }
}
