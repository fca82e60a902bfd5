package com.syvetor.main

import android.app.Dialog

import com.alibaba.android.arouter.facade.service.AutowiredService
import com.alibaba.android.arouter.launcher.ARouter
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.main.view.SplashScreen
import com.syvetor.web.CommonWebViewFragment

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

import unnamed.ChannelHelper

import java.io.File
import java.util.zip.ZipOutputStream

/** The start as the manifest joins it: the Application's initialisation, ARouter's tables, the launcher's first screen. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun applicationInitialisesAndTheLauncherAsksForConsent() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is MainApplication)
        assertEquals(MainActivity::class.java, ComponentManager.getInstance().getRouter().getLaunchBean().activityClass)

        assertTrue(ARouter.getInstance().build("/web/CommonWebViewFragment").navigation() is CommonWebViewFragment)
        assertNotNull(ARouter.getInstance().navigation(AutowiredService::class.java))

        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashScreen::class.java.name, launcher.component!!.className)
        Robolectric.buildActivity(SplashScreen::class.java, launcher).create()
        assertTrue((ShadowDialog.getLatestDialog() as Dialog).isShowing)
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
