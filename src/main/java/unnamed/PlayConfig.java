/*
 * Builds a config record from a string map by picking three values by key. Getters expose those
 * values, and toString joins them with decoded text.
 */
package unnamed;

import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;

import java.util.Map;

public class PlayConfig {
    private String id;
    private String label;
    private String path;

    public PlayConfig(Map<String, String> data) {
        // A null map leaves id, label and path all null.
        if (data == null) {
            return;
        }
        for (Map.Entry<String, String> entry : data.entrySet()) {
            // Each entry is checked against three decoded keys. TextUtils.equals tolerates a null
            // key, and entries that match none are ignored.
            if (TextUtils.equals(entry.getKey(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                this.id = entry.getValue();
            } else if (TextUtils.equals(entry.getKey(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                this.label = entry.getValue();
            } else if (TextUtils.equals(entry.getKey(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                this.path = entry.getValue();
            }
        }
    }

    public String getLabel() {
        return this.label;
    }

    public String getId() {
        return this.id;
    }

    public String getPath() {
        return this.path;
    }

    @Override
    public String toString() {
        // A field that was never set prints as "null" through string concatenation.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + this.id + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.path + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.label + StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
