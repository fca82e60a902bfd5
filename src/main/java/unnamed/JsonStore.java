/*
 * Persists one JSON object as a string under a single key in a PreferenceStore. loadJson parses
 * what saveJson last wrote and falls back to an empty object when nothing is stored.
 */
package unnamed;

import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreManager;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonStore {
    /**
     * Built when a JsonStore is constructed, so AdCoreManager must already have a context at that
     * point.
     */
    private final PreferenceStore storage = new PreferenceStore(AdCoreManager.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));

    public JSONObject loadJson() {
        long startTime = System.currentTimeMillis();

        String jsonString = storage.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject result = null;

        // A missing or empty stored string yields a new empty object rather than null.
        if (TextUtils.isEmpty(jsonString)) {
            result = new JSONObject();
        } else {
            try {
                result = new JSONObject(jsonString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1700735449826L)
            System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));

        return result;
    }

    public void saveJson(JSONObject json) {
        long startTime = System.currentTimeMillis();

        // Overwrites the whole stored value each time; json must be non-null because toString is
        // called on it.
        storage.saveString(StringDecoder.decode(new byte[]{}, new byte[]{}), json.toString());

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1700735449826L)
            System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
