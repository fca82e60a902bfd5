/*
 * Shows a float window over activities as they resume and does nothing at any other lifecycle
 * step. On each resume the controller's own canShow check is tried first. If it declines, a
 * BaseTitleBarActivity is still shown when its class name starts with a decoded prefix.
 */
package com.syvetor.drama.windows

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.syvetor.basis.base.activity.BaseTitleBarActivity
import com.syvetor.vipgift.StringDecoder

class ActivityLifecycleListener(private val floatWindow: FloatWindowController) : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {
        // canShow is asked first, and the class-name check below is used only when it declines.
        if (floatWindow.canShow(activity)) {
            floatWindow.show(activity)
        } else if (activity is BaseTitleBarActivity) {
            val activityName = activity.javaClass.name
            // The true argument makes the prefix test ignore case.
            if (activityName.startsWith(StringDecoder.decode(byteArrayOf(), byteArrayOf()), true)) {
                floatWindow.show(activity)
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }
}
