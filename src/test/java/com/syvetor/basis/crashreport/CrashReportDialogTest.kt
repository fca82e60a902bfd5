package com.syvetor.basis.crashreport

import android.content.Intent
import android.widget.Button
import com.syvetor.basis.R
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import java.io.UnsupportedEncodingException

// The dialog takes the crash text (its extra's name is hidden: ""), and stops where it cancels its notification
// (the system service's name is hidden) at CrashReportDialog.java:45; its buttons are set by then. The report button
// starts the upload, which stops where the form is encoded (the charset's name is hidden) in HttpFormPoster.
@RunWith(RobolectricTestRunner::class)
class CrashReportDialogTest {
    @Test
    fun theReportButtonUploadsUpToTheHiddenCharset() {
        val intent = Intent(RuntimeEnvironment.getApplication(), CrashReportDialog::class.java).putExtra("", "trace")
        val controller = Robolectric.buildActivity(CrashReportDialog::class.java, intent)
        val stop = assertThrows(NullPointerException::class.java) { controller.create() }
        assertNotNull(stop.stackTrace.firstOrNull { it.className == CrashReportDialog::class.java.name && it.lineNumber == 45 })

        val dialog = controller.get()
        dialog.findViewById<Button>(R.id.sure_report)!!.performClick()
        assertTrue(dialog.isFinishing)

        val deadline = System.currentTimeMillis() + 5000
        var failure: Throwable? = null
        while (failure == null && System.currentTimeMillis() < deadline) {
            failure = ShadowLog.getLogsForTag("CrashUploader").firstOrNull()?.throwable
            Thread.sleep(20)
        }
        assertTrue(failure is UnsupportedEncodingException)
        assertNotNull(failure!!.stackTrace.firstOrNull { it.className == HttpFormPoster::class.java.name })
    }

    @Test
    fun theCancelButtonClosesWithoutUploading() {
        val intent = Intent(RuntimeEnvironment.getApplication(), CrashReportDialog::class.java).putExtra("", "trace")
        val controller = Robolectric.buildActivity(CrashReportDialog::class.java, intent)
        assertThrows(NullPointerException::class.java) { controller.create() }

        val dialog = controller.get()
        dialog.findViewById<Button>(R.id.cancel_report)!!.performClick()
        assertTrue(dialog.isFinishing)
        Thread.sleep(1000)
        assertTrue(ShadowLog.getLogsForTag("CrashUploader").isEmpty())
    }
}
