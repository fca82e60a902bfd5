/*
 * Shows DramaToastDialogView twice on one activity, advancing the main looper's clock between
 * shows. It checks that the first toast detaches once its time is over and that a second show
 * brings it back fully opaque.
 */
package com.syvetor.drama.view

import android.app.Activity
import android.os.Looper
import android.view.View
import com.blankj.utilcode.util.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

// The in-page toast adds itself to the top activity, fades out after its time and can be shown again.
@RunWith(RobolectricTestRunner::class)
class DramaToastDialogViewTest {
    @Test
    fun aToastShownAgainAfterItFadedIsSeenAgain() {
        Utils.init(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val toast = DramaToastDialogView(activity)
        toast.showToast("once", 1000, 100)
        // Advancing 2000 ms runs every delayed step the first show posted, so by then the toast
        // has left its parent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        assertNull(toast.parent)

        toast.showToast("twice", 1000, 100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // Only 100 ms into the second show it must be visible at full alpha, so showing again
        // resets the fade left by the first.
        assertEquals(View.VISIBLE, toast.visibility)
        assertEquals(1.0f, toast.alpha, 0f)
    }
}
