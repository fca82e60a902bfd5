package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syvetor.basis.net.IndexServer;
import com.telmeno.core.encode.EncodeUtils;
import com.telmeno.core.statistics.cache.repository.StatDatabase;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

// Events go through StatFlushManager into the SQLite cache and out in batches to a server of the test's own.
@RunWith(RobolectricTestRunner.class)
public class StatBatchingTest {
    private IndexServer server;

    @Before
    public void startServer() {
        server = new IndexServer();
    }

    @After
    public void stopServer() {
        server.close();
    }

    // Hidden keys read "": the body is the Base64 of {"": [one item per event]}; a reply {"": 7} is a failure code.
    @Test
    public void eventsGoOutInBatchesOfTwentyOrAfterFifteenSecondsAndAFailedBatchIsSentAgain() throws Exception {
        StatFlushManager manager = StatFlushManager.getInstance(RuntimeEnvironment.getApplication());
        manager.setFilter(new StatisticsFactory().createStatistics());
        server.setReply("{\"\":7}");
        for (int i = 0; i < 19; i++) {
            manager.send("play", new JSONObject().put("n", i));
        }
        assertNull(server.body(1));
        manager.send("play", new JSONObject().put("n", 19));
        assertEquals(20, events(server.body(10)));

        server.setReply("{\"\":{}}");
        // The failed batch is back in the cache once the failure is delivered.
        long end = System.currentTimeMillis() + 10000;
        while (StatDatabase.getInstance().count() < 20 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        manager.flush();
        assertEquals(20, events(server.body(10)));

        for (int i = 0; i < 3; i++) {
            manager.send("play", new JSONObject().put("n", i));
        }
        assertNull(server.body(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertEquals(3, events(server.body(10)));

        // The filter drops a finished event (its hidden status field reads 0).
        for (int i = 0; i < 20; i++) {
            manager.send("", new JSONObject().put("", 0));
        }
        manager.send("play", new JSONObject());
        manager.flush();
        assertEquals(1, events(server.body(10)));
    }

    private static int events(String body) throws Exception {
        return new JSONObject(EncodeUtils.decode(body)).getJSONArray("").length();
    }

}
