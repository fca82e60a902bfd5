/*
 * A base RecyclerView holder that reports one module-exposure analytics event per bind, once the
 * item is fully on screen. onBind, onResume and onScrollStop all funnel into trackModuleShow,
 * which defers the check with itemView.post. Visibility is tested in two stages: first the layout
 * position against the LinearLayoutManager's visible range, then the item's local visible rect
 * against its measured height. The recyclerView field must be set by the owner, or no event is
 * ever reported.
 */
package com.syvetor.drama.base

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvetor.drama.datacenter.DramaRecord
import com.syvetor.vipgift.StringDecoder
import unnamed.DramaAnalytics

open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    protected var dramaItem: DramaRecord? = null
    /**
     * A one-shot guard. It is re-armed on every bind and cleared once the event fires, so later
     * resumes or scroll stops stay silent until the next bind.
     */
    private var callOnBindTrackModuleShow = true
    protected var moduleName: String? = null
    protected var moduleOrder: Int = 0
    var recyclerView: RecyclerView? = null

    fun checkViewFullVisible(): Boolean {
        if (!checkViewInListVisible()) {
            return false
        }
        val localVisibleRect: Rect = Rect()

        val hasRect = itemView.getLocalVisibleRect(localVisibleRect)
        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + hasRect
        if (hasRect) {
            val rectHeight = localVisibleRect.height()
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + localVisibleRect.bottom
            val measuredHeight = itemView.measuredHeight
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + measuredHeight

            // Fully visible means the visible rect reaches the view's bottom edge. With
            // measuredHeight 300, a bottom of 300 passes and 250 fails. An unmeasured view with
            // height 0 always fails.
            if (measuredHeight > 0 && localVisibleRect.bottom >= measuredHeight) {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                return true
            }
        }
        StringDecoder.decode(byteArrayOf(), byteArrayOf())

        return false
    }

    fun checkViewInListVisible(): Boolean {
        // With no list reference, or with a layout manager other than LinearLayoutManager, the
        // item counts as not visible.
        if (recyclerView == null) {
            return false
        }
        if (recyclerView?.layoutManager is LinearLayoutManager) {
            val layoutManager = recyclerView?.layoutManager as LinearLayoutManager
            val start = layoutManager.findFirstVisibleItemPosition()
            val endOfVisibleIndex = layoutManager.findLastVisibleItemPosition()
            val position = layoutPosition
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + start
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + endOfVisibleIndex
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + position
            // -1 means the holder currently has no layout position, so it is treated as not
            // visible.
            if (position != -1) {
                if (endOfVisibleIndex > position) {
                    return true
                } else if (position in start..endOfVisibleIndex) {
                    return true
                }
            }
        }
        return false
    }

    open fun onBind(dramaItem: DramaRecord, position: Int) {
        this.dramaItem = dramaItem
        callOnBindTrackModuleShow = true
        trackModuleShow()
    }

    open fun onResume() {
        trackModuleShow()
    }

    fun onScrollStop() {
        trackModuleShow()
    }

    fun trackModuleShow() {
        // Posting runs the check after the pending layout pass, so the positions and measured
        // sizes read during the check are current.
        itemView.post {
            // Report the module exposure once, after the item is fully visible
            if (callOnBindTrackModuleShow) {
                if (dramaItem != null && checkViewFullVisible()) {
                    if (checkViewFullVisible()) {
                        DramaAnalytics.trackModuleOpen(dramaItem, moduleName, moduleOrder)
                    }
                    callOnBindTrackModuleShow = false
                }
            }
        }
    }
}
