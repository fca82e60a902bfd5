package com.telmeno.core.adcore.core

import android.app.Activity
import com.alibaba.android.arouter.exception.HandlerException
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.utils.ActivityStack
import com.syvetor.main.MainActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.LoginStateEvent
import java.util.Calendar

/**
 * The start's ad-core init (ComponentManager's Tasks.init, as AppInitializer runs it once the user has agreed) registers
 * the activity tracker: the app comes to the front and goes to the background with its activities, once an application;
 * the activity in front is the app's current one.
 */
@RunWith(RobolectricTestRunner::class)
class ActivityLifecycleTrackerTest {
    private val states = mutableListOf<Int>()

    @Subscribe
    fun onState(event: LoginStateEvent) {
        states += event.state
    }

    @Test
    fun startsInitTracksForegroundBackgroundAndTheCurrentActivity() {
        val app = RuntimeEnvironment.getApplication()
        // The app's own start has registered its launch bean (MainActivity); the ad core's config carries it as the
        // launch activity whose uses the tracker counts a day.
        ComponentManager.getInstance().getBootstrap().init(app)
        ComponentManager.getInstance().getBootstrap().init(app)
        assertEquals(MainActivity::class.java, AdCoreManager.getParams().launchActivity)
        // MainActivity's creation counts a use of the day before its hidden fragment route stops it (the daily usage
        // store's hidden name and keys are "": the day, saved last, is what the store holds).
        assertThrows(HandlerException::class.java) { Robolectric.buildActivity(MainActivity::class.java).create() }
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), app.getSharedPreferences("", 0).getInt("", 0))

        EventBus.getDefault().register(this)
        try {
            val first = Robolectric.buildActivity(Activity::class.java).setup()
            assertSame(first.get(), ActivityLifecycleTracker.getCurrentActivity())
            // A second activity over the first: the app stays in front.
            val second = Robolectric.buildActivity(Activity::class.java).setup()
            first.pause().stop()
            assertSame(second.get(), ActivityLifecycleTracker.getCurrentActivity())
            assertSame(second.get(), ActivityStack.getInstance().topActivity)
            assertEquals(listOf(1), states)

            second.pause().stop()
            assertEquals(listOf(1, 2), states)
            second.destroy()
            assertNull(ActivityLifecycleTracker.getCurrentActivity())
        } finally {
            EventBus.getDefault().unregister(this)
        }
    }
}
