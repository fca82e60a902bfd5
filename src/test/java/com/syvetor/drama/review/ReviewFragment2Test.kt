/*
 * Attaches ReviewFragment2 to a bare FragmentActivity and expects ARouter's HandlerException to
 * escape from the fragment's own code. It then checks that the fragment's view still exists, so
 * the failure comes only after its layout is in place.
 */
package com.syvetor.drama.review

import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.exception.HandlerException
import com.alibaba.android.arouter.launcher.ARouter
import com.syvetor.basis.utils.AppContext
import com.syvetor.drama.R
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// Review home, variant 2: the fragment lays out its tab bar and pager, then its draw-video tab's route is hidden
// (""), so ARouter.build("") stops it at ReviewFragment2.java:49.
@RunWith(RobolectricTestRunner::class)
class ReviewFragment2Test {
    @Test
    fun theReviewHomeStopsAtItsHiddenRoute() {
        val app = RuntimeEnvironment.getApplication()
        // ARouter.init must come first; otherwise the build call fails with ARouter's init error
        // rather than HandlerException, and assertThrows would not match.
        AppContext.init(app)
        ARouter.init(app)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = ReviewFragment2()
        val stop = assertThrows(HandlerException::class.java) {
            // commitNow runs the fragment's lifecycle at once, so the exception is thrown inside
            // this lambda rather than on a later looper pass.
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        }
        // Matching the fragment's class in the trace ties the failure to ReviewFragment2 itself,
        // not to some other ARouter caller.
        assertNotNull(stop.stackTrace.firstOrNull { it.className == ReviewFragment2::class.java.name && it.lineNumber == 49 })
        assertNotNull(fragment.requireView().findViewById(R.id.rl_tab))
    }
}
