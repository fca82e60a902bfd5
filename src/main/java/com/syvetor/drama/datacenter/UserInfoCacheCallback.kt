/*
 * Acts as an account-service callback that stores fetched user info in CacheStore and then
 * forwards the same object to the wrapped callback.
 */
package com.syvetor.drama.datacenter

import com.alibaba.fastjson.JSON
import com.syvetor.basis.componentprovider.account.ResponseParser
import com.syvetor.basis.componentprovider.account.UserInfoCallback
import com.syvetor.vipgift.StringDecoder
import org.json.JSONObject
import unnamed.CacheStore

class UserInfoCacheCallback internal constructor(private val callback: ((ResponseParser?) -> Unit)?) : UserInfoCallback {
    override fun onSuccess(info: ResponseParser?) {
        // A null result is neither cached nor forwarded.
        if (info == null) {
            return
        }
        // Cache the fetched user info, then pass it on
        val json = JSONObject().apply {
            put(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            // The info goes through fastjson into an org.json JSONObject, so it nests as an object
            // rather than a quoted string.
            put(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                JSONObject(JSON.toJSONString(info))
            )
        }
        CacheStore.saveCached(json)
        callback?.invoke(info)
    }

    override fun onFailure(error: String?) {
    }
}
