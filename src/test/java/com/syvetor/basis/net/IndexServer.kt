package com.syvetor.basis.net

import android.os.Looper
import com.blankj.utilcode.util.Utils
import com.syvetor.basis.utils.AppConfig
import com.syvetor.basis.utils.AppContext
import com.syvetor.basis.utils.MmkvHolder
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * The backend for the tests: a bare HTTP server on 127.0.0.1 (the hidden header names read "", which com.sun's server
 * refuses) that ApiSigner's host setting points at. It counts the requests, keeps their bodies and answers [reply].
 */
class IndexServer : AutoCloseable {
    private val server = ServerSocket(0, 10, InetAddress.getByName("127.0.0.1"))
    val requests = AtomicInteger()
    val bodies = LinkedBlockingQueue<String>()
    @Volatile
    var reply = ""
    val host = "http://127.0.0.1:${server.localPort}"

    init {
        val app = RuntimeEnvironment.getApplication()
        AppContext.init(app)
        Utils.init(app)
        MmkvHolder.getInstance().init()
        // The user has agreed to the privacy terms (the splash asks first): the content SDK serves lists only after it.
        AppConfig.getInstance().setPrivacyAgreed(true)
        Thread {
            while (!server.isClosed) {
                try {
                    server.accept().use { socket ->
                        val input = socket.getInputStream().bufferedReader()
                        var length = 0
                        while (true) {
                            val line = input.readLine()
                            if (line.isNullOrEmpty()) break
                            if (line.lowercase().startsWith("content-length:")) length = line.substring(15).trim().toInt()
                        }
                        val body = CharArray(length)
                        var n = 0
                        while (n < length) n += input.read(body, n, length - n)
                        // the answer is taken before the body is handed on, so a test that changes [reply] once it
                        // has the body changes the answer to the next request, not to this one
                        val out = reply.toByteArray()
                        requests.incrementAndGet()
                        bodies.add(String(body))
                        socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: ${out.size}\r\nConnection: close\r\n\r\n".toByteArray() + out)
                    }
                } catch (ignored: Exception) {
                }
            }
        }.apply { isDaemon = true }.start()
        System.setProperty(ApiSigner.HOST_PROPERTY, host)
    }

    /** The next request body within [seconds] while the main looper runs, or null. */
    fun body(seconds: Int): String? {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            bodies.poll(20, TimeUnit.MILLISECONDS)?.let { return it }
        }
        return null
    }

    override fun close() {
        server.close()
        System.clearProperty(ApiSigner.HOST_PROPERTY)
    }

    companion object {
        @JvmStatic
        fun await(done: () -> Boolean) {
            val end = System.currentTimeMillis() + 10000
            while (!done() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            assertTrue("timed out", done())
        }
    }
}
