/*
 * A FrameLayout container picks one of two balance views from a DataCenter flag and version, adds
 * it as its only child, and forwards every BalanceChild call to it. Until the DataCenter callback
 * supplies the child, childView stays null and forwarded calls do nothing. While attached to a
 * window, it also refreshes the child whenever a BalanceRefreshEvent is posted.
 */
package com.syvetor.drama.play

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.model.UserProfile

import kotlin.jvm.JvmOverloads

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.BalanceRefreshEvent

class DramaBalanceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), BalanceChild {
    private var childView: BalanceChild? = null

    init {
        // DramaBalanceView2 is used only when the feature is enabled and the version is exactly 2.
        // Any other case, such as enabled with version 1 or disabled, gets DramaBalanceView1.
        DataCenter.getInstance().isLotteryAndLevelWithdrawVersion { enabled, version ->
            if (enabled && version == 2) {
                val view = DramaBalanceView2(context)
                childView = view
                addView(view)
            } else {
                val view = DramaBalanceView1(context)
                childView = view
                addView(view)
            }
        }


    }

    override fun hideChild() {
        childView?.hideChild()
    }

    override fun setChildEnabled(enabled: Boolean) {
        childView?.setChildEnabled(enabled)
    }

    override fun showInGroup(
        layout: ViewGroup,
        rightIconLocation: IntArray?,
        actionIconSize: IntArray?,
        tempProfile: UserProfile
    ) {
        // Only this container's visibility is set here; placing the content is left to the child.
        setVisibility(View.VISIBLE)
        childView?.showInGroup(layout, rightIconLocation, actionIconSize, tempProfile)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registering here and unregistering on detach means only views currently in a window
        // receive refresh events.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    override fun refresh() {
        childView?.refresh()
    }

    /**
     * Delivered on the main thread, because refresh() updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshBalanceEvent(event: BalanceRefreshEvent) {
        refresh()
    }
}
