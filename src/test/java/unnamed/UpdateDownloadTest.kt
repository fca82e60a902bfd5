package unnamed

import com.syvetor.basis.net.IndexServer
import com.syvetor.basis.net.download.update.ApkSource
import com.syvetor.basis.utils.AppContext
import com.syvetor.web.cocos.bridge.JsNativeBridge
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import wendu.dsbridge.CompletionHandler
import java.util.concurrent.CopyOnWriteArrayList

// The web bridge's file download (UpdateManager): the file lands where ApkSource names it and the bridge's list of
// downloaded apps finds it; a failed download answers -1. (The bridge's keys are hidden and read "": the url, its
// version and folder all come from the one key; the install after it stops at AppUtils2.java:182.)
@RunWith(RobolectricTestRunner::class)
class UpdateDownloadTest {

    private class Answers : CompletionHandler<String> {
        val done = CopyOnWriteArrayList<String>()
        override fun complete(retValue: String) {
            done.add(retValue)
        }

        override fun complete() {}
        override fun setProgressData(value: String) {}
    }

    @Test
    fun downloadLandsInTheFileTheBridgeListsAfterwards() {
        IndexServer().use { server ->
            server.reply = "apk bytes"
            val url = server.host + "/game.apk"
            val answers = Answers()
            JsNativeBridge.downloadFile(JSONObject().put("", url), answers)
            // then the installer's FileProvider authority, the package name and a hidden suffix, stops the job
            val stop = assertThrows(IllegalArgumentException::class.java) { IndexServer.await { answers.done.isNotEmpty() } }
            assertEquals("unnamed.AppUtils2", stop.stackTrace.first { it.className.startsWith("unnamed") }.className)
            assertEquals("{\"\":2}", answers.done[0])
            assertEquals("apk bytes", ApkSource.getDirectory(url).resolve(ApkSource.getFileName(url)).readText())

            val listed = Answers()
            val item = JSONObject().put("", url)
            JsNativeBridge.listDownloadedApks(JSONObject().put("", JSONArray().put(item)), listed)
            IndexServer.await { listed.done.isNotEmpty() }
            assertEquals("{\"\":[{\"\":\"${url.replace("/", "\\/")}\"}]}", listed.done[0])
        }
    }

    @Test
    fun failedDownloadAnswersMinusOne() {
        AppContext.init(RuntimeEnvironment.getApplication())
        val answers = Answers()
        JsNativeBridge.downloadFile(JSONObject().put("", "http://127.0.0.1:1/game.apk"), answers)
        IndexServer.await { answers.done.isNotEmpty() }
        assertEquals("{\"\":-1}", answers.done[0])
    }
}
