package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.encode.encode24.GZEncodeUtils;
import com.syvetor.basis.net.CommonServerError;
import com.syvetor.basis.net.IndexServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

// The app's API service posts its signed, encoded parameters to the host of the setting (a server of the test's own).
@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {

    @Test
    public void postsTheParameterSignedAndEncodedAndAnUnreadableReplyFails() throws Exception {
        try (IndexServer server = new IndexServer()) {
            AtomicReference<Object> result = new AtomicReference<>();
            ApiService.getInstance().postWithParam("drama-1", result::set, result::set);

            JSONObject sent = new JSONObject(GZEncodeUtils.aDe3(server.body(10)));
            // The parameter's hidden key reads "".
            assertEquals("drama-1", sent.getString(""));
            assertTrue(sent.has("sign") && sent.has("timestamp") && sent.has("pkg"));
            // The reply is not the server's encoded form: the caller is told a server error.
            IndexServer.await(() -> result.get() != null);
            assertTrue(result.get() instanceof CommonServerError);
        }
    }
}
