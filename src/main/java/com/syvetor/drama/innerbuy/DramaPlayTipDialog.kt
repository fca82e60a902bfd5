/*
 * Shows a tip dialog that cannot be cancelled, whose message holds two tappable, colored,
 * non-underlined ranges. Its cancel and agree buttons each dismiss it and pick a callback to run
 * afterwards. init wires the views and listeners, the span builder styles the message, and
 * callDismiss runs the callback that the last click stored. Each click reads cancelRunnable or
 * agreeRunnable at that moment, so set them before the user can tap.
 */
package com.syvetor.drama.innerbuy

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.syvetor.basis.base.dialog.AnimationDialog
import com.syvetor.drama.R
import com.syvetor.drama.constant.DramaRouterPath
import com.syvetor.drama.util.DramaStringUtil
import com.syvetor.vipgift.StringDecoder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class DramaPlayTipDialog(context: Context) : AnimationDialog(context) {

    var cancelRunnable: Runnable? = null

    var agreeRunnable: Runnable? = null

    /**
     * Stays null until a button is clicked; while it is null, callDismiss runs nothing.
     */
    private var runnable: Runnable? = null

    override fun getLayoutResource(): Int {
        return R.layout.hh_drama_play_tip_dialog
    }

    override fun init() {
        setCancelable(false)
        val tvContent = findViewById<TextView>(R.id.tv_content)
        val tvCancel = findViewById<TextView>(R.id.tv_cancel)
        val tvAgree = findViewById<TextView>(R.id.tv_agree)
        tvContent?.let {
            it.text = getVipAndSubscribeProtocolSpanB()
            // LinkMovementMethod is what delivers taps to the ClickableSpans; a transparent
            // highlight hides the tap background.
            it.movementMethod = LinkMovementMethod.getInstance()
            it.highlightColor = Color.TRANSPARENT
        }
        tvCancel?.setOnClickListener { view ->
            dismiss()
            // Set after dismiss() is called; callDismiss reads it whenever the base class invokes
            // it.
            runnable = cancelRunnable
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        tvAgree?.setOnClickListener { view ->
            dismiss()
            runnable = agreeRunnable
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    override fun callDismiss() {
        super.callDismiss()
        runnable?.run()
    }

    private fun getVipAndSubscribeProtocolSpanB(): SpannableString {
        // The text, offsets and colors all come from StringDecoder.decode, and each offset is a
        // decoded string's length. setSpan throws IndexOutOfBoundsException if an end precedes its
        // start or passes the text length, and Color.parseColor throws IllegalArgumentException on
        // an unknown color.
        val span = SpannableString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        var startIndex = StringDecoder.decode(byteArrayOf(), byteArrayOf()).length
        var endIndex = StringDecoder.decode(byteArrayOf(), byteArrayOf()).length
        // The first range opens the user page through PolicySpan.
        span.setSpan(PolicySpan(), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(DramaStringUtil.NoUnderlineSpan(), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        span.setSpan(ForegroundColorSpan(Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        startIndex = StringDecoder.decode(byteArrayOf(), byteArrayOf()).length
        endIndex = StringDecoder.decode(byteArrayOf(), byteArrayOf()).length
        // The second range opens navigation through ProtocolSpan.
        span.setSpan(ProtocolSpan(), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(DramaStringUtil.NoUnderlineSpan(), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        span.setSpan(ForegroundColorSpan(Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return span
    }

    class ProtocolSpan : ClickableSpan() {
        @SensorsDataInstrumented
        override fun onClick(widget: View) {
            // Routes first, then reports the click to the Sensors analytics helper.
            DramaRouterPath.openNavigation()
            SensorsDataAutoTrackHelper.trackViewOnClick(widget)
        }
    }

    class PolicySpan : ClickableSpan() {
        @SensorsDataInstrumented
        override fun onClick(widget: View) {
            DramaRouterPath.openUserPage()
            SensorsDataAutoTrackHelper.trackViewOnClick(widget)
        }

    }
}
