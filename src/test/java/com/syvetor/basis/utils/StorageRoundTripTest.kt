package com.syvetor.basis.utils

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.CacheStore
import unnamed.MmkvStore2

// Values the app keeps through MmkvHolder (app side), MmkvProvider (core side) and SharedPrefsStore read back as
// written; the cache falls back to the prefs cache, which the start clears. (The stores' names and keys are
// hidden strings, so all of them run with the empty string.)
@RunWith(RobolectricTestRunner::class)
class StorageRoundTripTest {

    @Before
    fun startApp() {
        AppContext.init(RuntimeEnvironment.getApplication())
        MmkvHolder.getInstance().init()
    }

    @Test
    fun cachedResponseFallsBackToThePrefsCacheUntilTheStartClearsIt() {
        val request = JSONObject()
        val prefsCache = SharedPrefsStore.getCachePrefs(AppContext.getContext())
        prefsCache.putString("", "from prefs")
        assertTrue(prefsCache.commit())
        assertEquals("from prefs", CacheStore.loadCached(request))

        SharedPrefsStore.clearAllForApp()
        assertEquals("", CacheStore.loadCached(request))
    }

    @Test
    fun coreStoreKeepsTextAcrossReopening() {
        MmkvStore2.writeText("core text")
        assertEquals("core text", MmkvStore2.readText())
        assertEquals("core text", MmkvHolder.getInstance().getMmkv("").decodeString(""))
    }
}
