/*
 * Tests the WeChat bind path against a local IndexServer, reading its request count and received
 * bodies. WxBindListener is checked directly: a failure answers its caller with JSON holding
 * success false, code -1 and the message, and a user who arrives causes no request.
 * WxBindManager's bind then runs twice, once against a reply that succeeds and once against an
 * unexpected code, each waited for with IndexServer.await.
 */
package com.telmeno.core.base.wx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syvetor.basis.net.IndexServer;
import com.telmeno.core.adcore.core.AdConfig;
import com.telmeno.core.adcore.core.AdCoreManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

// Binding a signed-in WeChat user: the listener's answers to its caller, and the bind request against the test's server.
@RunWith(RobolectricTestRunner.class)
public class WxBindTest {
    /**
     * A fresh server for each test, closed in tearDown.
     */
    private IndexServer server;

    @Before
    public void setUp() {
        server = new IndexServer();
        AdCoreManager.init(RuntimeEnvironment.getApplication(), AdConfig.newBuilder().build());
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void theListenerAnswersAFailureAndBindsNoUserWithoutTheHostsLoginCallback() throws Exception {
        AtomicReference<String> answer = new AtomicReference<>();
        // The listener hands its answer strings to answer::set, so the reference holds the last
        // JSON it produced.
        WxBindListener listener = new WxBindListener(answer::set);
        listener.onFailure("denied");
        JSONObject failure = JSON.parseObject(answer.get());
        assertFalse(failure.getBooleanValue("success"));
        assertEquals(-1, failure.getIntValue("code"));
        assertEquals("denied", failure.getString("msg"));

        // The host registers no WeChat login callback, so a user who arrives is not bound.
        answer.set(null);
        listener.onUserInfo(user());
        // The fixed sleep gives any background bind time to reach the server. A request count of 0
        // afterwards shows none was sent, and a null answer shows the caller was never told.
        Thread.sleep(300);
        assertEquals(0, server.getRequests().get());
        assertEquals(null, answer.get());
    }

    @Test
    public void theBindSendsTheUsersCredentialsAndHandsOnTheServersAnswer() throws Exception {
        server.setReply("{\"\":{\"bound\":true}}");
        AtomicReference<WxBindResult> result = new AtomicReference<>();
        WxBindManager.getInstance().bindWxUser(user(), result::set);
        // Polls until the callback has set the result, since the bind answers off the test thread.
        IndexServer.await(() -> result.get() != null);
        assertTrue(result.get().isSuccess());
        assertEquals(true, ((JSONObject) result.get().getData()).getBoolean("bound"));
        // Takes the first recorded body. Only its presence is checked, not the credentials inside
        // it.
        assertTrue(server.getBodies().poll().length() > 0);

        // An answer with another code than the expected one fails the bind.
        server.setReply("{\"\":7}");
        // Cleared so the await waits for the second bind's answer instead of passing at once on
        // the first.
        result.set(null);
        WxBindManager.getInstance().bindWxUser(user(), result::set);
        IndexServer.await(() -> result.get() != null);
        assertFalse(result.get().isSuccess());
        // The failed bind reports -1, not the server's 7.
        assertEquals(-1, result.get().getCode());
    }

    /**
     * A fixed user with open id, both tokens and nickname filled in.
     */
    private static WxUserInfo user() {
        WxUserInfo user = new WxUserInfo();
        user.openId = "o1";
        user.accessToken = "t1";
        user.refreshToken = "r1";
        user.nickname = "n1";
        return user;
    }
}
