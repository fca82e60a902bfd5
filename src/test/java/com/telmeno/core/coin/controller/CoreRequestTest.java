package com.telmeno.core.coin.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.Utils;
import com.syvetor.basis.net.ApiSigner;
import com.telmeno.core.base.net.StarbabaServerError;
import com.telmeno.core.encode.EncodeUtils;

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
import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicReference;

// The core's requests against a server of the test's own on 127.0.0.1, reached through ApiSigner's host setting.
@RunWith(RobolectricTestRunner.class)
public class CoreRequestTest {
    private ServerSocket server;
    private final AtomicReference<String> receivedBody = new AtomicReference<>();
    private volatile String reply;

    // A bare HTTP server: the core's header name is hidden and reads "", which com.sun's server refuses.
    @Before
    public void startServer() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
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
                    receivedBody.set(new String(body));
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

    @Test
    public void urlsComeFromTheHostSettingAndBodiesCarryTheirDigest() throws Exception {
        String host = "http://127.0.0.1:" + server.getLocalPort();
        assertEquals(host + "/user/info", ApiSigner.buildUrl("/info", "user/", false));
        assertEquals(host, ApiSigner.buildUrl(ApiSigner.resolveHost(true), "", "", true));

        JSONObject signed = ApiSigner.signBody(new JSONObject().put("coin", 5), false);
        String sign = (String) signed.remove("sign");
        assertTrue(signed.has("timestamp"));
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(signed.toString().getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        assertEquals(hex.toString(), sign);
    }

    @Test
    public void successHandsOnTheReplyData() throws Exception {
        // The reply's hidden keys read "" on both sides: code 0 (the expected one), data under "".
        reply = "{\"\":{\"coin\":42}}";
        AtomicReference<Object> result = new AtomicReference<>();
        new CoinTaskRequest(RuntimeEnvironment.getApplication())
                .submitParams("u1", "10", "52", "1", result::set, result::set);
        await(result);
        assertEquals(42, ((JSONObject) result.get()).getInt("coin"));
        // The body goes out encoded and holds the caller's parameters.
        assertEquals("1", new JSONObject(EncodeUtils.decode(receivedBody.get())).getString(""));
    }

    @Test
    public void anUnexpectedCodeFailsWithTheServerError() throws Exception {
        reply = "{\"\":7}";
        AtomicReference<Object> result = new AtomicReference<>();
        new CoinTaskRequest(RuntimeEnvironment.getApplication()).fetchInfo(result::set, result::set);
        await(result);
        assertTrue(result.get() instanceof StarbabaServerError);
        assertEquals(7, ((StarbabaServerError) result.get()).getErrorCode());
    }

    private static void await(AtomicReference<Object> result) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        if (result.get() instanceof VolleyError && !(result.get() instanceof StarbabaServerError)) {
            throw new AssertionError((VolleyError) result.get());
        }
    }
}
