package com.syvetor.web.cocos.bridge

import com.blankj.utilcode.util.Utils
import com.syvetor.basis.utils.AppContext
import com.syvetor.basis.utils.MmkvHolder
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// The page's data cache through the bridge: what it sets is there afterwards. (The url and value keys are hidden and
// read "", so the one field is both.)
@RunWith(RobolectricTestRunner::class)
class JsNativeBridgeTest {

    @Test
    fun dataThePageSetsIsThereAfterwards() {
        val app = RuntimeEnvironment.getApplication()
        AppContext.init(app)
        Utils.init(app)
        MmkvHolder.getInstance().init()
        val data = JSONObject().put("", "level 3")
        JsNativeBridge.setCacheData(data)
        assertTrue(JsNativeBridge.hasCacheData(data))
    }
}
