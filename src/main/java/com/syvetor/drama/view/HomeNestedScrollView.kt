/*
 * Makes a ScrollView act as a nested-scrolling parent for the content inside the
 * drama_total_list_ll container. The tab layout's background changes when that block becomes
 * pinned at the top. On inflate it looks up the container and tab views, and on measure it sizes
 * the container to this view's own height. During a nested scroll it scrolls itself before an
 * upward child scroll, and after a downward child scroll once the child has reached its top.
 * isTabOnTheTop decides when the tab background is set or cleared.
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

class HomeNestedScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr), NestedScrollingParent3 {

    private var dramaTabLayout: TabLayout? = null//分集剧情
    /**
     * Makes the intercept decision run once per gesture, on the first MOVE after DOWN. UP resets
     * it.
     */
    private var isInSameEvent: Boolean = false

    private var mDownX: Int = 0
    private var mDownY: Int = 0
    private var scaledTouchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop

    private var dramaTabLayoutHeight: Int = 0//剧情的高度
    private var dramaTotalListLl: View? = null//分集，剧情和猜你喜欢高度父容器
    private var mScrollingParentHelper: NestedScrollingParentHelper? = null

    val TAG: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    /**
     * If either id is missing, the field stays null and the null-guarded measure, intercept and
     * nested-scroll logic skips that view.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        dramaTotalListLl = findViewById(R.id.drama_total_list_ll)
        dramaTabLayout = findViewById(R.id.drama_tab_layout)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        var intercept = false
        ev?.let {
            val curX: Int = it.x.toInt()
            val curY: Int = it.y.toInt()
            when (it.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    mDownY = curY
                    mDownX = curX
                    isInSameEvent = false
                    // Passes DOWN to ScrollView so its own gesture state is set in case it handles
                    // this gesture itself.
                    super.onInterceptTouchEvent(ev)
                }
                MotionEvent.ACTION_UP -> {
                    isInSameEvent = false
                }
                MotionEvent.ACTION_MOVE -> {
                    if(!isInSameEvent){
                        val absDeltaY: Int = curY - mDownY
                        val absDeltaX: Int = curX - mDownX
                        // Only a gesture whose vertical distance beats its horizontal distance can
                        // be intercepted. For example, dy 40 and dx 10 qualifies.
                        if (abs(absDeltaY) > abs(absDeltaX)) {
                            if (dramaTotalListLl != null ) {
                                val str = StringDecoder.decode(byteArrayOf(), byteArrayOf()) +
                                        scrollY + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + curY +
                                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + dramaTotalListLl!!.top
                                // scrollY + curY turns the touch point into content coordinates.
                                // With scrollY 300, curY 200 and container top 800, 500 < 800, so
                                // this view takes the drag; at curY 600, 900 ≥ 800 and the child
                                // keeps it.
                                if(scrollY + curY < dramaTotalListLl!!.top){
                                    //滑到不是分集，剧情，猜你喜欢上面，不需要拦截事件
                                    intercept = true
                                }
                            }
                        }
                        isInSameEvent = true
                    }
                }
            }
        }

        return intercept
    }

    /**
     * Makes the container exactly as tall as this viewport, e.g. 1600 px. Scrolled fully up, it
     * then fills the screen and its inner list scrolls on its own.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        dramaTotalListLl?.let {
            val layoutParams = it.layoutParams
            // Changing layoutParams requests another layout, so they are only reassigned when the
            // height really differs.
            if(layoutParams.height != measuredHeight){
                layoutParams.height = measuredHeight
                it.layoutParams = layoutParams
                val str = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + measuredHeight
            }
        }
        dramaTabLayout?.let {
            dramaTabLayoutHeight = it.measuredHeight
        }
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    private val tabOutLocation = IntArray(2)
    private var mTopMargin: Int = DimenUtils.getDimensionPixelSize(R.dimen.gz_dp_88)//隔头部数据高度
    private var isTabOnTheTop = false
    /**
     * A positive dy is an upward finger move. This view scrolls first and adds what it used to
     * consumed[1], and the child gets the rest. E.g. dy 30 with 10 px of range left: 10 is
     * consumed and 20 goes to the child. Once nothing is consumed, the tab is marked as on top.
     */
    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        if (dramaTotalListLl == null) return
        //向上滑且Tab【分集，剧情......】还未跟顶部“用户头像昵称....”贴一起为向上滑，并分发滚动事件
        if (isScrollUp(dy) && onNestedScrollInternal(dy, consumed) <= 0) {
            //滑动完成后，Tab已经跟顶部贴一起，设置背景
            setTabOnTheTop(true)
        }
    }


    override fun onNestedScrollAccepted(child: View, target: View, axes: Int, type: Int) {
        getScrollingParentHelper()?.onNestedScrollAccepted(child, target, axes, type)
    }

    /**
     * Left empty: the overload with a consumed array below handles the leftover scroll.
     */
    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int) {

    }

    /**
     * Negative dyUnconsumed is scroll the child could not use. Once the child is at its top, this
     * view scrolls back down by that amount.
     */
    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int, consumed: IntArray) {
        //向下滑，且child已不能再向下滚动时，把剩余的滑动距离交给自身处理并消耗
        if (isScrollDown(dyUnconsumed) && !viewCanScrollDown(target)) {
            onNestedScrollInternal(dyUnconsumed, consumed)
            setTabOnTheTop(false)
        }
    }

    private fun isScrollDown(dy: Int): Boolean = dy < 0

    private fun isScrollUp(dy: Int): Boolean = dy > 0

    /**
     * Returning false leaves flings to the child; this view does not fling itself.
     */
    override fun onNestedFling(target: View, velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        return false
    }

    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        return false
    }

    /**
     * Accepts every nested scroll, whatever its axes or type (touch or non-touch).
     */
    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean {
        return true
    }

    override fun onStopNestedScroll(target: View, type: Int) {
        getScrollingParentHelper()?.onStopNestedScroll(target, type)
    }

    /**
     * Creates the helper lazily on first use and reuses it afterwards.
     */
    private fun getScrollingParentHelper(): NestedScrollingParentHelper? {
        return mScrollingParentHelper
            ?: NestedScrollingParentHelper(this).also { mScrollingParentHelper = it }
    }

    private fun getTabCanScrollY(): Int {
        return max(getTabTopToWindow() - mTopMargin, 0)
    }


    private fun getTabTopToWindow(): Int {
        dramaTotalListLl?.let {
            it.getLocationInWindow(tabOutLocation)
            val str = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + tabOutLocation[1]
            //距离屏幕顶端的距离
            return tabOutLocation[1]
        }
        return 0
    }

    private fun isTabScrolledTop(): Boolean {
        //Tab【分集，剧情......】跟顶部“用户头像昵称....”的距离等于预制留的高度，则Tab已经“脱离固定”
        return dramaTotalListLl != null && getTabTopToWindow() <= mTopMargin
    }

    /**
     * scrollBy clamps to the scroll range, so the real amount is measured from the scrollY
     * difference. It is added to consumed[1], not assigned, so earlier consumption is kept.
     */
    private fun onNestedScrollInternal(dy: Int, consumed: IntArray?): Int {
        val oldY: Int = scrollY
        scrollBy(0, dy)
        val myConsumed: Int = scrollY - oldY
        if (consumed != null) {
            consumed[1] += myConsumed
        }
        return myConsumed
    }

    /**
     * Only acts when the state flips, so the background is not reset on every scroll frame.
     */
    private fun setTabOnTheTop(onTheTop: Boolean) {
        if (isTabOnTheTop != onTheTop) {
            isTabOnTheTop = onTheTop
            val str = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + isTabOnTheTop
            if (onTheTop) {
                //Tab【分集，剧情......】与顶部“用户头像昵称”之间需要设置背景
                dramaTabLayout?.setBackgroundResource(R.drawable.drama_tab_on_top_bg)
            } else {
                //Tab【分集，剧情......】与顶部“用户头像昵称”之间不需要设置背景
                dramaTabLayout?.background = null
            }
        }
    }

    /**
     * Direction -1 asks whether the view has content above, i.e. whether a downward finger move
     * can still scroll it.
     */
    private fun viewCanScrollDown(view: View): Boolean {
        return view.canScrollVertically(-1)
    }

    private fun viewCanScrollUp(view: View): Boolean {
        return view.canScrollVertically(1)
    }
}
