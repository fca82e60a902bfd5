package com.syvetor.main

import android.app.Dialog

import com.alibaba.android.arouter.exception.HandlerException
import com.alibaba.android.arouter.facade.service.AutowiredService
import com.alibaba.android.arouter.launcher.ARouter
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.utils.AppConfig
import com.syvetor.drama.permission.DramaCheckPermissionActivity
import com.syvetor.drama.router.DramaMainBusinessService
import com.syvetor.main.view.SplashScreen
import com.syvetor.web.CommonWebViewFragment

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

import unnamed.ChannelHelper

import java.io.File
import java.util.zip.ZipOutputStream

/**
 * The start as the manifest joins it: the Application's initialisation, ARouter's tables, the launcher's consent, the
 * screen it opens, as far as hidden strings let it (the permission screen's text, the main fragment's route).
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun applicationInitialisesAndTheLauncherAsksForConsentThenOpensThePermissionScreen() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is MainApplication)
        assertEquals(MainActivity::class.java, ComponentManager.getInstance().getRouter().getLaunchBean().activityClass)

        assertTrue(ARouter.getInstance().build("/web/CommonWebViewFragment").navigation() is CommonWebViewFragment)
        assertNotNull(ARouter.getInstance().navigation(AutowiredService::class.java))

        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashScreen::class.java.name, launcher.component!!.className)
        Robolectric.buildActivity(SplashScreen::class.java, launcher).create()
        assertTrue((ShadowDialog.getLatestDialog() as Dialog).isShowing)

        // Once the user has agreed, the launcher checks the
        // permissions: they are not granted, so the permission screen opens, and its hidden statement text stops it.
        AppConfig.getInstance().isPrivacyAgreed = true
        Robolectric.buildActivity(SplashScreen::class.java, launcher).create()
        val permission = shadowOf(app).nextStartedActivity
        assertEquals(DramaCheckPermissionActivity::class.java.name, permission.component!!.className)
        val stop = assertThrows(IndexOutOfBoundsException::class.java) {
            Robolectric.buildActivity(DramaCheckPermissionActivity::class.java, permission).create()
        }
        assertNotNull(stop.stackTrace.firstOrNull { it.className == DramaCheckPermissionActivity::class.java.name && it.lineNumber == 166 })
    }

    // The code's own way to the main page is hidden: the permission names are hidden (PermissionUtils.isGranted("")
    // never holds), so the launcher opens the permission screen, which stops at its text before it can answer or
    // record a denial (either would open MainActivity). Opened directly,
    // MainActivity asks the main business service for DramaMainFragment; every url starts with the hidden prefix "",
    // so loading it stops at ARouter.build("") (DramaMainBusinessService.kt:284) and the main page hosts no fragment.
    @Test
    fun theMainPageOpenedDirectlyStopsAtItsFragmentRoute() {
        val stop = assertThrows(HandlerException::class.java) { Robolectric.buildActivity(MainActivity::class.java).create() }
        assertNotNull(stop.stackTrace.firstOrNull { it.className == DramaMainBusinessService::class.java.name && it.lineNumber == 284 })
    }

    @Test
    fun theChannelIsTheNumberThatThePackageCarries() {
        val app = RuntimeEnvironment.getApplication()
        val apk = File.createTempFile("channel", ".apk")
        for ((comment, channel) in listOf("14021" to "14021", "store" to "0")) {
            ZipOutputStream(apk.outputStream()).use { it.setComment(comment) }
            app.applicationInfo.sourceDir = apk.path
            ChannelHelper.channelId = null
            assertEquals(channel, ChannelHelper.getChannel(app))
        }
    }
}
