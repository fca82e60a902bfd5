/*
 * Sends a Sensors Analytics event that has a single property: one of three decoded point types,
 * chosen by a position index.
 */
package unnamed;

import android.text.TextUtils;

import com.blankj.utilcode.util.JsonUtils;
import com.syvetor.basis.utils.AppDebugUtils;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorsTracker {

    /**
     * Tracks the given JSON under a decoded event name on the shared SensorsDataAPI instance. The
     * debug branch only builds strings, and the tracking call runs either way.
     */
    private static void sendEvent(final JSONObject customJson) {
        SensorsDataAPI.sharedInstance().track(StringDecoder.decode(new byte[]{}, new byte[]{}), customJson);
        if (AppDebugUtils.isDebug()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String msg = StringDecoder.decode(new byte[]{}, new byte[]{}) + JsonUtils.formatJson(customJson.toString());
        }
    }

    /**
     * Positions 0, 1 and 2 each pick a decoded type. Any other position, such as 3 or -1, leaves
     * the type empty, and no event is sent.
     */
    public static void trackByPosition(int position) {
        String buriedPointType = "";
        switch (position) {
            case 0:
                buriedPointType = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case 1:
                buriedPointType = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case 2:
                buriedPointType = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            default:
                break;
        }
        if (!TextUtils.isEmpty(buriedPointType)) {
            try {
                JSONObject customJson = new JSONObject();
                customJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), buriedPointType);
                // A JSONException from building the property is caught and ignored, so the event
                // is then dropped without notice.
                sendEvent(customJson);
            } catch (JSONException e) {
            }
        }
    }


}
