/*
 * Routes a numeric code to a UserUtil check and the follow-up callback built for it. Codes 1001 to
 * 1004 go to needShowNewUserRedPocket, and any other code goes to isNewUser with the default
 * callback.
 */
package com.syvetor.drama.main

import android.app.Activity
import com.syvetor.drama.util.UserUtil

internal class ProLoadCodeCallback(private val activity: Activity) : (Int) -> Unit {
    override fun invoke(code: Int) {
        when (code) {
            // Codes 1001 and 1004 share the same follow-up, so both lead to three loads on
            // success.
            1001, 1004 -> UserUtil.needShowNewUserRedPocket(ProLoadCode1001Callback(activity))
            1002 -> UserUtil.needShowNewUserRedPocket(ProLoadCode1002Callback(activity))
            1003 -> UserUtil.needShowNewUserRedPocket(ProLoadCode1003Callback(activity))
            else -> UserUtil.isNewUser(ProLoadDefaultCallback(activity))
        }
    }
}
