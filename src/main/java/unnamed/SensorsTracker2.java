/*
 * Sends analytics events through SensorsDataAPI for four user actions: launch, page view, search
 * input and search results. Each public method first gets a property object from
 * buildBaseProperties, filled from cached user data. It then adds a numeric action code from 1 to
 * 4, a fixed decoded label, and any action-specific fields, and passes the object to sendEvent,
 * which tracks it under a single event name. A JSONException is swallowed, so a failed property
 * write silently drops that event.
 */
package unnamed;

import com.blankj.utilcode.util.JsonUtils;
import com.syvetor.basis.utils.AppDebugUtils;
import com.syvetor.drama.datacenter.DataCenter;
import com.syvetor.drama.model.UserDataResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 神策数据埋点
 */
public class SensorsTracker2 {

    /**
     * Launch is action code 1 and carries only the base properties plus its label.
     */
    public static void trackLaunch() {
        try {
            JSONObject properties = buildBaseProperties();
            properties.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}), 1);

            properties.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}), com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            sendEvent(properties);
        } catch (JSONException ignored) {
        }
    }

    /**
     * Page view is action code 2, with the same shape as launch.
     */
    public static void trackPageView() {
        try {
            JSONObject properties = buildBaseProperties();
            properties.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}), 2);
            properties.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}), com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            sendEvent(properties);
        } catch (JSONException ignored) {
        }
    }

    /**
     * Action code 3. keyword and inputMethod are stored as given; org.json's put with a null value
     * removes the key, so a null argument just leaves that field out.
     */
    public static void trackSearchAction(String keyword, String inputMethod) {
        try {
            JSONObject properties = buildBaseProperties();
            properties.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}), 3);
            properties.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}), com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            properties.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}), keyword);
            properties.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}), inputMethod);
            sendEvent(properties);
        } catch (JSONException ignored) {
        }
    }

    /**
     * Action code 4. resultCount is stored as an int, for example 0 for an empty search, alongside
     * the keyword and the search type.
     */
    public static void trackSearchResult(String keyword, String searchType, int resultCount) {
        try {
            JSONObject properties = buildBaseProperties();
            properties.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}), 4);
            properties.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}), com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            properties.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}), keyword);
            properties.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}), searchType);
            properties.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}), resultCount);
            sendEvent(properties);
        } catch (JSONException ignored) {
        }
    }

    /**
     * 构建基础属性
     */
    private static JSONObject buildBaseProperties() throws JSONException {
        JSONObject properties = new JSONObject();

        // Reads the cached user data from the DataCenter singleton. If nothing is cached, userData
        // is null and the event carries only the action-specific fields.
        UserDataResponse userData = DataCenter.Companion.getInstance().getDramaIndexByCache();
        if (userData != null) {
            // The ticket count is always added when cached data exists. The balance is added only
            // when balanceInfo is non-null.
            int currMovieTicket = userData.currMovieTicket;
            properties.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}), currMovieTicket);
            if (userData.balanceInfo != null) {
                double balance = userData.balanceInfo.balance;
                properties.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                        new byte[]{}), balance);
            }
            // userData.currTime is written only when userStatisticalData is non-null, even though
            // the value itself is not read from that object.
            if (userData.userStatisticalData != null) {
                properties.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                        new byte[]{}), userData.currTime);
            }
        }
        
        return properties;
    }

    /**
     * 发送神策事件
     */
    private static void sendEvent(final JSONObject properties) {
        // All four actions share one event name. The numeric code added by each caller is what
        // tells them apart in the tracked data.
        SensorsDataAPI.sharedInstance().track(com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                new byte[]{}), properties);
        
        // In debug builds only, a message is built from a decoded prefix and the pretty-printed
        // JSON of the properties.
        if (AppDebugUtils.isDebug()) {
            com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{});
            String msg = com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}) + JsonUtils.formatJson(properties.toString());
        }
    }

}
