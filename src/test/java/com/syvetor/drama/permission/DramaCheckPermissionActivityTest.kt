/*
 * Drives DramaCheckPermissionActivity through its static callback and needRequestPermission check
 * in three steps: a first create that throws, a denial delivered to an activity that was never
 * created, and a second create that finishes at once.
 */
package com.syvetor.drama.permission

import android.Manifest
import android.content.pm.PackageManager
import com.syvetor.basis.utils.AppContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// The screen is needed until a denial; after a denial it answers "rejected" and does not ask again within 24 hours.
// Its statement text is hidden (""), so onCreate stops at DramaCheckPermissionActivity.java:166 (setSpan 0..5).
@RunWith(RobolectricTestRunner::class)
class DramaCheckPermissionActivityTest {
    @Test
    fun afterADenialItDoesNotAskAgainForADay() {
        val app = RuntimeEnvironment.getApplication()
        AppContext.init(app)
        val answers = mutableListOf<String>()
        DramaCheckPermissionActivity.mDramaPermissionCallback = object : DramaCheckPermissionActivity.DramaPermissionCallback {
            override fun onRejected() { answers.add("rejected") }
            override fun onAllowed() { answers.add("allowed") }
        }
        assertTrue(DramaCheckPermissionActivity.needRequestPermission(app))
        assertThrows(IndexOutOfBoundsException::class.java) {
            Robolectric.buildActivity(DramaCheckPermissionActivity::class.java).create()
        }

        // Both storage permissions are denied together, and the rationale flag is set on the read
        // permission before the result arrives.
        val storage = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(storage[0], true)
        // The activity is only built, not created, so onRequestPermissionsResult runs without
        // onCreate and never reaches the statement text.
        val activity = Robolectric.buildActivity(DramaCheckPermissionActivity::class.java).get()
        activity.onRequestPermissionsResult(1, storage, intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED))
        assertTrue(activity.isFinishing)
        assertEquals(listOf("rejected"), answers)

        // The denial is remembered, so the check now answers false, and a fresh create finishes
        // without throwing and fires onRejected a second time.
        assertFalse(DramaCheckPermissionActivity.needRequestPermission(app))
        val again = Robolectric.buildActivity(DramaCheckPermissionActivity::class.java).create().get()
        assertTrue(again.isFinishing)
        assertEquals(listOf("rejected", "rejected"), answers)
    }
}
