/*
 * Follow-up that ProLoadCodeCallback hands to UserUtil.isNewUser for codes it does not list. A
 * true result starts one load for the activity; false does nothing.
 */
package com.syvetor.drama.main

import android.app.Activity
import com.syvetor.drama.a.ACompareLoadCenter
import com.syvetor.vipgift.StringDecoder

internal class ProLoadDefaultCallback(private val activity: Activity) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            // decoded values are not used
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            // The shared ACompareLoadCenter instance receives a decoded first argument and the
            // held activity.
            ACompareLoadCenter.instance.startLoad(StringDecoder.decode(byteArrayOf(), byteArrayOf()), activity)
        }
    }
}
