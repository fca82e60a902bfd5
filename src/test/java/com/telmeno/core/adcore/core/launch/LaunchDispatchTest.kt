package com.telmeno.core.adcore.core.launch

import com.telmeno.core.statistics.StatsReporter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// The launch dispatcher. Launch keys and types are hidden and read "": a typed launch is
// claimed by no link of the chain (web jump, withdraw scheme, dialog, deep link), and the content chain's tag is "".
@RunWith(RobolectricTestRunner::class)
class LaunchDispatchTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun aLaunchRequestKeepsItsSourceAndGoesDownTheChain() {
        LaunchUtils.handleLaunch(app, """{"":{"":"push"}}""")

        val source = StatsReporter::class.java.getDeclaredField("pendingSource").apply { isAccessible = true }
        assertEquals("push", source.get(null))
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun anUntaggedMessageIsClaimedByTheContentChain() {
        // A message without a tag is the content chain's (its tag reads ""); its content, under the same key, is
        // empty, so it is claimed and nothing opens.
        assertTrue(HandleDoLaunchContent.launch(app, "{}"))
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
