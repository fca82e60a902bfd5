package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.volley.VolleyError;
import com.syvetor.basis.net.IndexServer;
import com.telmeno.core.adcore.core.AdConfig;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.encode.EncodeUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

// The core's statistics client posts its JSON to the server and hands on the data object of what it fetches.
@RunWith(RobolectricTestRunner.class)
public class StatsReporterTest {

    @Test
    public void postsItsJsonAndHandsOnTheFetchedDataOrFails() throws Exception {
        try (IndexServer server = new IndexServer()) {
            AdCoreManager.init(RuntimeEnvironment.getApplication(), AdConfig.newBuilder().productId("p1").build());
            StatsReporter reporter = StatsReporter.getInstance();

            reporter.postJson("event", null, "value");
            // The three hidden keys read "": the last value put is the one the body holds.
            assertEquals("value", new JSONObject(EncodeUtils.decode(server.body(10))).getString(""));

            AtomicReference<Object> result = new AtomicReference<>();
            server.setReply("{\"\":{\"coin\":3}}");
            reporter.fetchData("k", result::set, result::set);
            IndexServer.await(() -> result.get() != null);
            assertEquals(3, ((JSONObject) result.get()).getInt("coin"));

            result.set(null);
            server.setReply("{}");
            reporter.fetchData(null, result::set, result::set);
            IndexServer.await(() -> result.get() != null);
            assertTrue(result.get() instanceof VolleyError);
        }
    }
}
