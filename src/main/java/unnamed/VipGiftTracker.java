/*
 * Builds analytics events for a membership goods page and sends them through SensorsDataAPI. Each
 * public track method gets a base JSONObject from buildProperties and adds an integer code and a
 * fixed label. It then adds the page entry through putPageEntry and hands the object to sendEvent.
 * buildProperties adds goods, pricing and merchant fields only when a goods object is passed, and
 * adds the app open count for every event. The one shared value is pageEntryKey, decoded once when
 * the class loads. A JSONException from any put ends the method before sendEvent, so that event is
 * not tracked.
 */
package unnamed;

import android.text.TextUtils;

import com.blankj.utilcode.util.JsonUtils;
import com.syvetor.basis.utils.AppDebugUtils;
import com.syvetor.drama.datacenter.DataCenter;
import com.syvetor.drama.model.UserDataResponse.MemberInfo;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员订单相关数据跟踪
 */
public class VipGiftTracker {
    /**
     * Decoded once during class initialisation and reused by putPageEntry for every event, so the
     * key is the same across all event types.
     */
    public static final String pageEntryKey = StringDecoder.decode(
        new byte[]{},
        new byte[]{}
    );

    /**
     * @param activityPageEntry 活动页入口
     */
    public static void trackPageView(String activityPageEntry) {
        // Passes null to buildProperties, so the base object holds only the open count and no
        // goods fields.
        try {
            JSONObject properties = buildProperties(null);
            // Each track method puts its own integer under this call pattern: 1 here, 3 for goods
            // exposure, 2 for goods action, 4 for supplier return, 55 for page action, 54 for pop
            // button click, 53 for pop show and 51 for page entry click.
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
            properties.put(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}));
            // Page entry goes in after the fixed fields; a null or empty entry leaves the key out
            // rather than storing an empty value.
            putPageEntry(properties, activityPageEntry);
            sendEvent(properties);
        } catch (JSONException e) {
        }
    }

    /**
     * @param activityPageEntry 活动页入口
     */
    public static void trackGoodExposure(String activityPageEntry, MemberInfo.MemberGoods goodConfig) {
        try {
            // A null goodConfig is accepted and gives the same base object as the page-level
            // methods.
            JSONObject properties = buildProperties(goodConfig);
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 3);
            properties.put(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
            putPageEntry(properties, activityPageEntry);
            sendEvent(properties);
        } catch (JSONException e) {
        }
    }

    /**
     * @param activityPageEntry 活动页入口
     */
    public static void trackGoodAction(String activityPageEntry, MemberInfo.MemberGoods goodConfig) {
        try {
            JSONObject properties = buildProperties(goodConfig);
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 2);
            properties.put(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
            putPageEntry(properties, activityPageEntry);
            sendEvent(properties);
        } catch (JSONException e) {
        }
    }

    /**
     * @param activityPageEntry 活动页入口
     */
    public static void trackSupplierReturn(
        String activityPageEntry,
        MemberInfo.MemberGoods goodConfig,
        String supplierReturnDetail) {
        try {
            // The supplier return event carries goods fields, page entry and the detail string,
            // added in that order before sending.
            JSONObject properties = buildProperties(goodConfig);
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 4);
            properties.put(
                StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}),
                StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}));
            putPageEntry(properties, activityPageEntry);
            // putSupplierReturnDetail skips a null or empty detail, so the event still sends
            // without that key.
            putSupplierReturnDetail(properties, supplierReturnDetail);
            sendEvent(properties);
        } catch (JSONException e) {
        }
    }

    /**
     * @param activityPageEntry 活动页入口
     */
    public static void trackPageAction(String activityPageEntry) {
        try {
            JSONObject properties = buildProperties(null);
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 55);
            properties.put(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}));
            putPageEntry(properties, activityPageEntry);
            sendEvent(properties);
        } catch (JSONException e) {
        }
    }

    /**
     * @param activityPageEntry 活动页入口
     */
    public static void trackPopButtonClick(String activityPageEntry, String popName, String popButton) {
        try {
            JSONObject properties = buildProperties(null);
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 54);
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(
                new byte[]{}, new byte[]{}));
            // popName is stored as given; on Android, putting a null value removes the mapping, so
            // a null name leaves no key.
            properties.put(StringDecoder.decode(new byte[]{},
                new byte[]{}),
                popName);
            properties.put(StringDecoder.decode(new byte[]{},
                new byte[]{}),
                popButton);
            putPageEntry(properties, activityPageEntry);
            sendEvent(properties);
        } catch (JSONException e) {
        }
    }

    /**
     * @param activityPageEntry 活动页入口
     */
    public static void trackPopShow(String activityPageEntry, String popName) {
        try {
            JSONObject properties = buildProperties(null);
            // Pop show carries only the pop name; it has no button field, unlike
            // trackPopButtonClick.
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 53);
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(
                new byte[]{}, new byte[]{}));
            properties.put(StringDecoder.decode(new byte[]{},
                new byte[]{}),
                popName);
            putPageEntry(properties, activityPageEntry);
            sendEvent(properties);
        } catch (JSONException e) {
        }
    }

    /**
     * @param activityPageEntry 活动页入口
     */
    public static void trackPageEntryClick(String activityPageEntry) {
        try {
            JSONObject properties = buildProperties(null);
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 51);
            properties.put(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}));
            putPageEntry(properties, activityPageEntry);
            sendEvent(properties);
        } catch (JSONException e) {
        }
    }

    /**
     * 构建基础属性信息
     */
    public static JSONObject buildProperties(MemberInfo.MemberGoods goodConfig) throws JSONException {
        JSONObject properties = new JSONObject();

        if (goodConfig != null) {
            // Empty or null firstPrice skips the price key entirely instead of storing zero.
            if (!TextUtils.isEmpty(goodConfig.firstPrice)) {
                try {
                    // Parsing into BigDecimal keeps the decimal text exact, for example "9.90"
                    // stays 9.90. Text such as "abc" throws NumberFormatException, which is
                    // printed, and only this key is skipped; the other fields are still added.
                    BigDecimal price = new BigDecimal(goodConfig.firstPrice);
                    properties.put(
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        price);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            // 周期类型为 2 时，周期值除以 24 并保留两位小数
            double hoursCount = 0;
            // With period type 2 the period is divided by 24 and rounded half up to two places,
            // for example 36 gives 1.50 and 50 gives 2.0833 rounded to 2.08. Any other type copies
            // the period unchanged. If the division throws, hoursCount stays 0.
            if (goodConfig.firstPeriodType == 2) {
                try {
                    hoursCount = new BigDecimal(goodConfig.firstPeriod)
                        .divide(new BigDecimal(24), 2, RoundingMode.HALF_UP)
                        .doubleValue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                hoursCount = goodConfig.firstPeriod;
            }
            // The period value is always written when goods are present, even when it is 0.
            properties.put(StringDecoder.decode(
                new byte[]{},
                new byte[]{}),
                hoursCount);

            // Same parse-or-skip handling as firstPrice: a missing or unparseable unitPrice only
            // drops its own key.
            if (!TextUtils.isEmpty(goodConfig.unitPrice)) {
                try {
                    BigDecimal unitPrice = new BigDecimal(goodConfig.unitPrice);
                    properties.put(
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        unitPrice);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            if (!TextUtils.isEmpty(goodConfig.timeliness)) {
                try {
                    // timeliness is parsed the same way; a bad value drops only this key.
                    BigDecimal minute = new BigDecimal(goodConfig.timeliness);
                    properties.put(
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        minute);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // The member detail comes from the shared DataCenter instance; payTimes is added only
            // when that detail is non-null, so it depends on member data already being held there.
            MemberInfo.UserMemberInfo memberDetail = DataCenter.Companion.getInstance().getMemberDetail();
            if (memberDetail != null) {
                properties.put(
                    StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}),
                    memberDetail.payTimes);
            }
            // commodityName is put without an emptiness check, unlike the merchant fields below; a
            // null name leaves no key.
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                goodConfig.commodityName);
            // Merchant id and merchant subject name are each added only when non-empty, so either
            // can be missing independently.
            if (!TextUtils.isEmpty(goodConfig.mchid)) {
                properties.put(
                    StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}),
                    goodConfig.mchid);
            }

            if (!TextUtils.isEmpty(goodConfig.merchantSubjectName)) {
                properties.put(
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    goodConfig.merchantSubjectName);
            }
        }
        // Runs for every event, with or without goods, so even page-level events carry the open
        // count from AppPrefs.
        properties.put(StringDecoder.decode(
            new byte[]{},
            new byte[]{}),
            AppPrefs.INSTANCE.getOpenCount());
        // The returned object is new on each call, so callers can add their own keys without
        // affecting other events.
        return properties;
    }


    private static void putPageEntry(JSONObject properties, String activityPageEntry)
        throws JSONException {
        // Guards both a null object and a null or empty entry; either case returns without
        // writing.
        if (properties != null && !TextUtils.isEmpty(activityPageEntry)) {
            properties.put(pageEntryKey, activityPageEntry);
        }
    }

    private static void putSupplierReturnDetail(JSONObject properties, String supplierReturnDetail)
        throws JSONException {
        if (properties != null && !TextUtils.isEmpty(supplierReturnDetail)) {
            properties.put(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                supplierReturnDetail);
        }
    }

    private static void sendEvent(final JSONObject properties) {
        // Every event type is sent under one event name; the integer code and label added by each
        // track method are what tell the types apart.
        SensorsDataAPI.sharedInstance().track(
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            properties);

        if (AppDebugUtils.isDebug()) {
            String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
            String strLog = StringDecoder.decode(
                new byte[]{},
                new byte[]{}) +
                JsonUtils.formatJson(properties.toString());
        }
    }
}
