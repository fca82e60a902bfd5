/*
 * Builds styled text with tappable regions. Each builder decodes the full text, then gives every
 * link range three spans: a ClickableSpan subclass that routes through DramaRouterPath, a
 * NoUnderlineSpan, and a ForegroundColorSpan with a decoded color. buildDynamicLinkText takes its
 * ranges from the lengths of decoded strings, while the other two builders use fixed offsets. The
 * span classes ending One to Three open the user page, and those ending Four and Five open
 * navigation. Taps reach these spans only when the hosting TextView uses a movement method such as
 * LinkMovementMethod.
 */
package com.syvetor.drama.util

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import com.syvetor.drama.constant.DramaRouterPath
import com.syvetor.vipgift.StringDecoder

object DramaStringUtil {

    fun buildDynamicLinkText(): SpannableString {
        val str = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val ss = SpannableString(str)
        // 可点击区间由前缀文本长度决定
        val startIndex = StringDecoder.decode(byteArrayOf(), byteArrayOf()).length
        // The end offset is the length of another decoded string, so the range is valid only when
        // start ≤ end ≤ str.length. For example, lengths 4 and 12 mark characters 4 through 11,
        // because the end passed to setSpan is exclusive.
        val endIndex = StringDecoder.decode(byteArrayOf(), byteArrayOf()).length
        ss.setSpan(RouteLinkSpanThree(), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(NoUnderlineSpan(), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        // Color.parseColor throws IllegalArgumentException for text it cannot read as a color, so
        // one bad decoded value fails the whole build.
        ss.setSpan(
            ForegroundColorSpan(Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))),
            startIndex,
            endIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // The second range is derived the same way and independently of the first, but its click
        // opens navigation instead of the user page.
        val startIndex2 = StringDecoder.decode(byteArrayOf(), byteArrayOf()).length
        val endIndex2 = StringDecoder.decode(byteArrayOf(), byteArrayOf()).length
        ss.setSpan(AltRouteLinkSpanFive(), startIndex2, endIndex2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(NoUnderlineSpan(), startIndex2, endIndex2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        ss.setSpan(
            ForegroundColorSpan(Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))),
            startIndex2,
            endIndex2,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return ss
    }

    fun buildLinkText(): SpannableString {
        val ss = SpannableString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))

        // Offsets 2 to 10 cover eight characters, indices 2 to 9. The decoded text must be at
        // least 10 characters long, or setSpan throws IndexOutOfBoundsException.
        ss.setSpan(RouteLinkSpanOne(), 2, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(NoUnderlineSpan(), 2, 10, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        ss.setSpan(
            ForegroundColorSpan(Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))),
            2,
            10,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return ss
    }

    fun buildDualLinkText(): SpannableString {
        val ss = SpannableString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))

        ss.setSpan(RouteLinkSpanTwo(), 2, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(NoUnderlineSpan(), 2, 10, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        ss.setSpan(
            ForegroundColorSpan(Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))),
            2,
            10,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // The second link covers indices 11 to 18, starting one character after the first link
        // ends, so this text needs at least 19 characters.
        ss.setSpan(AltRouteLinkSpanFour(), 11, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(NoUnderlineSpan(), 11, 19, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        ss.setSpan(
            ForegroundColorSpan(Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))),
            11,
            19,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return ss
    }

    class RouteLinkSpanOne : ClickableSpan() {
        override fun onClick(widget: View) {
            DramaRouterPath.openUserPage()
        }
    }

    class RouteLinkSpanTwo : ClickableSpan() {
        override fun onClick(widget: View) {
            DramaRouterPath.openUserPage()
        }
    }

    class RouteLinkSpanThree : ClickableSpan() {
        override fun onClick(widget: View) {
            DramaRouterPath.openUserPage()
        }
    }

    class AltRouteLinkSpanFour : ClickableSpan() {
        override fun onClick(widget: View) {
            DramaRouterPath.openNavigation()
        }
    }

    class AltRouteLinkSpanFive : ClickableSpan() {
        override fun onClick(widget: View) {
            DramaRouterPath.openNavigation()
        }
    }

    class NoUnderlineSpan : UnderlineSpan() {
        /**
         * Overrides ClickableSpan's default drawing: it keeps the paint's link color but turns
         * underlining off.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.color = ds.linkColor
            ds.isUnderlineText = false
        }
    }
}
