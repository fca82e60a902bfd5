package com.syvetor.drama.datacenter

import android.os.Looper
import com.syvetor.basis.componentprovider.account.ResponseParser
import com.syvetor.basis.utils.AppContext
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

// Login (J11): UserCenter asks ComponentManager's account service, whose sign-in stand-in answers not signed in.
@RunWith(RobolectricTestRunner::class)
class UserCenterTest {
    @Test
    fun loginAnswersNotSignedInWithAToastAndNoUser() {
        AppContext.init(RuntimeEnvironment.getApplication())
        var answered = false
        var user: ResponseParser? = ResponseParser()
        UserCenter.getInstance().requestLogin { user = it; answered = true }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(answered)
        assertNull(user)
        assertTrue(ShadowToast.shownToastCount() > 0)
    }
}
