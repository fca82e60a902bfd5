/*
 * Reports membership goods page events to Sensors Data analytics. Each public track method starts
 * from buildProperties, which takes the property set from VipGiftTracker and adds a fixed entry
 * plus, when goods config is present, a config key and the commodity id. The track method then
 * adds the page entry and one more fixed value and hands the object to sendEvent. sendEvent
 * submits every event under one name, so only the properties tell them apart.
 */
package unnamed;

import com.blankj.utilcode.util.JsonUtils;
import com.syvetor.basis.utils.AppDebugUtils;
import com.syvetor.drama.model.UserDataResponse;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 神策埋点管理
 */
public class SensorsEventTracker2 {

    /**
     * The null check guards only the two goods-specific entries. VipGiftTracker.buildProperties
     * receives goodConfig as is, so with null the result carries just its base fields and the
     * first fixed pair.
     */
    private static JSONObject buildProperties(UserDataResponse.MemberInfo.MemberGoods goodConfig) throws JSONException {
        JSONObject sensorsProperties = VipGiftTracker.buildProperties(goodConfig);
        sensorsProperties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (goodConfig != null) {
            sensorsProperties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ConfigKeys.configKey43);
            sensorsProperties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), goodConfig.commodityId);
        }
        return sensorsProperties;
    }

    public static void trackPageEnter(UserDataResponse.MemberInfo.MemberGoods goodConfig, String activityPageEntry) {
        // A JSONException anywhere while building lands in the empty catch, so nothing is tracked
        // for that call and the caller is not told.
        try {
            JSONObject sensorsProperties = buildProperties(goodConfig);
            sensorsProperties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), activityPageEntry);
            sensorsProperties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            sendEvent(sensorsProperties);
        } catch (JSONException e) {
        }
    }

    public static void trackPageExit(UserDataResponse.MemberInfo.MemberGoods goodConfig, String activityPageEntry) {
        try {
            JSONObject sensorsProperties = buildProperties(goodConfig);
            sensorsProperties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            sensorsProperties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), activityPageEntry);
            sendEvent(sensorsProperties);
        } catch (JSONException e) {
        }
    }

    public static void trackPageView(UserDataResponse.MemberInfo.MemberGoods goodConfig, String activityPageEntry) {
        try {
            JSONObject sensorsProperties = buildProperties(goodConfig);
            sensorsProperties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            sensorsProperties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), activityPageEntry);
            sendEvent(sensorsProperties);
        } catch (JSONException e) {
        }
    }

    /**
     * Tracking happens before the debug branch, so debug builds send the same event as release
     * builds.
     */
    private static void sendEvent(final JSONObject sensorsProperties) {
        SensorsDataAPI.sharedInstance().track(StringDecoder.decode(new byte[]{}, new byte[]{}), sensorsProperties);

        // in debug builds the formatted properties are built but not shown
        if (AppDebugUtils.isDebug()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String sensors_data_title = StringDecoder.decode(new byte[]{}, new byte[]{}) + JsonUtils.formatJson(sensorsProperties.toString());
        }
    }

}
