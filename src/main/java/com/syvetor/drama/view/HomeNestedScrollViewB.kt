/*
 * A vertical ScrollView that acts as a nested-scrolling parent for a scrolling child inside the
 * view with id drama_total_list_ll. Upward drags from that child are first spent scrolling this
 * view in onNestedPreScroll. Once this view cannot move, the tab row is marked as stuck to the top
 * and gets a background. Downward drags that the child leaves unconsumed, while the child is at
 * its start, scroll this view back and clear that background. onMeasure keeps the list container
 * as tall as this view, and onInterceptTouchEvent takes a vertical drag only when it begins above
 * that container.
 */
package com.syvetor.drama.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ScrollView
import androidx.core.view.NestedScrollingParent3
import androidx.core.view.NestedScrollingParentHelper
import com.google.android.material.tabs.TabLayout
import com.syvetor.drama.R
import com.syvetor.drama.util.DimenUtils
import com.syvetor.vipgift.StringDecoder
import kotlin.math.abs
import kotlin.math.max

class HomeNestedScrollViewB @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr), NestedScrollingParent3 {

    val TAG: String = StringDecoder.decode(
        byteArrayOf(),
        byteArrayOf()
    )

    /**
     * Set once the first move of a gesture has been judged, so later moves of the same gesture are
     * not checked again; cleared on down and up.
     */
    private var isInSameEvent = false

    private var dramaTabLl: View? = null
    private var dramaTotalListLl: View? = null
    private var dramaTabLayout: TabLayout? = null
    private var isTabOnTheTop: Boolean = false
    private var dramaTabLayoutHeight = 0
    private var scaledTouchSlop = 0
    private var mDownY = 0
    private var mDownX = 0

    private var mScrollingParentHelper: NestedScrollingParentHelper? = null
    /**
     * Reused buffer for getLocationInWindow, where index 1 holds the window y.
     */
    private val tabOutLocation = IntArray(2)

    /**
     * Window y at or below which the list container counts as scrolled up to the tab position.
     */
    private var mTopMargin = DimenUtils.getDimensionPixelSize(R.dimen.gz_dp_88)


    init {
        scaledTouchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    /**
     * Creates the helper on first use and keeps it for later nested-scroll calls.
     */
    private fun getScrollingParentHelper(): NestedScrollingParentHelper? {
        if (mScrollingParentHelper == null) {
            mScrollingParentHelper = NestedScrollingParentHelper(this)
        }
        return mScrollingParentHelper
    }

    private fun getTabCanScrollY(): Int {
        val top = getTabTopToWindow() - mTopMargin
        return max(top, 0)
    }

    /**
     * tab component距离屏幕顶部的距离
     */
    private fun getTabTopToWindow(): Int {
        // Measures the list container, not the TabLayout, and returns 0 when it was not found.
        dramaTotalListLl?.let {
            it.getLocationInWindow(tabOutLocation)
            StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ) + tabOutLocation[1]
            return tabOutLocation[1]
        }
        return 0
    }

    private fun isTabScrolledTop(): Boolean {
        if (this.dramaTotalListLl == null) return false
        val tabTop = getTabTopToWindow()
        return tabTop <= mTopMargin
    }

    /**
     * Returns only the distance actually moved, because scrollBy clamps to the scroll range. For
     * example, at scrollY 500 with a maximum of 520, a dy of 40 moves 20, adds 20 to consumed[1]
     * and returns 20. Adding keeps any amount already recorded there.
     */
    private fun onNestedScrollInternal(dy: Int, consumed: IntArray?): Int {
        val oldScrollY = scrollY
        scrollBy(0, dy)
        val myConsumed = scrollY - oldScrollY
        consumed?.let {
            it[1] += myConsumed
        }
        return myConsumed
    }

