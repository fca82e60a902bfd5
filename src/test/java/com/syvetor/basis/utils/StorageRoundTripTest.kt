package com.syvetor.basis.utils

import com.syvetor.basis.componentprovider.config.ConfigCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.CacheStore
import unnamed.ConsentSettings
import unnamed.MmkvStore2
import org.json.JSONObject

// Values the app stores through MmkvHolder (app), MmkvProvider (core) and SharedPrefsStore read back as written.
@RunWith(RobolectricTestRunner::class)
class StorageRoundTripTest {

    @Before
    fun startApp() {
        AppContext.init(RuntimeEnvironment.getApplication())
        MmkvHolder.getInstance().init()
    }

    @Test
    fun mmkvStoresOfAppAndCoreKeepWhatWasWritten() {
        ConfigCache.saveJson("{\"currentTime\":7}")
        assertEquals("{\"currentTime\":7}", ConfigCache.loadJson())

        MmkvStore2.writeText("core text")
        assertEquals("core text", MmkvStore2.readText())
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
    fun consentSwitchHoldsThroughTheWebPrefs() {
        assertFalse(ConsentSettings.getInstance().isEnabled)
        assertTrue(ConsentSettings.getInstance().setEnabled(true))
        assertTrue(ConsentSettings.getInstance().isEnabled)
    }
}
