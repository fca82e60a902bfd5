/*
 * A full-screen overlay with two stacked panels, each holding a routed fragment: the first slides
 * up when shown, and its button swaps in the second panel, which runs a three-second countdown
 * before its button will close the overlay. Call attach before show, because attach stores the
 * activity that show and hide use to place fragments and recolour the navigation bar. Without an
 * activity those steps are skipped. The item and source stored by show are reused by the tracking
 * calls in the click handlers. hide slides out whichever panel is visible, and the overlay becomes
 * invisible only when that animation ends.
 */
package com.syvetor.drama.innerbuy

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.BarUtils
import com.syvetor.drama.R
import com.syvetor.drama.constant.DramaRouterPath
import com.syvetor.drama.model.UserDataResponse
import com.syvetor.drama.util.DimenUtils
import com.syvetor.vipgift.StringDecoder
import unnamed.SensorsEventTracker2

@SuppressLint("")
class DramaCustomer1Dialog @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /**
     * Each view is looked up on first access; init touches them only after inflating the layout,
     * so the lookups find them.
     */
    private val viewOne: View by lazy { findViewById<View>(R.id.view_one)!! }
    private val viewOneTitle: TextView by lazy { findViewById<TextView>(R.id.view_one_title)!! }
    private val viewOneButton: View by lazy { findViewById<View>(R.id.view_one_button)!! }
    private val oneVClose: View by lazy { findViewById<View>(R.id.one_v_close)!! }

    private val viewTwo: View by lazy { findViewById<View>(R.id.view_two)!! }
    private val viewTwoButton: TextView by lazy { findViewById<TextView>(R.id.view_two_button)!! }
    private val twoVClose: View by lazy { findViewById<View>(R.id.two_v_close)!! }

    /**
     * Set by attach and run only by the countdown button, never by hide.
     */
    private var dismissCallback: Runnable? = null

    /**
     * Reset to 3 whenever the second panel opens, and counted down to 0 by updateCountdown; the
     * second panel's button acts only at 0.
     */
    private var countdownSeconds = 3
    /**
     * The no-argument Handler binds to the Looper of the thread that first uses it, which here is
     * the click handler's thread.
     */
    private val countdownHandler: Handler by lazy { Handler() }
    private var activity: FragmentActivity? = null

    /**
     * Stored by show so the later page-view and exit tracking calls report the same item and
     * source.
     */
    private var dramaItem: UserDataResponse.MemberInfo.MemberGoods? = null
    private var sourceId: String? = null

    init {
        View.inflate(context, R.layout.gz_dialog_drama_customer_1, this)
        // Being clickable makes the overlay take taps instead of letting them reach the views
        // beneath it.
        isClickable = true

        oneVClose.setOnClickListener {
            hide()
        }

        viewOneButton.setOnClickListener {
            viewOne.visibility = INVISIBLE
            viewTwo.visibility = VISIBLE
            SensorsEventTracker2.trackPageView(dramaItem, sourceId)

            // The button is dimmed while counting: 3 shows at once, 2 after one second, 1 after
            // two, and at three seconds the final text appears at full opacity.
            countdownSeconds = 3
            viewTwoButton.alpha = 0.5f
            updateCountdown()
        }

        viewTwoButton.setOnClickListener {
            // Taps before the countdown ends are ignored, and this path hides the overlay at once
            // with no slide animation.
            if (countdownSeconds == 0) {
                visibility = INVISIBLE
                dismissCallback?.run()
                // 页面退出埋点
                SensorsEventTracker2.trackPageExit(dramaItem, sourceId)
            }
        }

        twoVClose.setOnClickListener {
            hide()
        }

        val appName = AppUtils.getAppName()
        viewOneTitle.text =
            appName +
                StringDecoder.decode("", "") + appName +
                StringDecoder.decode("", "")

        // Starts hidden until show is called.
        visibility = INVISIBLE
    }

    // Ticks once per second until the button becomes clickable at zero.
    private fun updateCountdown() {
        if (countdownSeconds == 0) {
            viewTwoButton.text = StringDecoder.decode("", "")
            viewTwoButton.alpha = 1f
            return
        }

        viewTwoButton.text =
            StringDecoder.decode("", "") + countdownSeconds + StringDecoder.decode("", "")

        // Clearing pending ticks keeps a single chain running, so reopening the second panel
        // restarts at 3 instead of decrementing twice per second.
        countdownHandler.removeCallbacksAndMessages(null)
        countdownHandler.postDelayed(
            {
                countdownSeconds--
                updateCountdown()
            },
            1000
        )
    }

    fun show(dramaItem: UserDataResponse.MemberInfo.MemberGoods?, sourceId: String) {
        this.dramaItem = dramaItem
        this.sourceId = sourceId

        // With a null item no new detail fragment is placed, so the second panel keeps whatever it
        // held before.
        if (dramaItem != null) {
            val fragment = ARouter.getInstance()
                .build(StringDecoder.decode("", ""))
                .withString(
                    StringDecoder.decode("", ""),
                    DramaRouterPath.buildDetailPath(dramaItem.commodityId)
                )
                .withBoolean(StringDecoder.decode("", ""), false)
                .navigation() as Fragment
            // commitAllowingStateLoss lets the transaction run even after the activity has saved
            // its state.
            activity?.supportFragmentManager?.beginTransaction()
                ?.replace(R.id.view_two_webView, fragment)
                ?.commitAllowingStateLoss()
        }

        visibility = VISIBLE

        // Parks the first panel below its resting place so the 300 ms animation slides it up to 0.
        viewOne.translationY = DimenUtils.getDimension(R.dimen.gz_dp_400)
        viewOne.visibility = VISIBLE

        // Resets the second panel, which hide may have left pushed down by its own height.
        viewTwo.translationY = 0F
        viewTwo.visibility = INVISIBLE

        activity?.let {
            BarUtils.setNavBarColor(it, ContextCompat.getColor(context, R.color.color_ffffff))
        }

        // Cancelling and clearing the listener stops an unfinished hide animation from setting the
        // overlay invisible after this show.
        viewOne.animate().cancel()
        viewOne.animate().setListener(null)
        viewOne.animate().translationY(0F).setDuration(300).start()

        SensorsEventTracker2.trackPageEnter(this.dramaItem, this.sourceId)
    }

    /**
     * Slides out the visible panel; returns true if a close animation was started.
     */
    fun hide(): Boolean {
        // Returns false when already hidden, so callers can tell whether the request was used.
        if (visibility != VISIBLE) return false

        // The second panel is checked first; while it shows, the first panel is invisible.
        if (viewTwo.visibility == VISIBLE) {
            viewTwo.animate().cancel()
            viewTwo.animate().setListener(null)
            // Moving down by its own measured height takes the panel fully out of view.
            viewTwo.animate().translationY(this@DramaCustomer1Dialog.viewTwo.height.toFloat())
                .setDuration(300).setListener(
                    object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            // The overlay is hidden only once the slide finishes, and the
                            // navigation bar is set back to black.
                            visibility = INVISIBLE
                            activity?.let {
                                BarUtils.setNavBarColor(
                                    it,
                                    ContextCompat.getColor(
                                        context,
                                        R.color.color_000000
                                    )
                                )
                            }
                        }
                    }
                    ).start()
            return true
        }

        if (viewOne.visibility == VISIBLE) {
            viewOne.animate().cancel()
            viewOne.animate().setListener(null)
            viewOne.animate().translationY(DimenUtils.getDimension(R.dimen.gz_dp_400)).setDuration(300)
                .setListener(
                    object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            visibility = INVISIBLE
                            activity?.let {
                                BarUtils.setNavBarColor(
                                    it,
                                    ContextCompat.getColor(
                                        context,
                                        R.color.color_000000
                                    )
                                )
                            }
                        }
                    }
                    ).start()
            return true
        }

        // Reached when the overlay is visible but neither panel is, so nothing is animated.
        return false
    }

    /**
     * Stores the callback and activity for later calls, and places the first panel's fragment
     * right away.
     */
    fun attach(
        activity: FragmentActivity,
        dismissCallback: Runnable,
    ) {
        this.dismissCallback = dismissCallback
        this.activity = activity

        val fragment =
            ARouter.getInstance()
                .build(StringDecoder.decode("", ""))
                .withString(
                    StringDecoder.decode("", ""),
                    DramaRouterPath.buildFullUserPath()
                )
                .withBoolean(StringDecoder.decode("", ""), false)
                .navigation() as Fragment
        activity.supportFragmentManager.beginTransaction().replace(R.id.view_one_webView, fragment)
            .commitAllowingStateLoss()
    }
}
