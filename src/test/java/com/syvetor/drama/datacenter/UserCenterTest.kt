package com.syvetor.drama.datacenter

import android.app.Activity
import android.content.pm.PackageInfo
import android.os.Looper
import com.syvetor.basis.componentprovider.account.ResponseParser
import com.syvetor.basis.net.IndexServer
import com.syvetor.basis.utils.AppContext
import com.telmeno.core.adcore.core.AdConfig
import com.telmeno.core.adcore.core.AdCoreManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

// Login: UserCenter asks ComponentManager's account service, which signs in with WeChat through LoginManager and
// LoginPayManager (the sign-in stand-in answers not signed in) and asks LoginManager for the user's info.
@RunWith(RobolectricTestRunner::class)
class UserCenterTest {
    @Test
    fun loginAnswersNotSignedInWithAToastAndNoUser() {
        val app = RuntimeEnvironment.getApplication()
        AppContext.init(app)
        // the ad core's tracker keeps the front activity (from the start, after the consent); WeChat is installed
        AdCoreManager.init(app, AdConfig.newBuilder().productId("p").build())
        Robolectric.buildActivity(Activity::class.java).setup()
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        var answered = false
        var user: ResponseParser? = ResponseParser()
        UserCenter.getInstance().requestLogin { user = it; answered = true }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(answered)
        assertNull(user)
        assertEquals(1, ShadowToast.shownToastCount())
    }

    @Test
    fun userInfoIsAskedOfTheAccountServer() {
        IndexServer().use { server ->
            server.reply = "{\"\":{\"\":1}}"
            var user: ResponseParser? = null
            UserCenter.getInstance().fetchUserInfo(false) { user = it }
            assertTrue(server.body(10) != null)
            // the reply's status and error flag share the hidden key "", so it never counts as success
            // (ServerJsonRequest.java:86) and no user is handed on
            shadowOf(Looper.getMainLooper()).idle()
            assertNull(user)
        }
    }
}
