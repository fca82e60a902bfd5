package unnamed;

import org.json.JSONObject;

/** Receives one batch of cached events, ready to upload. */
public interface StatCallback {
    void onBatchJson(JSONObject batch);
}
