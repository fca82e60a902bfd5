package com.telmeno.core.deviceActivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.syvetor.basis.net.IndexServer;
import com.telmeno.core.adcore.core.AdConfig;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.encode.EncodeUtils;
import com.telmeno.core.sensorsdata.EventTracker;
import com.android.volley.VolleyError;
import com.telmeno.core.deviceActivate.controller.BlackPkgNetController;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.TimeUnit;

// The device check sends the fingerprint token to a server of the test's own; its answer is the device's activation.
@RunWith(RobolectricTestRunner.class)
public class DeviceActivationTest {
    private IndexServer server;

    @Before
    public void startServer() {
        server = new IndexServer();
        AdCoreManager.init(RuntimeEnvironment.getApplication(), AdConfig.newBuilder().build());
    }

    @After
    public void stopServer() {
        server.close();
    }

    // Hidden keys read "": the body is the Base64 of {"": [one item per event]}; a reply {"": 7} is a failure code.
    // Hidden keys read "": the answer's data is {"": flag}, so every switch of the answer reads that one flag.
    @Test
    public void theAnswerSetsTheDeviceDisabledOrBlocked() throws Exception {
        DeviceActivateManager manager = DeviceActivateManager.getInstance();
        server.setReply("{\"\":{\"\":false}}");
        assertTrue(request("tok") instanceof JSONObject);
        assertEquals("tok", new JSONObject(EncodeUtils.decode(server.getBodies().poll(5, TimeUnit.SECONDS))).getString(""));
        assertTrue(manager.isDisabled());
        assertFalse(manager.isRestricted());
        assertFalse(DeviceActivator.getInstance().isDeviceBlocked());
        // A profile change made while disabled waits, and its caller hears of it once the device is on.
        AtomicReference<Object> answer = new AtomicReference<>();
        EventTracker.getInstance().profileSetOnce(new JSONObject(), answer::set, answer::set);
        assertEquals(null, answer.get());

        server.setReply("{\"\":{\"\":true}}");
        request("tok");
        assertFalse(manager.isDisabled());
        assertTrue(answer.get() != null);
        assertTrue(DeviceActivator.getInstance().isDeviceBlocked());

        // A failed check leaves the last answer in force.
        server.setReply("{\"\":7}");
        assertTrue(request("tok") instanceof VolleyError);
        assertTrue(manager.isRestricted());
    }

    private Object request(String token) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        new BlackPkgNetController(RuntimeEnvironment.getApplication()).requestWithToken(token, result::set, result::set);
        IndexServer.await(() -> result.get() != null);
        return result.get();
    }
}
