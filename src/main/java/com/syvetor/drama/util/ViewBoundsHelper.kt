/*
 * Reports a view's position in its window and its size as [x, y, width, height], or null while
 * either dimension is zero.
 */
package com.syvetor.drama.util

import android.view.View

object ViewBoundsHelper {
    // 返回 View 在窗口中的 x、y 及宽高，尚未布局时返回 null
    fun getViewBounds(view: View): IntArray? {
        val location = IntArray(2)
        // For example, a 100×40 view at window point (20, 300) yields [20, 300, 100, 40].
        if (view.width > 0 && view.height > 0) {
            view.getLocationInWindow(location)
            return intArrayOf(
                location[0],
                location[1],
                view.width,
                view.height
            )
        } else {
            return null
        }
    }
}
