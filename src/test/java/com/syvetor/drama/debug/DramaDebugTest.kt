package com.syvetor.drama.debug

import androidx.fragment.app.FragmentActivity
import com.syvetor.basis.utils.AppConfig
import com.syvetor.basis.net.IndexServer
import com.telmeno.core.debugtools.model.DebugModel
import com.telmeno.core.debugtools.model.subitem.DebugModelItemButtonFac
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

// Debug panel: the panel's third item lists the dramas of the drama provider (the Pangle stand-in's catalogue)
// and posts the list to the backend; no reply can be read (FileUtils2.java:70), so the upload ends on its error path.
@RunWith(RobolectricTestRunner::class)
class DramaDebugTest {
    @Test
    fun theUploadItemPostsTheProvidersDramaListToTheBackend() {
        IndexServer().use { server ->
            AppConfig.getInstance().setPrivacyAgreed(true)
            val model = DramaDebug.buildDebugModel()
            val items = DebugModel::class.java.getDeclaredField("items").apply { isAccessible = true }.get(model) as List<*>
            assertEquals(3, items.size)
            val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            val before = server.requests.get()
            (items[2] as DebugModelItemButtonFac.MISettingButton).onClick(activity)
            IndexServer.await { server.requests.get() > before }
        }
    }
}
