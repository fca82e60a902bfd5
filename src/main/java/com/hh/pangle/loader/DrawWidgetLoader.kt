/*
 * Builds a Draw video widget from the DPSdk factory with fixed content, channel and UI options,
 * and wraps it in a holder that callers use through the DrawWidget.Controller interface. The page
 * listener gets the holder before the widget exists, so the holder's widget and fragment fields
 * are set only after createDraw returns.
 */
package com.hh.pangle.loader

import androidx.fragment.app.Fragment
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetDrawParams
import com.bytedance.sdk.dp.IDPWidget
import unnamed.DrawWidget

class DrawWidgetLoader {

    fun createDrawWidget(
        enableRefresh: Boolean = true,
        progressBarStyle: Int = 2,
        listener: DrawWidget
    ): DrawWidgetHolder {
        // The holder is created first because DrawWidgetListener needs a reference to it while the
        // params are being built.
        val drawWidgetHolder = DrawWidgetHolder()
        val widget = DPSdk.factory().createDraw(
            DPWidgetDrawParams.obtain()
                // 是否开启刷新功能。
                .enableRefresh(enableRefresh)
                //进度条样式
                .progressBarStyle(progressBarStyle)
                // Draw 的内容类型。
                .drawContentType(1)
                // Draw 的频道类型。
                .drawChannelType(1)
                //是否显示引导
                .showGuide(false)
                //是否隐藏关注
                .hideFollow(true)
                //是否隐藏频道名称
                .hideChannelName(true)
                //是否隐藏关闭按钮
                .hideClose(true,null)
                // 页面监听。
                .listener(DrawWidgetListener(listener, drawWidgetHolder))
                // 广告监听。
                .adListener(DrawWidgetAdListener())
        )
        drawWidgetHolder.widget = widget
        // If createDraw returns null, fragment stays null as well, and nextPage and previousPage
        // then do nothing.
        drawWidgetHolder.fragment = widget?.fragment
        return drawWidgetHolder
    }

    class DrawWidgetHolder : DrawWidget.Controller {
        /**
         * A value of -1 means no page index has been recorded, so nextPage from this value asks
         * for page 0.
         */
        var currentPage = -1

        var widget: IDPWidget? = null

        var fragment: Fragment? = null

        override fun nextPage() {
            try {
                widget?.setCurrentPage(currentPage + 1)
            } catch (e: Exception) {

            }
        }

        override fun previousPage() {
            try {
                widget?.setCurrentPage(currentPage - 1)
            } catch (e: Exception) {

            }
        }

        override fun resume() {
        }

        override fun pause() {
        }
    }


}
