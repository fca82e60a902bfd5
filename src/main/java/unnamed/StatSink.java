package unnamed;

import org.json.JSONObject;

/** Takes statistics events and sends them on. */
public interface StatSink {
    void flush();

    void send(String eventName, JSONObject payload);
}
