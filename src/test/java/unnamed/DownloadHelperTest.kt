package unnamed

import com.syvetor.basis.net.IndexServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

// An app download: the download service's name is hidden, so getSystemService("") is null and the enqueue fails
// (DownloadHelper.java:53); the helper tells the user with a toast of the file name, and nothing is fetched.
@RunWith(RobolectricTestRunner::class)
class DownloadHelperTest {

    @Test
    fun downloadStopsAtTheHiddenServiceNameAndSaysSo() {
        IndexServer().use { server ->
            DownloadHelper.getInstance(RuntimeEnvironment.getApplication())
                .downloadInBackground("game", server.host + "/game.apk", "com.example.game", true)
            IndexServer.await { ShadowToast.getTextOfLatestToast() != null }
            assertEquals("game", ShadowToast.getTextOfLatestToast())
            assertEquals(0, server.requests.get())
        }
    }
}
