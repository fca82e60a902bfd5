/*
 * Copies launch extras from the Intent onto a DramaPlayActivity's fields. The lookup keys come
 * from StringDecoder. When an extra is absent, each field keeps the value it already held.
 */
package com.syvetor.drama.play

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.syvetor.vipgift.StringDecoder

class `DramaPlayActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        // The service is fetched again on every inject call.
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        (target as DramaPlayActivity).apply {
            // getString returns the field's current value when the key is missing. The elvis also
            // keeps that value when extras is null, so dramaId is never left null because an extra
            // is absent.
            dramaId = intent.extras?.getString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), dramaId) ?: dramaId
            // getIntExtra falls back to the field's current value, so an absent int extra leaves
            // from unchanged.
            from = intent.getIntExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), from)
            moduleName = intent.extras?.getString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), moduleName) ?: moduleName
            moduleOrder = intent.getIntExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), moduleOrder)
            searchKeywords = intent.extras?.getString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), searchKeywords) ?: searchKeywords
            continueEntrance = intent.extras?.getString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), continueEntrance) ?: continueEntrance
            dramaSourceType = intent.getIntExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), dramaSourceType)
        }
    }
}
