/*
 * Checks the core's request layer against a local IndexServer that is started and closed around
 * each test. ApiSigner's URL building is compared with the server's host. Its signed body is
 * compared with an MD5 hex digest that the test recomputes over the body without its sign. Both
 * CoinTaskRequest calls run to a reply: on success the data is passed on as a JSONObject,
 * otherwise a StarbabaServerError carries the server's code. Each reply is waited for through
 * await.
 */
package com.telmeno.core.coin.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.android.volley.VolleyError;
import com.syvetor.basis.net.ApiSigner;
import com.syvetor.basis.net.IndexServer;
import com.telmeno.core.base.net.StarbabaServerError;
import com.telmeno.core.encode.EncodeUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicReference;

// The core's requests against a server of the test's own on 127.0.0.1, reached through ApiSigner's host setting.
@RunWith(RobolectricTestRunner.class)
public class CoreRequestTest {
    private IndexServer server;

    @Before
    public void startServer() {
        server = new IndexServer();
    }

    @After
    public void stopServer() {
        server.close();
    }

    @Test
    public void urlsComeFromTheHostSettingAndBodiesCarryTheirDigest() throws Exception {
        String host = server.getHost();
        // The host, the prefix "user/" and the path "/info" join to host + "/user/info".
        assertEquals(host + "/user/info", ApiSigner.buildUrl("/info", "user/", false));
        // With empty path parts, the URL is just the host resolved for true, which must equal the
        // server's host.
        assertEquals(host, ApiSigner.buildUrl(ApiSigner.resolveHost(true), "", "", true));

        JSONObject signed = ApiSigner.signBody(new JSONObject().put("coin", 5), false);
        // The sign is removed before digesting, so the digest covers the remaining fields,
        // including the timestamp that signBody added.
        String sign = (String) signed.remove("sign");
        assertTrue(signed.has("timestamp"));
        StringBuilder hex = new StringBuilder();
        // MD5 over the UTF-8 bytes of the remaining JSON text, each byte written as two lowercase
        // hex digits, must equal the sign exactly.
        for (byte b : MessageDigest.getInstance("MD5").digest(signed.toString().getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        assertEquals(hex.toString(), sign);
    }

    @Test
    public void successHandsOnTheReplyData() throws Exception {
        // The reply's hidden keys read "" on both sides: code 0 (the expected one), data under "".
        server.setReply("{\"\":{\"coin\":42}}");
        AtomicReference<Object> result = new AtomicReference<>();
        new CoinTaskRequest(RuntimeEnvironment.getApplication())
                .submitParams("u1", "10", "52", "1", result::set, result::set);
        await(result);
        assertEquals(42, ((JSONObject) result.get()).getInt("coin"));
        // The body goes out encoded and holds the caller's parameters.
        assertEquals("1", new JSONObject(EncodeUtils.decode(server.getBodies().poll())).getString(""));
    }

    @Test
    public void anUnexpectedCodeFailsWithTheServerError() throws Exception {
        server.setReply("{\"\":7}");
        AtomicReference<Object> result = new AtomicReference<>();
        new CoinTaskRequest(RuntimeEnvironment.getApplication()).fetchInfo(result::set, result::set);
        await(result);
        assertTrue(result.get() instanceof StarbabaServerError);
        // The error carries the code from the reply, 7.
        assertEquals(7, ((StarbabaServerError) result.get()).getErrorCode());
    }

    /**
     * Waits until a result is set. Any VolleyError other than StarbabaServerError then fails the
     * test with that error as its cause, instead of failing later on a cast.
     */
    private static void await(AtomicReference<Object> result) {
        IndexServer.await(() -> result.get() != null);
        if (result.get() instanceof VolleyError && !(result.get() instanceof StarbabaServerError)) {
            throw new AssertionError((VolleyError) result.get());
        }
    }
}
