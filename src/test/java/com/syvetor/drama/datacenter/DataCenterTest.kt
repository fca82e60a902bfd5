package com.syvetor.drama.datacenter

import android.os.Looper
import com.android.encode.encode24.GZEncodeUtils
import com.blankj.utilcode.util.Utils
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.DramaDetail
import com.syvetor.basis.net.ApiSigner
import com.syvetor.basis.utils.AppContext
import com.syvetor.basis.utils.MmkvHolder
import com.syvetor.drama.model.UserDataResponse
import org.json.JSONObject
import unnamed.DramaInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.CopyOnWriteArrayList

// DataCenter's index load against a server of the test's own, reached through ApiSigner's host setting.
@RunWith(RobolectricTestRunner::class)
class DataCenterTest {
    private lateinit var server: ServerSocket
    private val bodies = CopyOnWriteArrayList<String>()

    @Before
    fun startServer() {
        AppContext.init(RuntimeEnvironment.getApplication())
        Utils.init(RuntimeEnvironment.getApplication())
        MmkvHolder.getInstance().init()
        server = ServerSocket(0, 10, InetAddress.getByName("127.0.0.1"))
        Thread {
            while (!server.isClosed) {
                try {
                    server.accept().use { socket ->
                        val input = BufferedReader(InputStreamReader(socket.getInputStream()))
                        var length = 0
                        while (true) {
                            val line = input.readLine()
                            if (line.isEmpty()) break
                            if (line.lowercase().startsWith("content-length:")) length = line.substring(15).trim().toInt()
                        }
                        val body = CharArray(length)
                        var n = 0
                        while (n < length) n += input.read(body, n, length - n)
                        bodies.add(String(body))
                        // A well-formed index reply: the status and the data read their hidden keys as "".
                        val out = GZEncodeUtils.aEn3("{\"\":{\"\":1,\"dramaSourceType\":1,\"withdrawInfos\":[]}}").toByteArray()
                        socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: ${out.size}\r\nConnection: close\r\n\r\n".toByteArray() + out)
                    }
                } catch (ignored: Exception) {
                }
            }
        }.apply { isDaemon = true }.start()
        System.setProperty(ApiSigner.HOST_PROPERTY, "http://127.0.0.1:${server.localPort}")
    }

    @After
    fun stopServer() {
        server.close()
        System.clearProperty(ApiSigner.HOST_PROPERTY)
    }

    // The index request goes out signed; reading the reply stops at FileUtils2.gunzipToString's hidden charset name
    // (and ServerJsonRequest's two status keys would both read ""), so the load fails and the default source answers.
    @Test
    fun aFailedIndexLoadAnswersTheDefaultDramaSource() {
        var source: Int? = null
        DataCenter.getInstance().getDramaSourceType { source = it }
        await { source != null }
        assertEquals(DataCenter.DEFAULT_SOURCE, source)
        val sent = JSONObject(GZEncodeUtils.aDe3(bodies.single()))
        assertTrue(sent.has("sign") && sent.has("timestamp"))
    }

    // With no index the withdraw search finds nothing to withdraw, and says so rather than waiting.
    @Test
    fun withNoIndexThereIsNoWithdrawableInfo() {
        var answered = false
        var info: Any? = "unset"
        DataCenter.getInstance().currentBalanceCouldWithDrawInfo { info = it; answered = true }
        await { answered }
        assertNull(info)
    }

    // The withdraw steps the balance could take now (target reached) and next (target above the level): only
    // level withdraws (type 3) not yet taken (status 0), whose first condition is the level one (type 4).
    @Test
    fun withdrawInfoIsTheFirstOpenLevelStepForTheLevel() {
        fun info(id: String, type: Int, status: Int, conditionType: Int, target: Int) = UserDataResponse.WithdrawInfo().apply {
            withdrawId = id; this.type = type; withdrawStatus = status
            withdrawConditions = listOf(UserDataResponse.WithdrawInfo.WithdrawCondition().apply { this.conditionType = conditionType; targetNum = target })
        }
        val center = DataCenter.getInstance()
        center.recordList = listOf(info("taken", 3, 1, 4, 9), info("other", 2, 0, 4, 9), info("coins", 3, 0, 1, 9), info("l5", 3, 0, 4, 5), info("l8", 3, 0, 4, 8))
        val found = ArrayList<String?>()
        CurrentBalanceCouldWithDrawInfoCallback(center) { found.add(it?.withdrawId) }.invoke(0L, 5)
        NextBalanceCouldWithDrawInfoCallback(center) { found.add(it?.withdrawId) }.invoke(0L, 5)
        NextBalanceCouldWithDrawInfoCallback(center) { found.add(it?.withdrawId) }.invoke(0L, 8)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("l5", "l8", null), found)
        center.recordList = null
    }

    // A drama's episodes as the detail request hands them on: unlocked up to the config's free index and where the
    // user unlocked one, the rest locked; finished where the user finished it. Other ids are left out.
    @Test
    fun detailEpisodesCarryTheirLockAndFinishState() {
        val record = DramaRecord().apply {
            gzdpDrama = DramaInfo().apply { dramaId = 7; totalCount = 4 }
            indexUnlock = 1
            unlockEpisodes = listOf("3")
            finishEpisodes = listOf("1")
        }
        var result: List<DramaRecord>? = null
        RequestDramaDetailResultCallback(listOf("7", "8"), DataCenter.getInstance()) { result = it }.invoke(listOf(record))
        await { result != null }
        val episodes = result!!.single().episodes
        assertEquals(listOf(1, 2, 3, 4), episodes.map { it.index })
        assertEquals(listOf(false, true, false, true), episodes.map { it.locked })
        assertEquals(listOf(true, false, false, false), episodes.map { it.finished })
    }

    // A record of the second source alone (no first-source drama) copies with its heat taken from its own title.
    @Test
    fun aSecondSourceRecordCopiesWithItsHeatFromItsTitle() {
        val record = DramaRecord().apply {
            ksDrama = DramaDetail().apply {
                drama = DramaDetail.DetailInfo().apply { title = "Tide" }
            }
        }
        val copy = DramaRecord.copy(record)
        assertNull(copy.gzdpDrama)
        assertEquals(DramaRecord.hashToHeatNum("Tide".hashCode()), copy.heatNum)
    }

    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("timed out", done())
    }
}
