package com.telmeno.core.deviceActivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.syvetor.basis.net.ApiSigner;
import com.syvetor.basis.utils.AppContext;
import com.telmeno.core.adcore.core.AdConfig;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.encode.EncodeUtils;
import com.android.volley.VolleyError;
import com.telmeno.core.deviceActivate.controller.BlackPkgNetController;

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
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

// The device check sends the fingerprint token to a server of the test's own; its answer is the device's activation.
@RunWith(RobolectricTestRunner.class)
public class DeviceActivationTest {
    private ServerSocket server;
    private final BlockingQueue<String> bodies = new LinkedBlockingQueue<>();
    private volatile String reply;

    @Before
    public void startServer() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        AppContext.init(RuntimeEnvironment.getApplication());
        AdCoreManager.init(RuntimeEnvironment.getApplication(), AdConfig.newBuilder().build());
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
    // Hidden keys read "": the answer's data is {"": flag}, so every switch of the answer reads that one flag.
    @Test
    public void theAnswerSetsTheDeviceDisabledOrBlocked() throws Exception {
        DeviceActivateManager manager = DeviceActivateManager.getInstance();
        reply = "{\"\":{\"\":false}}";
        assertTrue(request("tok") instanceof JSONObject);
        assertEquals("tok", new JSONObject(EncodeUtils.decode(bodies.poll(5, TimeUnit.SECONDS))).getString(""));
        assertTrue(manager.isDisabled());
        assertFalse(manager.isRestricted());
        assertFalse(DeviceActivator.getInstance().isDeviceBlocked());

        reply = "{\"\":{\"\":true}}";
        request("tok");
        assertFalse(manager.isDisabled());
        assertTrue(DeviceActivator.getInstance().isDeviceBlocked());

        // A failed check leaves the last answer in force.
        reply = "{\"\":7}";
        assertTrue(request("tok") instanceof VolleyError);
        assertTrue(manager.isRestricted());
    }

    private Object request(String token) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        new BlackPkgNetController(RuntimeEnvironment.getApplication()).requestWithToken(token, result::set, result::set);
        long end = System.currentTimeMillis() + 10000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result.get();
    }
}
