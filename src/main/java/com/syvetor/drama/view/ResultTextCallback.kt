/*
 * Sets the view's freeGetTv text from the load flag and status code. A successful load with status
 * 1004 gets one decoded string, and any other case gets the other.
 */
package com.syvetor.drama.view

import android.widget.TextView
import com.syvetor.vipgift.StringDecoder
import unnamed.BiResultCallback

internal class ResultTextCallback(private val view: NewUserTipView) : BiResultCallback<Boolean, Int, Unit> {
    override fun invoke(load: Boolean, status: Int) {
        if (load && status == 1004) {
            view.freeGetTv?.text = StringDecoder.decode(byteArrayOf(),byteArrayOf())
        }else{
            view.freeGetTv?.text = StringDecoder.decode(byteArrayOf(),byteArrayOf())
        }
    }
}
