package com.syvetor.main.view

import com.syvetor.basis.utils.AppContext
import com.syvetor.basis.utils.MmkvHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// With no interval config from the server yet, the interval is the default two minutes.
@RunWith(RobolectricTestRunner::class)
class IntervalConfigCacheTest {
    @Test
    fun withoutAConfigTheIntervalIsTwoMinutes() {
        AppContext.init(RuntimeEnvironment.getApplication())
        MmkvHolder.getInstance().init()
        assertEquals(2 * 60 * 1000, IntervalConfigCache.getInstance().intervalMs)
    }
}
