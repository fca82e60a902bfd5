package com.syvetor.drama.play

import android.app.Activity
import com.syvetor.drama.R
import com.syvetor.drama.base.NavBarColorDialog
import com.syvetor.drama.model.UserProfile

abstract class BaseRedPocketDialog(activity: Activity) : NavBarColorDialog(activity, R.style.drama_common_animation_dialog2) {

    var closeCallback: ((IntArray?, IntArray?) -> Unit)? = null
    var goCallback: ((IntArray?, IntArray?) -> Unit)? = null
    var dismissCallback: (() -> Unit)? = null
    var pocketInfo: UserProfile? = null

    open fun getLayoutId(): Int = 0

    /** The reward of an unlock by ticket or ad. */
    fun setUserProfile(userProfile: UserProfile) {
        pocketInfo = userProfile
    }

    /** The reward of a level red pocket. */
    fun setUserProfileLevel(userProfile: UserProfile) {
        pocketInfo = userProfile
    }

    fun setNextRunnable(next: () -> Unit) {
        goCallback = { _, _ -> next() }
    }

    fun setDetailRunnable(detail: () -> Unit) {
        closeCallback = { _, _ -> detail() }
    }

    /** Whether the pocket pays through a Tencent ad; the pockets here have none. */
    fun isTxAdvert(): Boolean = false

    override fun getLayoutResource(): Int = getLayoutId()

    open fun initViews() {}

    override fun init() {
        super.init()
        initViews()
    }

    /** Measures where the pocket's parts stand once the dialog is laid out. */
    open fun refreshRects() {}

    /** Hands the measured places to the chosen callback as the dialog goes. */
    open fun refreshState() {}

    open fun onDismissed() {
        dismissCallback?.invoke()
    }

    open fun playRedPocketAnimation() {}

    override fun onStart() {
        super.onStart()
        window?.decorView?.post { refreshRects() }
    }

    override fun callDismiss() {
        super.callDismiss()
        refreshState()
        onDismissed()
    }
}
