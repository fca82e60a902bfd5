/*
 * ProLoadCodeCallback hands this callback to UserUtil.needShowNewUserRedPocket for codes 1001 and
 * 1004. On success it starts three loads, one after another, through the shared ACompareLoadCenter
 * instance, all for the same activity. A false result starts nothing.
 */
package com.syvetor.drama.main

import android.app.Activity
import com.syvetor.drama.a.ACompareLoadCenter
import com.syvetor.vipgift.StringDecoder

internal class ProLoadCode1001Callback(private val activity: Activity) : (Boolean, Int, Int) -> Unit {
    override fun invoke(success: Boolean, status: Int, extra: Int) {
        // Only success picks the branch; status and extra are never read.
        if (success) {
            // decoded values are not used
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            // Each startLoad gets its own freshly decoded first argument, and the three calls run
            // in this order.
            ACompareLoadCenter.instance.startLoad(StringDecoder.decode(byteArrayOf(), byteArrayOf()), activity)
            ACompareLoadCenter.instance.startLoad(StringDecoder.decode(byteArrayOf(), byteArrayOf()), activity)
            ACompareLoadCenter.instance.startLoad(StringDecoder.decode(byteArrayOf(), byteArrayOf()), activity)
        }
    }
}
