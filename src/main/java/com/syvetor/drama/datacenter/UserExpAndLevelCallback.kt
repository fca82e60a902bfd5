package com.syvetor.drama.datacenter

import unnamed.BiResultCallback

/** After the index loads, hands on the user's experience and level that it holds (kept in expireTime and availableCount). */
internal class UserExpAndLevelCallback(
    private val callback: BiResultCallback<in Long, in Int, Unit>,
    private val dataCenter: DataCenter,
) : (Boolean) -> Unit {
    override fun invoke(loaded: Boolean) {
        callback.invoke(dataCenter.expireTime, dataCenter.availableCount)
    }
}
