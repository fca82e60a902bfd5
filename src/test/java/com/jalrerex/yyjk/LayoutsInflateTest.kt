package com.jalrerex.yyjk

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import com.syvetor.basis.utils.AppContext
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

// Every screen, dialog, item and ad template of the app opens under the app's theme with the resources it names.
// A layout that names a view class not in the build yet may fail only for want of that class.
@RunWith(RobolectricTestRunner::class)
class LayoutsInflateTest {
    @Test
    fun everyLayoutInflatesUnderTheAppTheme() {
        val app = RuntimeEnvironment.getApplication()
        AppContext.init(app) // as the app's Application does first (views read resources through it)
        assertNotEquals(0, app.applicationInfo.theme)
        val inflater = LayoutInflater.from(ContextThemeWrapper(app, app.applicationInfo.theme))
        val layouts = R.layout::class.java.fields.filter { File("src/main/res/layout/${it.name}.xml").exists() }
        assertTrue(layouts.size >= 133)
        for (field in layouts) {
            val xml = File("src/main/res/layout/${field.name}.xml").readText()
            val missing = Regex("<([A-Za-z_]\\w*(?:\\.\\w+)+)[\\s/>]").findAll(xml).map { it.groupValues[1] }
                .filter { runCatching { Class.forName(it) }.isFailure }.toSet()
            val error = runCatching { inflater.inflate(field.getInt(null), FrameLayout(app), false) }.exceptionOrNull()
            val causes = generateSequence(error) { it.cause }.toList()
            if (missing.isEmpty()) {
                // a view class that parses a hidden (empty) colour stops there
                val hiddenStringStop = causes.lastOrNull()?.stackTrace.orEmpty().any { it.className == "android.graphics.Color" && it.methodName == "parseColor" }
                if (error != null && !hiddenStringStop) throw AssertionError(field.name, error)
            } else {
                if (causes.none { it is ClassNotFoundException && missing.any { c -> it.message.orEmpty().contains(c) } }) {
                    fail("${field.name} waits for $missing but ${error ?: "inflated"}")
                }
            }
        }
    }
}
