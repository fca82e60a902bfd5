package com.hh.pangle.loader

import com.bytedance.sdk.dp.DPDrama
import com.bytedance.sdk.dp.IDPAdListener
import com.bytedance.sdk.dp.IDPDramaListener
import com.bytedance.sdk.dp.IDPDrawListener
import com.bytedance.sdk.dp.IDPNewsListener
import unnamed.DrawWidget
import unnamed.IGZDPDramaListener

// The Pangle widget listeners that the loaders hand to the SDK.

class DefaultAdListener : IDPAdListener()

class DefaultNewsListener : IDPNewsListener()

class SingleTabAdListener : IDPAdListener()

class SingleTabNewsListener : IDPNewsListener()

class DrawWidgetAdListener : IDPAdListener()

/** Keeps the holder's page in step with the widget and reports page changes to the app. */
class DrawWidgetListener(private val listener: DrawWidget, private val holder: DrawWidgetLoader.DrawWidgetHolder) : IDPDrawListener() {
    override fun onDPPageChange(position: Int, map: MutableMap<String, Any>?) {
        holder.currentPage = position
        listener.onEventReport(map ?: HashMap())
    }
}

/** Hands the drama player's events to the app's listener. */
class DetailListener(private val listener: IGZDPDramaListener) : IDPDramaListener() {
    override fun onDPPageChange(index: Int, map: MutableMap<String, Any>?) = listener.onDPPageChange(index, map)

    override fun onDPVideoPlay(map: MutableMap<String, Any>?) = listener.onDPVideoPlay(map)

    override fun onDPVideoPause(map: MutableMap<String, Any>?) = listener.onDPVideoPause(map)

    override fun onDPVideoContinue(map: MutableMap<String, Any>?) = listener.onDPVideoContinue(map)

    override fun onDPVideoCompletion(map: MutableMap<String, Any>?) = listener.onDPVideoCompletion(map)

    override fun onDPSeekTo(index: Int, positionMs: Long) = listener.onDPSeekTo(index, positionMs)

    override fun showAdIfNeeded(drama: DPDrama?, callback: IDPDramaListener.Callback?, map: MutableMap<String, Any>?) {
        listener.showAdIfNeeded(DramaLoader.convert(drama), { callback?.onDramaRewardArrived() }, map)
    }
}
