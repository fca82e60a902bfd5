/*
 * Scales ViewPager2 pages by their distance from the centered page. At position 0 a page is full
 * size, neighbours shrink linearly to 0.7 at -1 and 1, and farther pages stay at 0.7.
 */
package com.syvetor.drama.innerbuy

import android.view.View
import androidx.viewpager2.widget.ViewPager2

class InnerBuyViewPagerTransformer : ViewPager2.PageTransformer {
    private val mMinScale = 0.7f
    private val mDefaultScale = 1.0f

    override fun transformPage(page: View, position: Float) {
        val pageWidth = page.width
        // The pivot is centered vertically, and every branch overwrites pivotX with the edge
        // facing the current page.
        page.pivotY = (page.height / 2).toFloat()
        page.pivotX = (pageWidth / 2).toFloat()
        if (position < -1){
            page.scaleX = mMinScale
            page.scaleY = mMinScale
            page.pivotX = pageWidth.toFloat()
        }else if (position <= 1){
            if (position < 0){
                // For example, position -0.5 gives 0.7 + 0.5 × 0.3 = 0.85.
                page.scaleX = mMinScale + (position + 1) * (mDefaultScale - mMinScale)
                page.scaleY = mMinScale + (position + 1) * (mDefaultScale - mMinScale)
                page.pivotX = pageWidth.toFloat()
            }else{
                page.scaleX = mMinScale + (1 - position) * (mDefaultScale - mMinScale)
                page.scaleY = mMinScale + (1 - position) * (mDefaultScale - mMinScale)
                page.pivotX = 0f
            }
        }else {
            page.pivotX = 0f
            page.scaleX = mMinScale
            page.scaleY = mMinScale
        }
}
}
