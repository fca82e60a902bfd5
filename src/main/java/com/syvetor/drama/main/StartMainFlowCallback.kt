/*
 * Routes an integer tag to one of four new-user red pocket checks, each given its own result
 * callback. Any other tag goes straight to the presenter's tip check. Tags 1001 and 1004 lead to
 * ad loading flows that need the activity. Tags 1002 and 1003 only queue the red pocket.
 */
package com.syvetor.drama.main

import android.app.Activity
import com.syvetor.drama.util.UserUtil
import com.syvetor.vipgift.StringDecoder
import unnamed.Callback2

internal class StartMainFlowCallback(
    private val presenter: DramaMainPresenter,
    private val activity: Activity
) : Callback2<Int, Unit> {
    override fun invoke(tag: Int) {
        this.onResult(tag)
    }

    private fun onResult(tag: Int) {
        // each branch decodes two strings whose results are not used
        when (tag) {
            1001 -> {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                UserUtil.needShowNewUserRedPocket(RedPocketServiceCallback1(this.presenter, this.activity))
            }
            1002 -> {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                UserUtil.needShowNewUserRedPocket(NewUserCallback2(this.presenter))
            }
            1003 -> {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                UserUtil.needShowNewUserRedPocket(NewUserCallback3(this.presenter))
            }
            // 1004 mirrors 1001 but uses the second loading view, and its fallbacks show the tip
            // instead of the red pocket.
            1004 -> {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                UserUtil.needShowNewUserRedPocket(RedPocketServiceCallback2(this.presenter, this.activity))
            }
            else -> this.presenter.checkNewUserTip()
        }
    }
}
