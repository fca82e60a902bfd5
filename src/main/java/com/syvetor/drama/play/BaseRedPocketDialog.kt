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
