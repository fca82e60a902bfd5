package com.syvetor.drama.view

import android.app.Activity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.syvetor.drama.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

// The home page's scroll view (HomeNestedScrollView, and HomeNestedScrollViewB of the B home page) takes a vertical
// drag above the drama lists; after it took one gesture (whose up event then goes to its own touch handling), it takes
// the next one too.
@RunWith(RobolectricTestRunner::class)
class HomeNestedScrollViewTest {
    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)

    @Test
    fun eachVerticalDragAboveTheListsIsTaken() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        for (layout in listOf(R.layout.gz_drama_home_fragment, R.layout.gz_drama_home_fragment_b)) {
            // laid out unattached: the B page's balance view subscribes by hidden method names when attached
            val root = LayoutInflater.from(activity).inflate(layout, null)
            root.measure(exactly(320), exactly(470))
            root.layout(0, 0, 320, 470)
            val lists = root.findViewById<View>(R.id.drama_total_list_ll)!!
            val scroll = lists.parent.parent as ViewGroup
            assertTrue(lists.top > 25)
            fun event(action: Int, y: Float) = MotionEvent.obtain(0, 0, action, 10f, y, 0)
            for (gesture in 1..2) {
                scroll.onInterceptTouchEvent(event(MotionEvent.ACTION_DOWN, 5f))
                assertTrue("${scroll.javaClass.simpleName} gesture $gesture",
                    scroll.onInterceptTouchEvent(event(MotionEvent.ACTION_MOVE, 25f)))
            }
        }
    }
}
