/*
 * Copies the activityPageEntry string extra from the launching intent into DramaInnerBuyActivity,
 * keeping the field's current value when there are no extras or no such key.
 */
package com.syvetor.drama.innerbuy

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.syvetor.vipgift.StringDecoder

class `DramaInnerBuyActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        val substitute = target as DramaInnerBuyActivity
        val intent = substitute.intent
        // The getString default covers a missing key, and the elvis covers null extras.
        substitute.activityPageEntry = intent.extras?.let {
            it.getString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), substitute.activityPageEntry)
        } ?: substitute.activityPageEntry
    }
}
