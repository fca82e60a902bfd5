package com.syvetor.drama.datacenter

import unnamed.Callback2

/** Weak-net mode without a user mode: true for a member. */
internal class WeakNoYipCallback(private val callback: Callback2<in Boolean, Unit>) : (Boolean?) -> Unit {
    override fun invoke(isMember: Boolean?) {
        callback.invoke(isMember == true)
    }
}
