/*
 * Drives the launcher chain one activity at a time. Each start goes through step, which catches
 * any Throwable from the action and from the main-looper tasks it posted, then records it via
 * stop, so one failing screen does not end the run. The loop ends when an activity starts nothing
 * further, and only then is the last activity's window printed and drawn. stops is the only state
 * the helpers share with the test, and it is printed last.
 */
package com.syvetor.main

import android.app.Activity
import android.app.AlertDialog as FrameworkAlertDialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

import java.io.File

/**
 * The start (README: `mvn -B -o test -Dtest=StartApp`): boots the app from the manifest's launcher intent as Android
 * would, with the storage and phone permissions granted, agrees to the privacy dialog, follows each activity to the
 * one it opens, then prints the visible view tree of the last one with its texts, saves target/start-screen.png and
 * prints each stop it met (with hidden strings empty).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    /**
     * One line per caught failure, in the order met.
     */
    private val stops = mutableListOf<String>()

    private fun step(name: String, action: () -> Unit) {
        try {
            action()
        } catch (e: Throwable) {
            stop(name, e)
        }
        // The looper is idled even when the action threw, so tasks posted before the failure still
        // run, and their failures are recorded separately.
        try {
            shadowOf(Looper.getMainLooper()).idle()
        } catch (e: Throwable) {
            stop("a task posted by $name", e)
        }
    }

    private fun stop(where: String, e: Throwable) {
        // The first frame in the app's own packages names where the failure began; if none
        // matches, the line carries no location.
        val at = e.stackTrace.firstOrNull { it.className.startsWith("com.syvetor") || it.className.startsWith("unnamed") }
        stops += "in $where: $e${at?.let { " (at $it)" } ?: ""}"
        e.printStackTrace(System.out)
    }

    @Test
    fun launcherRunsAsFarAsItGoes() {
        ShadowLog.stream = System.out
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_PHONE_STATE,
        )
        assertEquals("com.syvetor.main.MainApplication", app.javaClass.name)
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var activity: Activity? = null
        while (intent != null) {
            @Suppress("UNCHECKED_CAST")
            val controller = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<out Activity>, intent)
            println("Starting ${intent.component!!.className}")
            step(intent.component!!.shortClassName) { controller.setup() }
            activity = controller.get()
            // Only the latest dialog is checked, under both the AppCompat and framework
            // AlertDialog types, and its positive button is clicked only while it is showing.
            when (val consent = ShadowDialog.getLatestDialog()) {
                is AlertDialog -> if (consent.isShowing) step("privacy consent") { consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
                is FrameworkAlertDialog -> if (consent.isShowing) step("privacy consent") { consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
            }
            // nextStartedActivity consumes the recorded intent, so each started activity is
            // followed once, and null ends the loop.
            intent = shadowOf(activity).nextStartedActivity
        }
        val root = activity!!.window.decorView
        println("Visible view tree of ${activity.javaClass.name}:")
        printTree(root, "")
        saveScreen(root, File("target/start-screen.png"))
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let {
            println("Visible dialog:")
            printTree(it.window!!.decorView, "")
        }
        stops.forEach { println("STOP $it") }
    }

    private fun printTree(view: View, indent: String) {
        // A view that is not VISIBLE is skipped along with its whole subtree.
        if (view.visibility != View.VISIBLE) return
        // Views without an id, or whose id has no resource entry name, print no #name.
        val id = if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault("") else ""
        val text = (view as? TextView)?.text?.let { " \"$it\"" } ?: ""
        println("$indent${view.javaClass.simpleName}${if (id.isEmpty()) "" else " #$id"} ${view.width}x${view.height}$text")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTree(view.getChildAt(i), "$indent  ")
    }

    private fun saveScreen(root: View, file: File) {
        // coerceAtLeast(1) is needed because createBitmap rejects a zero width or height, as a
        // decor view that was never laid out would have.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The quality value of 100 is ignored for PNG, which is lossless.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen saved to ${file.absolutePath}")
    }
}
