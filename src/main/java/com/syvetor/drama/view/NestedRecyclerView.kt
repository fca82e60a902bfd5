/*
 * Provides a RecyclerView subclass whose nested-scrolling and touch-interception overrides call
 * the RecyclerView implementation with the same arguments and return its result unchanged, so
 * scrolling behaviour stays that of RecyclerView. Around each call, the override builds text from
 * decoded strings and the call's arguments, plus its result where there is one. The one piece of
 * state set up at construction is a pixel size read from resources in the init block.
 */
package com.syvetor.drama.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.syvetor.drama.R
import com.syvetor.drama.util.DimenUtils
import com.syvetor.vipgift.StringDecoder

class NestedRecyclerView : RecyclerView {
    val TAG: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    /**
     * Pixel size of the gz_dp_84 dimension resource, resolved once per instance in the init block.
     */
    private var minTop = 0

    /**
     * The one- and two-argument constructors chain to the three-argument one with null attributes
     * and a zero style attribute, so only that one calls super and the init block runs once per
     * instance, after RecyclerView has been constructed.
     */
    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )

    init {
        minTop = DimenUtils.getDimensionPixelSize(R.dimen.gz_dp_84)
    }

    override fun dispatchNestedFling(velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        return super.dispatchNestedFling(velocityX, velocityY, consumed)
    }

    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean {
        return super.dispatchNestedPreFling(velocityX, velocityY)
    }

    /**
     * Offers dx and dy to the nested-scrolling parent before this list scrolls, with type telling
     * touch scrolling from fling scrolling; super returns true when the parent consumed part of
     * the distance, and that value is returned as is.
     */
    override fun dispatchNestedPreScroll(
        dx: Int,
        dy: Int,
        consumed: IntArray?,
        offsetInWindow: IntArray?,
        type: Int
    ): Boolean {
        val message = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + dx +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + dy +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + type
        // The consumed array is optional in the nested-scrolling API, so its two slots are read
        // only when one was passed; they are read before super fills them, so they show the
        // array's contents on entry, not what the parent consumed.
        if (null != consumed) {
            val consumedMessage = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + consumed[0] +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + consumed[1]
        }
        val result = super.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type)
        val resultMessage = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + result
        return result
    }

    /**
     * This overload has no type argument, and it forwards the consumed and unconsumed deltas to
     * RecyclerView unchanged.
     */
    override fun dispatchNestedScroll(
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        offsetInWindow: IntArray?
    ): Boolean {
        val message = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + dxConsumed +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + dyConsumed +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + dxUnconsumed +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + dyUnconsumed
        val result = super.dispatchNestedScroll(
            dxConsumed,
            dyConsumed,
            dxUnconsumed,
            dyUnconsumed,
            offsetInWindow
        )
        val resultMessage = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + result
        return result
    }

    override fun isNestedScrollingEnabled(): Boolean {
        val result = super.isNestedScrollingEnabled()
        val message = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + result
        return result
    }

    /**
     * Super runs first, so the message for each action carries RecyclerView's own intercept
     * decision, and that decision is returned untouched.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        val result = super.onInterceptTouchEvent(ev)
        // The event parameter is nullable here; a null event is still passed to super but builds
        // no message, and actions other than down, up and move are skipped as well.
        if (null != ev) {
            when (ev.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    val message = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + result
                }
                MotionEvent.ACTION_UP -> {
                    val message = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + result
                }
                MotionEvent.ACTION_MOVE -> {
                    val message = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + result
                }
            }
        }
        return result
    }

    /**
     * The message is built before super runs, so it records the requested value even if the call
     * changes the state.
     */
    override fun setNestedScrollingEnabled(isEnable: Boolean) {
        val message = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + isEnable
        super.setNestedScrollingEnabled(isEnable)
    }

    /**
     * Super runs before the message is built so the message can include whether a cooperating
     * parent was found for the requested axes.
     */
    override fun startNestedScroll(axes: Int, type: Int): Boolean {
        val result = super.startNestedScroll(axes, type)
        val message = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + axes +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + type +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + result
        return result
    }

    /**
     * Typed overload: the unconsumed deltas are the distance left over for the parent, and type
     * separates touch scrolling from fling scrolling; super's answer is returned unchanged.
     */
    override fun dispatchNestedScroll(
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        offsetInWindow: IntArray?,
        type: Int
    ): Boolean {
        val message = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + dxConsumed +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + dyConsumed +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + dxUnconsumed +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + dyUnconsumed +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + type
        val result = super.dispatchNestedScroll(
            dxConsumed,
            dyConsumed,
            dxUnconsumed,
            dyUnconsumed,
            offsetInWindow,
            type
        )
        val resultMessage = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + result
        return result
    }
}
