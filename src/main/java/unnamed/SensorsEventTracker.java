/*
 * Sends Sensors Data analytics events for pushes. trackPushEvent and trackPushElementEvent each
 * start from buildEventJson with a state value and a decoded state label. Both then add the push
 * headline, subtitle and session id, and the element variant also adds the element content.
 * sendTrackEvent then tracks the properties through the shared SensorsDataAPI instance. A
 * JSONException while building drops the event silently.
 */
package unnamed;

import com.blankj.utilcode.util.JsonUtils;
import com.syvetor.basis.utils.AppDebugUtils;
import com.syvetor.vipgift.StringCipher;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p/>
 * 埋点工具类
 */

public class SensorsEventTracker {

    /**
     * 上报推送事件
     */
    public static void trackPushEvent(String pushHeadline, String pushSubtitle, String sessionId) {
        try {
            // State value 1 marks a push event; element events use 2 with their own label.
            JSONObject properties = buildEventJson(1, StringCipher.decode(new byte[]{},new byte[]{}));
            properties.put(StringCipher.decode(new byte[]{},new byte[]{}), pushHeadline);
            properties.put(StringCipher.decode(new byte[]{},new byte[]{}), pushSubtitle);
            properties.put(StringCipher.decode(new byte[]{},new byte[]{}), sessionId);
            sendTrackEvent(properties);
        } catch (JSONException e) {
        }
    }

    /**
     * 构建数据
     *
     * @param activityStateValue 状态值
     * @param activityState      状态
     * @return 事件属性
     */
    private static JSONObject buildEventJson(int activityStateValue, String activityState) throws JSONException {
        // Adds the state label and value, plus one fixed decoded key/value pair that every event
        // carries.
        JSONObject properties = new JSONObject();

        properties.put(StringCipher.decode(new byte[]{},new byte[]{}), activityState);
        properties.put(StringCipher.decode(new byte[]{},new byte[]{}), activityStateValue);
        properties.put(StringCipher.decode(new byte[]{},new byte[]{}), StringCipher.decode(new byte[]{},new byte[]{}));

        return properties;
    }

    /**
     * 上报推送元素事件
     */
    public static void trackPushElementEvent(String pushHeadline, String pushSubtitle, String elementContent, String sessionId) {
        try {
            // Value 2 separates element events from plain push events, which use 1.
            JSONObject properties = buildEventJson(2, StringCipher.decode(new byte[]{},new byte[]{}));
            properties.put(StringCipher.decode(new byte[]{},new byte[]{}), pushHeadline);
            properties.put(StringCipher.decode(new byte[]{},new byte[]{}), pushSubtitle);
            properties.put(StringCipher.decode(new byte[]{},new byte[]{}), elementContent);
            properties.put(StringCipher.decode(new byte[]{},new byte[]{}), sessionId);
            sendTrackEvent(properties);
        } catch (JSONException e) {
        }

    }

    /**
     * 上报事件
     *
     * @param properties A JSONObject containing the key value pairs of the properties.
     */
    private static void sendTrackEvent(final JSONObject properties) {
        // Every event is tracked under the same decoded event name, so only the properties tell
        // the two kinds apart.
        SensorsDataAPI.sharedInstance().track(StringCipher.decode(new byte[]{},new byte[]{}), properties);
        if (AppDebugUtils.isDebug()) {
            StringCipher.decode(new byte[]{},new byte[]{});
            String json = StringCipher.decode(new byte[]{},new byte[]{});
            json = json + JsonUtils.formatJson(properties.toString());
        }
    }

}