    /**
     * Acts only on a change, so the background is not set again on every scroll step.
     */
    private fun setTabOnTheTop(onTheTop: Boolean) {
        if (isTabOnTheTop != onTheTop) {
            isTabOnTheTop = onTheTop
            StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ) + isTabOnTheTop
            //tablayout是否贴顶
            if (onTheTop) {
                //贴顶
                dramaTabLl?.setBackgroundResource(R.drawable.drama_tab_on_top_bg)
            } else {
                dramaTabLl?.background = null
            }
        }
    }

    private fun viewCanScrollDown(view: View): Boolean {
        // -1 asks whether the view can still scroll toward its start, which matches the negative
        // dy that isScrollDown tests.
        return view.canScrollVertically(-1)
    }

    private fun viewCanScrollUp(view: View): Boolean {
        return view.canScrollVertically(1)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Children are looked up once after inflation, and all later logic uses these references.
        dramaTotalListLl = findViewById(R.id.drama_total_list_ll)
        dramaTabLayout = findViewById(R.id.drama_tab_layout)
        dramaTabLl = findViewById(R.id.drama_tab_ll)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        var intercept = false
        ev?.let {
            val x = ev.x.toInt()
            val y = ev.y.toInt()
            when (ev.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    mDownY = y
                    mDownX = x
                    isInSameEvent = false
                    // Lets ScrollView record the down event, but its result is ignored, so a down
                    // is never intercepted here.
                    super.onInterceptTouchEvent(ev)
                }

                MotionEvent.ACTION_MOVE -> {
                    if (!isInSameEvent) {
                        val dy = y - mDownY
                        val dx = x - mDownX
                        // Only moves that are more vertical than horizontal are considered for
                        // interception.
                        if (abs(dy) > abs(dx)) {
                            dramaTotalListLl?.let {
                                StringDecoder.decode(
                                    byteArrayOf(),
                                    byteArrayOf()
                                ) + scrollY +
                                        StringDecoder.decode(
                                            byteArrayOf(),
                                            byteArrayOf()
                                        ) + y +
                                        StringDecoder.decode(
                                            byteArrayOf(),
                                            byteArrayOf()
                                        ) + it.top

                                // scrollY + y turns the touch into scrolled-content coordinates.
                                // With scrollY 300, y 100 and it.top 600, 400 < 600, so the touch
                                // is above the list and this view takes the drag.
                                if (scrollY + y < it.top) {
                                    intercept = true
                                }
                            }
                        }
                        // The decision is made on the first move of the gesture only, whatever its
                        // size.
                        isInSameEvent = true
                    }
                }

                MotionEvent.ACTION_UP -> {
                    isInSameEvent = false
                }
            }
        }

        return intercept
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        dramaTotalListLl?.let {
            val layoutParams = it.layoutParams
            // layoutParams are reassigned only when the height differs, because assigning them
            // requests layout again and would otherwise repeat every measure.
            if (layoutParams.height != measuredHeight) {
                layoutParams.height = measuredHeight
                it.layoutParams = layoutParams
                StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ) + measuredHeight
            }
        }
        dramaTabLayout?.let {
            dramaTabLayoutHeight = it.measuredHeight
        }

        StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        )
    }

    private fun isScrollDown(dy: Int): Boolean {
        return dy < 0
    }

    private fun isScrollUp(dy: Int): Boolean {
        return dy > 0
    }

    override fun onStartNestedScroll(
        child: View, target: View, axes: Int, type: Int
    ): Boolean {
        // Accepts every nested scroll, whatever the axes or type.
        return true
    }

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int, type: Int) {
        getScrollingParentHelper()?.onNestedScrollAccepted(child, target, axes, type);
    }

    override fun onStopNestedScroll(target: View, type: Int) {
        getScrollingParentHelper()?.onStopNestedScroll(target, type)
    }


    /**
     * Handles only upward drags before the child sees them. With dy 30 and 10 pixels left to
     * scroll, 10 is consumed and the child gets 20. The next step consumes 0, and only then is the
     * tab marked as on top.
     */
    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        dramaTotalListLl ?: return
        if (isScrollUp(dy)) {
            val myConsumed = onNestedScrollInternal(dy, consumed)
            if (myConsumed <= 0) {
                setTabOnTheTop(true)
            }
        }
    }

    /**
     * The NestedScrollingParent3 overload below, with a consumed array, does the work.
     */
    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int
    ) {
        //内部已经处理了，外部不处理
    }

    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int,
        consumed: IntArray
    ) {
        // Takes the leftover downward distance only when the child cannot scroll further toward
        // its start. The tab is unmarked even if this view itself does not move.
        if (isScrollDown(dyUnconsumed) && !viewCanScrollDown(target)) {
            onNestedScrollInternal(dyUnconsumed, consumed)
            setTabOnTheTop(false)
        }
    }

    override fun onNestedFling(
        target: View, velocityX: Float, velocityY: Float, consumed: Boolean
    ): Boolean {
        // Returning false leaves flings to the child; this view does not react to flings itself.
        return false
    }

    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        return false
    }

}
