/*
 * A base for AnimationDialog2 dialogs that sets the window's navigation bar to the color_000000
 * resource during init; if the dialog has no window, the bar is left unchanged.
 */
package com.syvetor.drama.base

import android.content.Context
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.BarUtils
import com.syvetor.basis.base.dialog.AnimationDialog2
import com.syvetor.drama.R

abstract class NavBarColorDialog(context: Context, theme: Int) : AnimationDialog2(context, theme) {
    override fun init() {
        window?.let {
            BarUtils.setNavBarColor(it, ContextCompat.getColor(it.context, R.color.color_000000))
        }
    }
}
