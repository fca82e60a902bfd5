package com.telmeno.core.support.functions.innerbuy;

import static org.junit.Assert.assertEquals;

import com.syvetor.basis.net.IndexServer;
import com.telmeno.core.encode.EncodeUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

// The inner-buy API's purchase record goes to the local server (the host setting) and the answer's data comes back.
@RunWith(RobolectricTestRunner.class)
public class InnerBuyApiTest {
    @Test
    public void aPurchaseRecordReachesTheServerAndItsAnswerTheCaller() throws Exception {
        try (IndexServer server = new IndexServer()) {
            // Hidden keys read "": the record's fields share one key, so the last one written (its data) stands.
            server.setReply("{\"\":{\"order\":\"o1\"}}");
            AtomicReference<Object> answer = new AtomicReference<>();
            new InnerBuyApi(RuntimeEnvironment.getApplication())
                    .postRecord("token", "vip", 1, 2, "receipt", answer::set, answer::set);
            IndexServer.await(() -> answer.get() != null);
            assertEquals("o1", ((JSONObject) answer.get()).getString("order"));
            assertEquals("receipt", new JSONObject(EncodeUtils.decode(server.getBodies().poll())).getString(""));
        }
    }
}
