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
import androidx.fragment.app.FragmentActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
 * would, with the storage and phone permissions granted, agrees to the privacy dialog, follows the splash to the
 * activity it opens, prints the visible view tree with its texts and saves target/start-screen.png. It checks the
 * furthest point the first commit's code reaches with hidden strings empty (GUIDE decision 3).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    private val stops = mutableListOf<Throwable>()

    private fun step(name: String, action: () -> Unit) {
        try {
            action()
        } catch (e: Throwable) {
            println("STOP in $name: $e"); e.printStackTrace(System.out)
            stops += e
        }
        idle()
    }

    private fun idle() = try {
        shadowOf(Looper.getMainLooper()).idle()
    } catch (e: Throwable) {
        println("STOP in a posted task: $e")
        stops += e
    }

    @Test
    fun launcherReachesTheMainPage() {
        ShadowLog.stream = System.out
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_PHONE_STATE,
        )
        assertEquals("com.syvetor.main.MainApplication", app.javaClass.name)
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val splashClass = Class.forName(launcher.component!!.className) as Class<out Activity>
        val splash = Robolectric.buildActivity(splashClass, launcher)
        step("SplashScreen start") { splash.setup() }

        val consent = ShadowDialog.getLatestDialog()
        step("privacy consent") {
            when (consent) {
                is AlertDialog -> consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
                is FrameworkAlertDialog -> consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            }
        }
        val next = shadowOf(splash.get()).nextStartedActivity
        assertEquals("com.syvetor.main.MainActivity", next.component!!.className)
        assertTrue(splash.get().isFinishing)

        @Suppress("UNCHECKED_CAST")
        val main = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<out FragmentActivity>, next)
        step("MainActivity start") { main.setup() }
        val activity: FragmentActivity = main.get()
        val root = activity.window.decorView
        println("Visible view tree:")
        printTree(root, "")
        saveScreen(root, File("target/start-screen.png"))

        // The stops, each a hidden (empty) string (GUIDE decision 3): the EventBus index names SplashScreen's
        // subscriber method by a hidden name, so registering it throws; loadMainFragment takes every JumpData url for
        // one of its two hidden web prefixes and builds the hidden web-fragment route: ARouter.build("") throws.
        val stopped = stops.map { stop ->
            generateSequence(stop) { it.cause }.last { it.javaClass.name.startsWith("org.greenrobot") || it.javaClass.name.startsWith("com.alibaba") }
        }
        stopped.forEach { println("STOP: $it") }
        assertEquals(
            listOf(
                "Could not find subscriber method in class com.syvetor.main.view.SplashScreen. Maybe a missing ProGuard rule?",
                "ARouter::Parameter is invalid!",
            ),
            stopped.map { it.message },
        )
        assertTrue(stopped[1].stackTrace.any { it.className.endsWith("DramaMainBusinessService") && it.methodName == "loadMainFragment" })
        assertTrue(activity.findViewById<View>(com.syvetor.drama.R.id.fra_container) != null)
        assertEquals(null, activity.supportFragmentManager.findFragmentById(com.syvetor.drama.R.id.fra_container))
    }

    private fun printTree(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault("") else ""
        val text = (view as? TextView)?.text?.let { " \"$it\"" } ?: ""
        println("$indent${view.javaClass.simpleName}${if (id.isEmpty()) "" else " #$id"} ${view.width}x${view.height}$text")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTree(view.getChildAt(i), "$indent  ")
    }

    private fun saveScreen(root: View, file: File) {
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen saved to ${file.absolutePath}")
    }
}
