/*
 * Chooses which fragment dialog follows an award result, using the success flag and
 * receiveAwardBean captured at construction.
 */
package com.syvetor.drama.main

import com.syvetor.drama.model.UserLevelInfo
import com.syvetor.vipgift.StringDecoder
import kotlin.jvm.internal.Lambda
import unnamed.BiResultCallback

internal class DramaMainFragmentReceiveAward1(private val success: Boolean, private val fragment: DramaMainFragment, private val receiveAwardBean: UserLevelInfo) :
    Lambda<Unit>(2), BiResultCallback<Boolean, Int, Unit> {
    override fun invoke(p1: Boolean, p2: Int) {
        // Only p1 true with code 1001, 1002 or 1003 enters here; for example, (true, 1004) or
        // (false, 1001) goes to the else branch.
        if (p1 && (p2 == 1001 || p2 == 1002 || p2 == 1003)) {
            // When success is false, the new-user tip is shown instead of the double-it dialog.
            if (success) {
                fragment.showDoubleItSuccessRedEnvelopeViewDialog(receiveAwardBean)
            } else {
                fragment.showNewUserTip(true)
            }
        } else {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            fragment.pageChangeForFloatWindow()
            fragment.showStrongNetEarnNewUserRedPocketSuccessDialog(receiveAwardBean)
        }
    }
}
