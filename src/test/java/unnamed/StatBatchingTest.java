package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.syvetor.basis.net.ApiSigner;
import com.syvetor.basis.utils.AppContext;
import com.telmeno.core.encode.EncodeUtils;
import com.telmeno.core.statistics.cache.repository.StatDatabase;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

// Events go through StatFlushManager into the SQLite cache and out in batches to a server of the test's own.
@RunWith(RobolectricTestRunner.class)
public class StatBatchingTest {
    private ServerSocket server;
    private final BlockingQueue<String> bodies = new LinkedBlockingQueue<>();
    private volatile String reply;

    @Before
    public void startServer() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        AppContext.init(RuntimeEnvironment.getApplication());
        server = new ServerSocket(0, 10, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                    int length = 0;
                    for (String line; !(line = in.readLine()).isEmpty(); ) {
                        if (line.toLowerCase().startsWith("content-length:")) {
                            length = Integer.parseInt(line.substring(15).trim());
                        }
                    }
                    char[] body = new char[length];
                    for (int n = 0; n < length; ) {
                        n += in.read(body, n, length - n);
                    }
                    bodies.add(new String(body));
                    byte[] out = reply.getBytes(StandardCharsets.UTF_8);
                    OutputStream os = socket.getOutputStream();
                    os.write(("HTTP/1.1 200 OK\r\nContent-Length: " + out.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                    os.write(out);
                    os.flush();
                } catch (Exception ignored) {
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
        System.setProperty(ApiSigner.HOST_PROPERTY, "http://127.0.0.1:" + server.getLocalPort());
    }

    @After
    public void stopServer() throws Exception {
        server.close();
        System.clearProperty(ApiSigner.HOST_PROPERTY);
    }

    // Hidden keys read "": the body is the Base64 of {"": [one item per event]}; a reply {"": 7} is a failure code.
    @Test
    public void eventsGoOutInBatchesOfTwentyOrAfterFifteenSecondsAndAFailedBatchIsSentAgain() throws Exception {
        StatFlushManager manager = StatFlushManager.getInstance(RuntimeEnvironment.getApplication());
        manager.setFilter(new StatisticsFactory().createStatistics());
        reply = "{\"\":7}";
        for (int i = 0; i < 19; i++) {
            manager.send("play", new JSONObject().put("n", i));
        }
        assertNull(awaitBody(1));
        manager.send("play", new JSONObject().put("n", 19));
        assertEquals(20, events(awaitBody(10)));

        reply = "{\"\":{}}";
        // The failed batch is back in the cache once the failure is delivered.
        long end = System.currentTimeMillis() + 10000;
        while (StatDatabase.getInstance().count() < 20 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        manager.flush();
        assertEquals(20, events(awaitBody(10)));

        for (int i = 0; i < 3; i++) {
            manager.send("play", new JSONObject().put("n", i));
        }
        assertNull(awaitBody(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertEquals(3, events(awaitBody(10)));

        // The filter drops a finished event (its hidden status field reads 0).
        for (int i = 0; i < 20; i++) {
            manager.send("", new JSONObject().put("", 0));
        }
        manager.send("play", new JSONObject());
        manager.flush();
        assertEquals(1, events(awaitBody(10)));
    }

    private static int events(String body) throws Exception {
        return new JSONObject(EncodeUtils.decode(body)).getJSONArray("").length();
    }

    private String awaitBody(int seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            String body = bodies.poll(20, TimeUnit.MILLISECONDS);
            if (body != null) {
                return body;
            }
        }
        return null;
    }
}
