package com.syvetor.drama

import android.os.Looper
import com.blankj.utilcode.util.Utils
import com.syvetor.basis.net.ApiSigner
import com.syvetor.basis.utils.AppConfig
import com.syvetor.basis.utils.AppContext
import com.syvetor.basis.utils.MmkvHolder
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.atomic.AtomicInteger

/** The app's backend for the screens' tests: a server on 127.0.0.1 that counts the requests it is sent. */
class IndexServer : AutoCloseable {
    private val server = ServerSocket(0, 10, InetAddress.getByName("127.0.0.1"))
    val requests = AtomicInteger()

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
                        requests.incrementAndGet()
                        socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".toByteArray())
                    }
                } catch (ignored: Exception) {
                }
            }
        }.apply { isDaemon = true }.start()
        System.setProperty(ApiSigner.HOST_PROPERTY, "http://127.0.0.1:${server.localPort}")
    }

    override fun close() {
        server.close()
        System.clearProperty(ApiSigner.HOST_PROPERTY)
    }

    companion object {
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
