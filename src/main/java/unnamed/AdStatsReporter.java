/*
 * Builds ad analytics events and sends them. Each static report method fills an org.json
 * JSONObject from a StatisticsAdBean or AdRequestInfo, mostly through the shared writers
 * putAdBeanFields, fillBaseInfo, putCoreFields, putBidFields and fillLimitInfo, and usually merges
 * the bean's own event data with addEventData. It then hands the object to the singleton's
 * reportEvent or saveEvent. Both pass it through buildPayload, which starts from a fresh copy of
 * the device map collected once at construction, adds network, city and time, merges the event
 * fields and forwards the result to the controller AdConfigManager. reportEvent also forwards two
 * event types to ThirdPartyUploader, and reportAdLoad can hold failures back using the static
 * errorMessages table.
 */
package unnamed;

import android.text.TextUtils;

import com.blankj.utilcode.util.JsonUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ServiceLocator;
import com.telmeno.core.sensorsdata.StatisticsDataAUtils;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import com.telmeno.core.adcore.ad.statistics.bean.AdRequestInfo;
import com.telmeno.core.base.utils.UniqueIdUtils;
import com.telmeno.core.adcore.ad.loader.config.AdConfigManager;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.statistics.bean.AdStatisticsData;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import java.util.Collections;
import com.telmeno.core.statistics.third_party.ThirdPartyUploader;

public class AdStatsReporter  {

    /**
     * Initialization-on-demand holder. The JVM creates INSTANCE the first time getInstance reads
     * it, under class-initialization locking, so the constructor and collectDeviceInfo run at most
     * once per class loader without explicit synchronization.
     */
    private static class SingletonHolder {
        /**
         * Creating this instance runs the commonParams initializer, so the application context
         * from AdCoreManager must already be available when the first report is made. An exception
         * thrown there outside collectDeviceInfo's try blocks fails this holder's initialization,
         * and every later getInstance call then fails as well.
         */
        private static final AdStatsReporter INSTANCE = new AdStatsReporter();
    }

    /**
     * Tag used by buildPayload's debug dump and by reportAdLoad's log lines. It is public and not
     * final, so other code can reassign it and change where those logs appear.
     */
    public static String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Maps a platform error code to the messages that count as a match in isErrorMatched. It is
     * filled only by the static initializer and only read afterwards. A value may hold several
     * messages joined by a separator, and an empty value means every message matches for that
     * code.
     */
    private static final Map<Integer, String> errorMessages = new HashMap<>();
    /**
     * Device and app attributes computed once, when the singleton is constructed, and wrapped as
     * unmodifiable. buildPayload copies this map into a new JSONObject for every event, so
     * per-event fields never leak into later events. Values such as screen size therefore reflect
     * the device state at first use, not at send time.
     */
    private final Map<String, Object> commonParams = collectDeviceInfo();

    /**
     * 上报广告请求相关数据
     *
     * @param adBean 广告相关参数
     */
    public static void reportAdRequest(StatisticsAdBean adBean) {
        // Reports a request event: the common bean fields from putAdBeanFields, then unit request
        // count and type, start and finish request times and the reward-close duration. A null
        // bean returns without sending anything. The puts after putAdBeanFields and the send share
        // one try block, so a JSONException from any of those puts means nothing is reported.
        long startTime = System.currentTimeMillis(); // 记录方法开始执行的时间
        if (adBean == null) {
            long duration = System.currentTimeMillis() - startTime; // 计算方法执行所花费的时间
            if (duration > 1700735449672L) {
                System.out.println(duration + StringDecoder.decode(
                        new byte[]{}, new byte[]{}));
            }
            
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // Must run first. putAdBeanFields writes fillBaseInfo's position fields and the ad
            // fields, and the puts below then add keys to the same object, replacing any key they
            // share.
            putAdBeanFields(adBean, jsonObject);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    adBean.getUnitRequestNum());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    adBean.getUnitRequestType());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    adBean.getStartRequestTime());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    adBean.getFinishRequestTime());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    adBean.getAdRewardCloseTake());
            // The bean's extra event data is merged after every fixed field is written, as in
            // nearly every report here. How clashing keys resolve is decided by
            // StatisticsDataAUtils.mergeJson.
            addEventData(jsonObject, adBean);
            getInstance().reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        long duration = System.currentTimeMillis() - startTime; // 计算方法执行所花费的时间
        if (duration > 1700735449672L) {
            System.out.println(duration + StringDecoder.decode(
                    new byte[]{}, new byte[]{}));
        }
        
    }

    /**
     * 埋点上报，会把data字段的内容添加到body中
     *
     * @param adBean 广告相关参数
     */

    public static void reportAdEvent(StatisticsAdBean adBean) {
        // Sends only the common bean fields plus the bean's event data, with no event-specific
        // extras. No try block is needed, because putAdBeanFields catches its own JSONException
        // and addEventData declares none. A null bean sends nothing.
        long startTime = System.currentTimeMillis(); // 记录方法开始执行的时间
        if (adBean == null) {
            long duration = System.currentTimeMillis() - startTime; // 计算方法执行所花费的时间
            if (duration > 1700735449672L) {
                System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            
            return;
        }
        JSONObject jsonObject = new JSONObject();
        putAdBeanFields(adBean, jsonObject);
        addEventData(jsonObject, adBean);
        getInstance().reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
        long duration = System.currentTimeMillis() - startTime; // 计算方法执行所花费的时间
        if (duration > 1700735449672L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        
    }

    /**
     * Reading SingletonHolder.INSTANCE is what triggers the one-time construction. Because this
     * method and the constructor are both private, only this class's static methods can reach
     * saveEvent and reportEvent.
     */
    private static AdStatsReporter getInstance() {
        long startTime = System.currentTimeMillis(); // 记录方法开始执行的时间
        long subStartTime = System.currentTimeMillis();
        // The first call blocks while collectDeviceInfo queries the package manager and the
        // display, so whichever thread makes the first report pays that cost.
        AdStatsReporter report = AdStatsReporter.SingletonHolder.INSTANCE;
        long subDuration = System.currentTimeMillis() - subStartTime; // 计算方法执行所花费的时间
        if (subDuration > 1700735449671L) {
            System.out.println(subDuration + StringDecoder.decode(
                    new byte[]{}, new byte[]{}));
        }
        
        long duration = System.currentTimeMillis() - startTime; // 计算方法执行所花费的时间
        if (duration > 1700735449672L) {
            System.out.println(duration + StringDecoder.decode(
                    new byte[]{}, new byte[]{}));
        }
        
        return report;
    }

    /**
     * Copies the properties of the bean's event data object, when one is set, into the event JSON
     * through StatisticsDataAUtils.mergeJson. When the event data is null, jsonObject is left
     * unchanged. adBean itself must be non-null, because its getter is called unconditionally.
     */
    private static void addEventData(JSONObject jsonObject, StatisticsAdBean adBean) {
        long startTime = System.currentTimeMillis(); // 记录方法开始执行的时间
        // 读取其中的data字段，将里面的属性添加到jsonObject中
        if (adBean.getEventDataJsonObject() != null) {
            StatisticsDataAUtils.mergeJson(adBean.getEventDataJsonObject(), jsonObject);
        }
        
        long duration = System.currentTimeMillis() - startTime; // 计算方法执行所花费的时间
        if (duration > 1700735449672L) {
            System.out.println(duration + StringDecoder.decode(
                    new byte[]{}, new byte[]{}));
        }
        
    }

    /**
     * Decides whether a failure counts as a known error for reportAdLoad. It returns false when
     * the code is not in errorMessages. For a listed code, an empty entry matches every message,
     * an entry containing the separator is split and matched piece by piece, and any other entry
     * must equal msg exactly. Example: code 200 maps to "", so (200, anything) gives true, while
     * 1234 is not a key and gives false whatever msg is.
     */
    private static boolean isErrorMatched(int code, String msg) {
        long startTime = System.currentTimeMillis(); // 记录方法开始执行的时间
        if (errorMessages.containsKey(code)) {
            String text = errorMessages.get(code);
            // TextUtils.isEmpty treats null and "" alike, so a code mapped to either accepts any
            // message, including a null msg.
            if (TextUtils.isEmpty(text)) {
                
                long duration = System.currentTimeMillis() - startTime; 
                // 计算方法执行所花费的时间
                if (duration > 1700735449672L) {
                    System.out.println(duration + StringDecoder.decode(
                            new byte[]{}, new byte[]{}));
                }
                
                return true;
            } else if (text != null) {
                if (text.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    // String.split treats its argument as a regular expression and drops trailing
                    // empty pieces. Each piece is compared with equals, so matching is exact and
                    // case-sensitive, and spaces around the separator are not trimmed.
                    String[] splitConetent = text.split(
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    for (String s : splitConetent) {
                        // Pieces from split are never null, so a null msg never matches in this
                        // loop and the method falls through to false.
                        if (s.equals(msg)) {
                            
                            long duration = System.currentTimeMillis() - startTime; 
                            // 计算方法执行所花费的时间
                            if (duration > 1700735449672L) {
                                System.out.println(duration + StringDecoder.decode(
                                        new byte[]{}, new byte[]{}));
                            }
                            
                            return true;
                        }
                    }
                } else if (text.equals(msg)) {
                    
                    long duration = System.currentTimeMillis() - startTime; 
                    // 计算方法执行所花费的时间
                    if (duration > 1700735449672L) {
                        System.out.println(duration + StringDecoder.decode(
                                new byte[]{}, new byte[]{}));
                    }
                    
                    return true;
                }
            }
        }
        
        long duration = System.currentTimeMillis() - startTime; // 计算方法执行所花费的时间
        if (duration > 1700735449672L) {
            System.out.println(duration + StringDecoder.decode(
                    new byte[]{}, new byte[]{}));
        }
        
        return false;
    }

    static {
        // This block runs after errorMessages is initialized, because static initializers execute
        // in textual order and the field is declared above it. The codes listed here are the only
        // ones isErrorMatched can accept, and adding a code with an empty value makes every
        // message for that code match.
        errorMessages.put(310001, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorMessages.put(40021, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorMessages.put(40006, StringDecoder.decode(
                new byte[]{}, new byte[]{}));
        errorMessages.put(40004, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorMessages.put(40003, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorMessages.put(20001, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorMessages.put(6000, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorMessages.put(5004, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The empty string makes code 200 match any message in isErrorMatched, so a code-200
        // failure for the filtered strategy types in reportAdLoad always goes on to be reported.
        errorMessages.put(200, "");
    }

    /**
     * Produces the object that is actually sent. It copies commonParams, adds network type, user
     * city and a timestamp, merges the caller's event fields, then writes a Wi-Fi flag, the
     * network type again and a constant true. Because JSONObject.put replaces existing keys, those
     * last three win over any same-named key the event carried. It declares JSONException, which
     * both callers swallow, so a failure here drops the event without a log.
     */
    private JSONObject buildPayload(String event, JSONObject jsonObject) throws JSONException {
        long startTime = System.currentTimeMillis(); // 记录方法开始执行的时间
        // The network type is read for every event, unlike the device fields frozen in
        // commonParams.
        String networkType = NetworkTypeHelper.getNetworkTypeName(AdCoreManager.getContext());
        // JSONObject(Map) builds a new object, so the puts below never modify commonParams itself.
        JSONObject payload = new JSONObject(commonParams);
        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), networkType);
        //获取用户基本信息
        WxUserLoginResult wxUserLoginResult = ServiceLocator.getService(
                IUserService.class).getWxUserInfo();
        // city stays null when there is no user info. Android's JSONObject.put removes the key
        // when the value is null instead of storing JSON null, so such a payload has no city field
        // at all.
        String city = null;
        if (wxUserLoginResult != null) {
            city = wxUserLoginResult.getCurrentCity();
        }
        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), city);
        // java.sql.Timestamp.toString formats the current time in the device's default time zone
        // as yyyy-mm-dd hh:mm:ss.fffffffff, so this field is local time text rather than epoch
        // milliseconds.
        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), new Timestamp(System.currentTimeMillis()).toString());
        // Event fields are merged after the common fields, so they are applied over the device,
        // network, city and time values. The three keys written after this line come later and
        // keep the values computed here whatever the event carried.
        StatisticsDataAUtils.mergeJson(jsonObject, payload);
        // isWifi is true only when the network type string equals one fixed string exactly.
        // networkType must be non-null here, since equals is called on it.
        boolean isWifi = networkType.equals(StringDecoder.decode(
                new byte[]{}, new byte[]{}));
        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), isWifi);
        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), networkType);
        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), true);

        // In debug mode the event is logged as a single-key object mapping the event name to its
        // fields. For event names that start with one fixed prefix only the caller's fields are
        // shown; for all others the full payload with the common fields is shown. Nothing logged
        // here changes what is sent.
        if (AdCoreManager.isDebug()) {
            JSONObject result = new JSONObject();
            if (event.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                result.put(event, jsonObject);
            } else {
                result.put(event, payload);
            }
            AppLog.debugChunked(logTag, JsonUtils.formatJson(result.toString()));
        }
        long duration = System.currentTimeMillis() - startTime; // 计算方法执行所花费的时间
        if (duration > 1700735449672L) {
            System.out.println(duration + StringDecoder.decode(
                    new byte[]{}, new byte[]{}));
        }
        
        return payload;
    }

    /**
     * Reports strategy-level data: fillBaseInfo's position fields, strategy type, id and name,
     * crowd, module, config result code and message, request timing and session, then the limit
     * fields. There is no null guard, so adBean must be non-null. addEventData and the send sit
     * outside the try, so if a put throws, the fields written before it are still merged and sent.
     */
    public static void reportStrategyStatistics(StatisticsAdBean adBean) {
        long startTime = System.currentTimeMillis(); // 记录方法开始执行的时间
        JSONObject jsonObject = new JSONObject();
        try {
            // fillBaseInfo is used instead of putAdBeanFields, so this event carries no per-source
            // fields such as placement, ECPM or style.
            fillBaseInfo(adBean, jsonObject);
            jsonObject.put(StringDecoder.decode(
                    new byte[]{}, new byte[]{}), adBean.getStgType());
            jsonObject.put(StringDecoder.decode(
                    new byte[]{}, new byte[]{}), adBean.getStgId());
            jsonObject.put(StringDecoder.decode(
                    new byte[]{}, new byte[]{}), adBean.getStgName());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    adBean.getCrowdId());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    adBean.getAdModule());
            jsonObject.put(StringDecoder.decode(
                    new byte[]{}, new byte[]{}), adBean.getAdModuleName());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    adBean.getConfigResultCode());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    adBean.getConfigResultMessage());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    adBean.getStartRequestTime());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    adBean.getFinishRequestTime());
            jsonObject.put(StringDecoder.decode(
                    new byte[]{}, new byte[]{}), adBean.getAdRequestTake());
            jsonObject.put(StringDecoder.decode(
                    new byte[]{}, new byte[]{}), adBean.getSessionId());
            // fillLimitInfo adds the limit strategy, ad ids and platforms only when they are set
            // on the bean. They get there through applyPositionLimits, which must have been
            // applied to the bean earlier for these keys to appear.
            fillLimitInfo(jsonObject, adBean);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        addEventData(jsonObject, adBean);
        getInstance().reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}),
                jsonObject);
        long duration = System.currentTimeMillis() - startTime; // 计算方法执行所花费的时间
        if (duration > 1700735449672L) {
            System.out.println(duration + StringDecoder.decode(
                    new byte[]{}, new byte[]{}));
        }
        
    }

    /**
     * Request variant that also records whether a request was allowed. A null bean logs a warning
     * and returns. canRequestAd is stored as its decimal string, so 1 becomes "1" rather than a
     * JSON number. Everything, including the send, is inside the try, so a failed put drops the
     * whole event.
     */
    public static void reportAdRequest(StatisticsAdBean statisticsAdBean, int canRequestAd) {
        final long runtime = System.currentTimeMillis();
        if (statisticsAdBean == null) {
            AppLog.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            long cost = System.currentTimeMillis() - runtime;
            if (cost > 1700735449672L) {
                System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // The placement id is logged at debug level before anything is built, so this log line
        // appears even if building or sending fails later.
        AppLog.debugChunked(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + statisticsAdBean.getPlacementId() + StringDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject json = new JSONObject();
        try {
            putAdBeanFields(statisticsAdBean, json);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getStartRequestTime());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getFinishRequestTime());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getAdRequestTake());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(canRequestAd));
            addEventData(json, statisticsAdBean);
            getInstance().reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long cost = System.currentTimeMillis() - runtime;
        if (cost > 1700735449672L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Lightweight event that skips putAdBeanFields and fillBaseInfo. It carries only a click
     * marker, the request flag as a string, source id, placement id, ECPM and one session id. A
     * null bean sends nothing. The send is outside the try, so a failed put still sends the fields
     * written up to that point.
     */
    public static void reportAdEvent(StatisticsAdBean statisticsAdBean, boolean isClick, int canRequestAd) {
        final long runtime = System.currentTimeMillis();
        if (statisticsAdBean == null) {
            long cost = System.currentTimeMillis() - runtime;
            if (cost > 1700735449672L) {
                System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        JSONObject json = new JSONObject();
        try {
            // isClick only selects which of two fixed strings is written, under the same key in
            // both cases.
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), (isClick ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{})));
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(canRequestAd));
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getSourceId());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getPlacementId());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getAdEcpm());
            // The session id is chosen in order: the request session id when non-empty, else the
            // bean's session id when non-empty, else "". Example: reqSessionId "" with sessionId
            // "s1" writes "s1", and both empty writes "", so this key is always present.
            if (!TextUtils.isEmpty(statisticsAdBean.getReqSessionId())) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getReqSessionId());
            } else if (!TextUtils.isEmpty(statisticsAdBean.getSessionId())) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getSessionId());
            } else {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addEventData(json, statisticsAdBean);
        getInstance().reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
        long cost = System.currentTimeMillis() - runtime;
        if (cost > 1700735449672L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Records a generic named event with a tag, a count and a session id, all as strings, through
     * saveEvent. No bean event data is merged, and this path never reaches ThirdPartyUploader. A
     * null argument removes its key rather than storing JSON null.
     */
    public static void reportEventInfo(String eventName, String tag, String eventCount, String sessionId) {
        final long runtime = System.currentTimeMillis();
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), eventName);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), tag);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), eventCount);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), sessionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().saveEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
        long cost = System.currentTimeMillis() - runtime;
        if (cost > 1700735449672L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Returns only UniqueIdUtils.generateUniqueId(). None of the values in commonParams are
     * included, and this method does not create the singleton.
     */
    public static String getDeviceInfo() {
        final long runtime = System.currentTimeMillis();
        String udid = UniqueIdUtils.generateUniqueId();
        long cost = System.currentTimeMillis() - runtime;
        if (cost > 1700735449672L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return udid;
    }

    /**
     * Same shape as reportAdEvent: the common bean fields plus event data, reported under a fixed
     * event type. A null bean sends nothing.
     */
    public static void reportAdBean(StatisticsAdBean statisticsAdBean) {
        final long runtime = System.currentTimeMillis();
        if (statisticsAdBean == null) {
            long cost = System.currentTimeMillis() - runtime;
            if (cost > 1700735449672L) {
                System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        JSONObject json = new JSONObject();
        putAdBeanFields(statisticsAdBean, json);
        addEventData(json, statisticsAdBean);
        getInstance().reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
        long cost = System.currentTimeMillis() - runtime;
        if (cost > 1700735449672L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Reports request detail from an AdRequestInfo rather than a bean, through saveEvent, so no
     * bean event data is merged and the third-party upload is never used. adRequestInfo must be
     * non-null. If putCoreFields or a later put throws, saveEvent still sends the fields written
     * up to that point.
     */
    public static void reportAdDetail(AdRequestInfo adRequestInfo) {
        final long runtime = System.currentTimeMillis();
        JSONObject json = new JSONObject();
        try {
            // putCoreFields propagates its JSONException to the catch below, so when it throws,
            // none of the timing or id fields after it are written.
            putCoreFields(adRequestInfo, json);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adRequestInfo.getStartTime());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adRequestInfo.getFinishTime());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adRequestInfo.getTakeTime());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adRequestInfo.getSourceType());
            // The show time is written only when positive; 0 or a negative value leaves the key
            // out.
            long showTime = adRequestInfo.getShowTime();
            if (showTime > 0L) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), showTime);
            }
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adRequestInfo.getRequestId());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adRequestInfo.getAdPlacementId());
            // The error code is read here but appears only in the debug log line below; the JSON
            // object carries only the error message.
            int errCode = adRequestInfo.getErrorCode();
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adRequestInfo.getErrorMessage());
            int retryCount = adRequestInfo.getRetryCount();
            // A retry count of zero or less is reported as -1, so 0 and -5 both become -1 while 3
            // stays 3. The debug log below prints the raw count instead.
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), (retryCount > 0 ? retryCount : -1));
            AppLog.debugChunked(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLog.debugChunked(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + showTime
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + adRequestInfo.getRequestId()
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + adRequestInfo.getAdPlacementId()
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + errCode
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + retryCount
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLog.debugChunked(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().saveEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
        long cost = System.currentTimeMillis() - runtime;
        if (cost > 1700735449672L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Request-style event: the common bean fields, unit request number and type, start and finish
     * times, the ad-close duration, and the same-click flag only when it is non-null. A null bean
     * sends nothing, and a JSONException skips the send.
     */
    public static void reportAdBean2(StatisticsAdBean statisticsAdBean) {
        long currentTimeMillis = System.currentTimeMillis();
        if (statisticsAdBean == null) {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1700735449672L) {
                System.out.println(currentTimeMillis2 + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{},
                        new byte[]{}));
            }
            return;
        }
        JSONObject jSONObject = new JSONObject();
        try {
            putAdBeanFields(statisticsAdBean, jSONObject);
            jSONObject.put(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}),
                    statisticsAdBean.getUnitRequestNum());
            jSONObject.put(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}),
                    statisticsAdBean.getUnitRequestType());
            jSONObject.put(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}),
                    statisticsAdBean.getStartRequestTime());
            jSONObject.put(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}),
                    statisticsAdBean.getFinishRequestTime());
            jSONObject.put(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{},
                    new byte[]{}), statisticsAdBean.getAdCloseTake());
            // The flag is a boxed value. null leaves the key out, while false is still written.
            if (statisticsAdBean.getIsCilckSame() != null) {
                jSONObject.put(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{},
                        new byte[]{}), statisticsAdBean.getIsCilckSame());
            }
            addEventData(jSONObject, statisticsAdBean);
            getInstance().reportEvent(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}), jSONObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis3 > 1700735449672L) {
            System.out.println(currentTimeMillis3 + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * Stores two caller strings under fixed keys and sends them through saveEvent. A null string
     * drops its key, and because the send is outside the try, a failed put still sends the partial
     * object.
     */
    public static void reportStringPair(String str, String str2) {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{},
                    new byte[]{}), str);
            jSONObject.put(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{},
                    new byte[]{}), str2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().saveEvent(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}), jSONObject);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1700735449672L) {
            System.out.println(currentTimeMillis2 + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * Sends an int and a string through reportJson. Here the send is inside the try and the
     * JSONException is neither printed nor rethrown, so a failed put drops the event with no
     * trace.
     */
    public static void reportIntAndString(int i, String str) {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{},
                    new byte[]{}), i);
            jSONObject.put(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{},
                    new byte[]{}), str);
            // Reached only if both puts succeed; reportJson then adds the common fields through
            // saveEvent.
            reportJson(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}), jSONObject);
        } catch (JSONException e) {
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1700735449672L) {
            System.out.println(currentTimeMillis2 + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * Sends only position, sub-position and ad placement from an AdRequestInfo through saveEvent.
     * adRequestInfo must be non-null, and the object is sent even if one of the puts throws.
     */
    public static void reportAdRequest(AdRequestInfo adRequestInfo) {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{},
                    new byte[]{}), adRequestInfo.getPosition());
            jSONObject.put(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{},
                    new byte[]{}), adRequestInfo.getSubPosition());
            jSONObject.put(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{},
                    new byte[]{}), adRequestInfo.getAdPlacement());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().saveEvent(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{},
                new byte[]{}), jSONObject);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1700735449672L) {
            System.out.println(currentTimeMillis2 + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * Public pass-through to saveEvent for callers that build their own JSON. buildPayload still
     * adds the common fields, and the caller's object is merged into a new payload rather than
     * sent as it is.
     */
    public static void reportJson(String str, JSONObject jSONObject) {
        long currentTimeMillis = System.currentTimeMillis();
        getInstance().saveEvent(str, jSONObject);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1700735449672L) {
            System.out.println(currentTimeMillis2 + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * Writes the field set shared by most bean events: fillBaseInfo's position data, then source,
     * placement, mediation, strategy, module, ECPM, ad type and style, priority, weight, sessions
     * and prediction data. Optional values are skipped when empty or at their unset value, so
     * absent data produces a missing key rather than an empty one. It catches its own
     * JSONException, so a throw stops the remaining puts but keeps what was already written.
     */
    private static void putAdBeanFields(StatisticsAdBean adBean, JSONObject json) {
        long begin = System.currentTimeMillis();
        // fillBaseInfo runs outside this try and has its own handler, so a failure there does not
        // prevent the ad fields below from being written.
        fillBaseInfo(adBean, json);
        try {
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getSourceId());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getPlacementId());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getMediation());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getMediationId());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getStgId());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getStgName());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getCrowdId());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdModule());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdModuleName());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getStgType());
            // -1 is the unset value for stratifyBestWaiting. -1 leaves the key out, while 0 or any
            // other value is written.
            long stratifyBestWaiting = adBean.getStratifyBestWaiting();
            if (stratifyBestWaiting != -1) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), stratifyBestWaiting);
            }
            if (!TextUtils.isEmpty(adBean.getAderIds())) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAderIds());
            }
            if (!TextUtils.isEmpty(adBean.getAdFromId())) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdFromId());
            }

            if (!TextUtils.isEmpty(adBean.getAdAppName())) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdAppName());
            }
            if (!TextUtils.isEmpty(adBean.getAdAppPackageName())) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdAppPackageName());
            }
            if (!TextUtils.isEmpty(adBean.getAdAppDeveloperName())) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdAppDeveloperName());
            }
            if (!TextUtils.isEmpty(adBean.getAdReflectionAbnormalClassName())) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdReflectionAbnormalClassName());
            }

            if (!TextUtils.isEmpty(adBean.getAdvertiser())) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdvertiser());
            }

            if (!TextUtils.isEmpty(adBean.getAdTitle())) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdTitle());
            }
            if (!TextUtils.isEmpty(adBean.getAdDesc())) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdDesc());
            }

            // Boxed value: null leaves the key out, and zero is still written.
            if (adBean.getPromotionPrdEcpm() != null) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getPromotionPrdEcpm());
            }
            // ECPM, revealed ECPM and ad type are written unconditionally, even when zero.
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdEcpm());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdEcpmReveal());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdType());

            String styleName = adBean.getAdStyleName();
            if (!TextUtils.isEmpty(styleName)) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), styleName);
            }

            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdStyle());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdMode());

            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getPriority());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getWeight());

            // Both session ids are always attempted, but a null one drops its key, as any null
            // value does with this JSONObject.
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getSessionId());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getReqSessionId());

            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.isSingleAdOpenShare());
            if (!TextUtils.isEmpty(adBean.getSourceSessionId())) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getSourceSessionId());
            }
            // The SDK version code depends on the version name. With an empty name neither is
            // written, even if a version code exists.
            if (!TextUtils.isEmpty(adBean.getAdSdkVersionName())) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdSdkVersionCode());
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdSdkVersionName());
            }
            // Same pairing: the fill type is written only together with a non-empty fill ad
            // position.
            if (!TextUtils.isEmpty(adBean.getFillAdpos())) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getFillType());
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getFillAdpos());
            }
            // The global ECPM value from AdConfigManager is added only when that feature is
            // enabled and the value is non-null. It is written as a primitive double, and
            // Android's JSONObject rejects NaN or infinite doubles with a JSONException, which
            // would skip the prediction fields after it.
            boolean loadEcpm = AdConfigManager.isEcpmEnabled();
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}),adBean.isOpenShare());
            if (loadEcpm) {
                Double ecpmValue = AdConfigManager.getEcpmValue();
                if (ecpmValue != null) {
                    json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ecpmValue.doubleValue());
                }
            }
            // The predict flag is always written; the predicted ECPM and the prediction id only
            // when non-empty.
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.isPredict());
            if(!TextUtils.isEmpty(adBean.getPredictEcpm())) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getPredictEcpm());
            }
            if (!TextUtils.isEmpty(adBean.getPredictId())) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getPredictId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long end = System.currentTimeMillis();
        if (end - begin > 1700735449672L) {
            System.out.println(end - begin + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    public static void logSlowStatistics(StatisticsAdBean bean) {
        long begin = System.currentTimeMillis();
        long end = System.currentTimeMillis();
        if (end - begin > 1700735449672L) {
            System.out.println(end - begin + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    /**
     * 上报广告平台的通用统计信息
     *
     * @param stats 广告平台的统计信息
     */
    public static void reportAdStatistics(StatisticsAdBean stats) {
        // Reports strategy configuration results for an ad position: fillBaseInfo's fields,
        // strategy id and name, config result code and message, the ad error, request timing,
        // session, auto-strategy type and version, then the limit fields. stats must be non-null.
        // The merge and send run after the try, so a failed put still sends a partial event.
        long begin = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        try {
            fillBaseInfo(stats, jsonObject);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), stats.getStgId());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), stats.getStgName());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), stats.getConfigResultCode());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), stats.getConfigResultMessage());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), stats.getConfigResultMessage());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), stats.getAdError());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), stats.getStartRequestTime());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), stats.getFinishRequestTime());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), stats.getAdRequestTake());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), stats.getSessionId());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), stats.getAutoStrategyType());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), stats.getAutoStrategyVersion());

            fillLimitInfo(jsonObject, stats);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addEventData(jsonObject, stats);
        getInstance().reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);

        long end = System.currentTimeMillis();
        if (end - begin > 1700735449672L) {
            System.out.println(end - begin + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 设置广告通用属性
     * @param adRequestInfo
     * @param statPropertyJson
     */
    private static void putCoreFields(AdRequestInfo adRequestInfo, JSONObject statPropertyJson) throws JSONException {
        // Writes the identity and state fields of an AdRequestInfo used by reportAdDetail and
        // reportAdResult, and propagates JSONException to the caller. The bid branch chooses
        // between two pairs of values. Example: with empty bid info the ad id and platform are
        // written under that branch's keys, while a non-empty bid info writes the bid info and bid
        // status there instead.
        long entry = System.currentTimeMillis();
        statPropertyJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adRequestInfo.getAdId());
        statPropertyJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adRequestInfo.getAdSource());
        statPropertyJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adRequestInfo.getAdType());
        statPropertyJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adRequestInfo.getAdPlatform());
        statPropertyJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adRequestInfo.getPosition());
        statPropertyJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adRequestInfo.getPlacementId());
        if (TextUtils.isEmpty(adRequestInfo.getBidInfo())) {
            statPropertyJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adRequestInfo.getAdId());
            statPropertyJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adRequestInfo.getAdPlatform());
        }else {
            statPropertyJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adRequestInfo.getBidInfo());
            statPropertyJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adRequestInfo.getBidStatus());
        }

        statPropertyJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adRequestInfo.getExtraInfo());
        statPropertyJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adRequestInfo.getCacheState());
        statPropertyJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adRequestInfo.getLoadState());
        statPropertyJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adRequestInfo.getRequestType());
        statPropertyJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adRequestInfo.getTimestamp());
        statPropertyJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adRequestInfo.getEndTimestamp());
        long z = System.currentTimeMillis()-entry;
        if (z > 1700735449672L){
            System.out.println(z+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 广告竞价相关值设置
     *
     * @param statPropertyJson
     * @param statisticsAdBean
     */
    private static void putBidFields(JSONObject statPropertyJson, StatisticsAdBean statisticsAdBean, boolean wtfException) throws JSONException {
        // Adds bidding and auto-strategy fields. Optional strings are written only when non-empty,
        // and the bid price only when it is zero or more, so -1 leaves the key out while 0 is
        // sent. Bid level and auto-strategy type are always written. The wtf range and level
        // travel as a pair, gated on the range. The auto-config wtf count is written only when
        // wtfException is true: reportLoadDetail and reportAdShow pass true, reportAdLoad passes
        // false.
        long entry = System.currentTimeMillis();
        if (!TextUtils.isEmpty(statisticsAdBean.getBidRange())) {
        statPropertyJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getBidRange());
        }
        if (statisticsAdBean.getBidPrice() >= 0) {
        statPropertyJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getBidPrice());
        }
        statPropertyJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getBidLevel());
        if (!TextUtils.isEmpty(statisticsAdBean.getWtfRange())) {
            statPropertyJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getWtfRange());
            statPropertyJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getWtfLevel());
        }
        if (!TextUtils.isEmpty(statisticsAdBean.getBidSourceId())) {
            statPropertyJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getBidSourceId());
        }
        if (!TextUtils.isEmpty(statisticsAdBean.getAutoStrategyVersion())) {
        statPropertyJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getAutoStrategyVersion());
        }
        if (wtfException) {
            statPropertyJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getAutoConfigWtfCount());
        }
        statPropertyJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getAutoStrategyType());
        long z = System.currentTimeMillis()-entry;
        if (z > 1700735449672L){
            System.out.println(z+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 广告加载失败
     *
     * @param statisticsAdBean
     * @param errorInfo
     */
    public static void reportAdError(StatisticsAdBean statisticsAdBean, ErrorInfo errorInfo) {
        // Reports a load failure: the common bean fields, the ErrorInfo code and message, request
        // start and finish times and the reward duration. A null bean sends nothing, but errorInfo
        // must be non-null because its getters are called directly. The send is inside the try, so
        // a failed put drops the event.
        long enter = System.currentTimeMillis();
        if (statisticsAdBean == null) {
            long z = System.currentTimeMillis()-enter;
            if (z > 1700735449672L){
                System.out.println(z+ StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            putAdBeanFields(statisticsAdBean, jsonObject);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), errorInfo.getCode());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), errorInfo.getMessage());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getStartRequestTime()); //广告开始请求时间
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getFinishRequestTime()); //广告完成请求时间
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getAdRewardTake());
            addEventData(jsonObject, statisticsAdBean);
            getInstance().reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long z = System.currentTimeMillis()-enter;
        if (z > 1700735449672L){
            System.out.println(z+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 广告曝光
     * @param statisticsAdBean
     */
    public static void reportImpression(StatisticsAdBean statisticsAdBean, String impressionId, int impressionOrder, String impressionType) {
        // Reports an exposure. It writes the common bean fields and the caller's impression order,
        // plus the caller's impression type and id only when non-empty. Then come the bean's
        // cache-pool string, its own impression type and order, request times, ad-pool position
        // and cached ECPM when set, and daily and total impression counts. A null bean sends
        // nothing, and a failed put skips the send.
        long enter = System.currentTimeMillis();
        if (statisticsAdBean == null) {
            long z = System.currentTimeMillis()-enter;
            if (z > 1700735449672L){
                System.out.println(z+ StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            putAdBeanFields(statisticsAdBean, jsonObject);
            // impressionOrder is a primitive, so it is always written, including 0.
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), impressionOrder);
            if (!TextUtils.isEmpty(impressionType)) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), impressionType);
            }
            if (!TextUtils.isEmpty(impressionId)) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),impressionId);
            }
            if (!TextUtils.isEmpty(statisticsAdBean.getCachePoolStrWhenAdShow())) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getCachePoolStrWhenAdShow());
            }
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getImpressionType());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getImpressionOrder());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getStartRequestTime());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getFinishRequestTime());
            if (statisticsAdBean.getAdpoolAdposId()!= null) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getAdpoolAdposId());
            }
            // -1.0 marks an unset cached ECPM. Any other value, including 0.0, is written; the
            // comparison is exact, so only that literal value is skipped.
            if (statisticsAdBean.getAdPoolCachePlacementEcpm() != -1.0d) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getAdPoolCachePlacementEcpm());
            }
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getTodayImpTimes());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getTotalImpTimes());
            addEventData(jsonObject, statisticsAdBean);
            getInstance().reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long z = System.currentTimeMillis()-enter;
        if (z > 1700735449672L){
            System.out.println(z+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 填充基础信息
     */
    private static void fillBaseInfo(StatisticsAdBean adStatisticsDataWrapper, JSONObject eventData) {
        // Writes the position-level fields that most bean events start with: position and ad
        // position ids, the vAdPosId pair or its fallback, position type, show and ECPM limits,
        // config version, channel, load mode, optional request ids, user IP and city, and the
        // target worker hash. It catches its own JSONException, leaving fields written before the
        // throw in place. The bean must be non-null.
        long s = System.currentTimeMillis();;
        try {
            eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adStatisticsDataWrapper.getPositionId());
            eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adStatisticsDataWrapper.getAdPosId());
            eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adStatisticsDataWrapper.getAdPosDbId());
            String vAdPosId = adStatisticsDataWrapper.getvAdPosId();
            // Fallback pair: when vAdPosId is empty, the ad position id and name fill the same two
            // keys. Example: vAdPosId "" with adPosId "p1" writes "p1" and adPosName, while
            // vAdPosId "v2" writes "v2" and vAdPosName.
            if (TextUtils.isEmpty(vAdPosId)) {
                eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adStatisticsDataWrapper.getAdPosId());
                eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adStatisticsDataWrapper.getAdPosName());
            } else {
                eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), vAdPosId);
                eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adStatisticsDataWrapper.getvAdPosName());
            }
            eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adStatisticsDataWrapper.getAdPosName());
            eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adStatisticsDataWrapper.getAdPositionType());
            eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adStatisticsDataWrapper.getAdPositionTypeName());
            eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adStatisticsDataWrapper.getShowLimit());
            eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adStatisticsDataWrapper.getEcpmLimit());
            // Config version and channel come from the global managers, not from the bean, so they
            // reflect the configuration at the moment the event is built.
            eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfigManager.getInstance().getConfigVersion());
            eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdCoreManager.getInstance().getChannel());
            eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adStatisticsDataWrapper.getLoadMode());
            if (!TextUtils.isEmpty(adStatisticsDataWrapper.getCsjRequestId())) {
                eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adStatisticsDataWrapper.getCsjRequestId());
            }

            if (!TextUtils.isEmpty(adStatisticsDataWrapper.getPlacementRequestId())) {
                eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adStatisticsDataWrapper.getPlacementRequestId());
            }

            // Both the service and the user info are checked for null here. Without user info, the
            // IP and city keys are simply absent from this object.
            IUserService userService = ServiceLocator.getService(IUserService.class);
            if (userService != null) {
                WxUserLoginResult wxUserInfo = userService.getWxUserInfo();
                if (wxUserInfo != null) {
                    String currentIp = wxUserInfo.getCurrentIp();
                    String currentCity = wxUserInfo.getCurrentCity();
                    eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), currentIp);
                    eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), currentCity);
                }
            }
            // The target worker hash code is a primitive read from the bean and is always written.
            eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adStatisticsDataWrapper.getTargetAdWorkerHashCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long e = System.currentTimeMillis() - s;
        if (e > 1700735449672L) {
            System.out.println(e + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    
    /**
     * Same field set as reportAdEvent and reportAdBean: the common bean fields plus event data,
     * sent under a fixed event type. A null argument sends nothing.
     */
    public static void reportAdStatistics2(StatisticsAdBean adStatisticsDataWrapper) {
        long s = System.currentTimeMillis();;
        if (adStatisticsDataWrapper == null) {
            long e = System.currentTimeMillis() - s;
            if (e > 1700735449672L) {
                System.out.println(e + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        JSONObject eventData = new JSONObject();
        putAdBeanFields(adStatisticsDataWrapper, eventData);
        addEventData(eventData, adStatisticsDataWrapper);
        getInstance().reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), eventData);
        long e = System.currentTimeMillis() - s;
        if (e > 1700735449672L) {
            System.out.println(e + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    
    
    /**
     * 埋点广告请求
     *
     * @param adStatisticsDataWrapper 广告统计 bean
     */
    public static void reportAdRequest2(StatisticsAdBean adStatisticsDataWrapper) {
        // Click-style request event: the common bean fields, unit request number and type, request
        // times, the ad-pool position id when non-null, click duration, the install flag and the
        // same-click flag when non-null. A null bean sends nothing, and a failed put skips the
        // send.
        long s = System.currentTimeMillis();;
        if (adStatisticsDataWrapper == null) {
            long e = System.currentTimeMillis() - s;
            if (e > 1700735449672L) {
                System.out.println(e + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        JSONObject eventData = new JSONObject();
        try {

            putAdBeanFields(adStatisticsDataWrapper, eventData);
            eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adStatisticsDataWrapper.getUnitRequestNum());
            eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adStatisticsDataWrapper.getUnitRequestType());
            eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adStatisticsDataWrapper.getStartRequestTime());
            eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adStatisticsDataWrapper.getFinishRequestTime());
            if (adStatisticsDataWrapper.getAdpoolAdposId() != null) {
                eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adStatisticsDataWrapper.getAdpoolAdposId());
            }
            eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adStatisticsDataWrapper.getAdClickTake());
            eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adStatisticsDataWrapper.isInstall());
            if (adStatisticsDataWrapper.getIsCilckSame() != null) {
                eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adStatisticsDataWrapper.getIsCilckSame());
            }
            addEventData(eventData, adStatisticsDataWrapper);
            getInstance().reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), eventData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long e = System.currentTimeMillis() - s;
        if (e > 1700735449672L) {
            System.out.println(e + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    
    
    /**
     * 应用广告位配置的过 filter 条件
     */
    public static void applyPositionLimits(StatisticsAdBean adStatisticsData, PositionConfigBean positionConfigBean) {
        // Copies the filter settings of a position config onto the bean, so later reports can emit
        // them through fillLimitInfo and reportLoadDetail. It only writes to the bean and sends
        // nothing. Both arguments must be non-null.
        long s = System.currentTimeMillis();;
        // The limit type follows from the limit strategy: a non-empty strategy sets type 7 and an
        // empty one sets 0. reportLoadDetail later sends this type unconditionally.
        if (!TextUtils.isEmpty(positionConfigBean.getLimitStg())) {
            AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + positionConfigBean.getLimitStg());
            adStatisticsData.setLimitStg(positionConfigBean.getLimitStg());
            adStatisticsData.setLimitType(7);
        } else {
            adStatisticsData.setLimitType(0);
        }
        // Null or empty lists are not copied, so a bean that already carries limit ids or
        // platforms keeps them; this method never clears earlier values. JSON.toJSONString runs
        // only in debug mode, so the list is serialized only for that log.
        if (positionConfigBean.getLimitAdId() != null && positionConfigBean.getLimitAdId().size() > 0) {
            if (AdCoreManager.isDebug()) {
                AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + JSON.toJSONString(positionConfigBean.getLimitAdId()));
            }
            adStatisticsData.setLimitAdId(positionConfigBean.getLimitAdId());
        }
        if (positionConfigBean.getLimitPlatform() != null && positionConfigBean.getLimitPlatform().size() > 0) {
            if (AdCoreManager.isDebug()) {
                AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + JSON.toJSONString(positionConfigBean.getLimitPlatform()));
            }
            adStatisticsData.setLimitPlatform(positionConfigBean.getLimitPlatform());
        }
        long e = System.currentTimeMillis() - s;
        if (e > 1700735449672L) {
            System.out.println(e + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    
    /**
     * Writes the three limit values when present, and unset ones leave no key. It declares
     * JSONException, so callers keep it inside their try.
     */
    private static void fillLimitInfo(JSONObject eventData, StatisticsAdBean adStatisticsData) throws JSONException {
        long s = System.currentTimeMillis();;
        if (!TextUtils.isEmpty(adStatisticsData.getLimitStg())) {
            eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adStatisticsData.getLimitStg());
        }
        if (adStatisticsData.getLimitAdId() != null && adStatisticsData.getLimitAdId().size() > 0) {
            eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adStatisticsData.getLimitAdId());
        }
        if (adStatisticsData.getLimitPlatform() != null && adStatisticsData.getLimitPlatform().size() > 0) {
            eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adStatisticsData.getLimitPlatform());
        }
        long e = System.currentTimeMillis() - s;
        if (e > 1700735449672L) {
            System.out.println(e + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    
    /**
     * Sends an AdStatisticsData by serializing it with fastjson, filtered by a JsonFieldFilter
     * given its runtime class, and reparsing the text as an org.json object. The empty
     * SerializerFeature array means no extra serializer features. adStatisticsData must be
     * non-null, no bean event data is merged, and a parse failure drops the event.
     */
    public static void reportAdBean(AdStatisticsData adStatisticsData) {
        long s = System.currentTimeMillis();;
        String adStatisticsDataJson = JSON.toJSONString(adStatisticsData, new JsonFieldFilter(adStatisticsData.getClass()), new SerializerFeature[0]);
        try {
            JSONObject eventData = new JSONObject(adStatisticsDataJson);
            getInstance().reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), eventData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long e = System.currentTimeMillis() - s;
        if (e > 1700735449672L) {
            System.out.println(e + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    
    /**
     * Another report of the common bean fields plus event data under a fixed event type. A null
     * bean sends nothing.
     */
    public static void reportAdStatisticsBasic(StatisticsAdBean adStatisticsDataWrapper) {
        long s = System.currentTimeMillis();;

        if (adStatisticsDataWrapper == null) {
            long e = System.currentTimeMillis() - s;
            if (e > 1700735449672L) {
                System.out.println(e + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        JSONObject eventData = new JSONObject();
        putAdBeanFields(adStatisticsDataWrapper, eventData);
        addEventData(eventData, adStatisticsDataWrapper);
        getInstance().reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), eventData);

        long e = System.currentTimeMillis() - s;
        if (e > 1700735449672L) {
            System.out.println(e + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 加载详情埋点，附带三个耗时参数
     */
    public static void reportLoadDetail(StatisticsAdBean statisticsAdBean, long firstRequestTake, long firstResponseTake, long firstSuccessReturnTake) {
        // Load summary for a source that carries the three durations passed by the caller. It
        // writes fillBaseInfo and putBidFields, including the wtf count, and then its own field
        // list instead of putAdBeanFields. Unlike putAdBeanFields, it sends stratifyBestWaiting
        // unconditionally, so an unset -1 is sent as -1. The bean must be non-null, and a failed
        // put skips the send.
        long startTs = System.currentTimeMillis();
        JSONObject requestFailReport = new JSONObject();
        try {
            fillBaseInfo(statisticsAdBean, requestFailReport);
            putBidFields(requestFailReport, statisticsAdBean, true);
            requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getSourceId());
            requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getPlacementId());
            requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getStgId());
            requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getStgName());
            requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getCrowdId());
            requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getAdModule());
            requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getAdModuleName());
            requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getStgType());
            int fillCount = statisticsAdBean.getFillCount();
            requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), fillCount);
            // With a fill count of 0, both ECPM fields are forced to 0 and whatever ECPM the bean
            // holds is ignored. Any other count, even a negative one, sends the bean's values.
            if (fillCount == 0) {
                requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), 0);
                requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), 0);
            } else {
                requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getAdEcpm());
                requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getAdEcpmReveal());
            }
            requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getUnitRequestNum());
            requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getUnitRequestType());
            requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getPriority());
            requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getWeight());
            requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getStratifyBestWaiting());
            requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), firstRequestTake);
            requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), firstResponseTake);
            requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), firstSuccessReturnTake);
            requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getSessionId());
            requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.isUseLocalStg());
            if (!TextUtils.isEmpty(statisticsAdBean.getFetchLocalStgReason())) {
                requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getFetchLocalStgReason());
            }
            requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getCachePlacementId());
            requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getCacheSourceId());
            // Cached and current placement ECPM use -1.0 as unset and are skipped only for that
            // exact value. The cache duration is written only when positive.
            if (statisticsAdBean.getCachePlacementEcpm() != -1.0) {
                requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getCachePlacementEcpm());
            }
            requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getCachePlacementPriority());
            requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getCurrentPlacementId());
            requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getCurrentSourceId());
            if (statisticsAdBean.getCurrentPlacementEcpm() != -1.0) {
                requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getCurrentPlacementEcpm());
            }
            requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getCurrentPlacementPriority());
            if (statisticsAdBean.getCacheTake() > 0L) {
                requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getCacheTake());
            }
            // The limit type set by applyPositionLimits, 7 or 0, is always written. The other
            // limit values are added only when set, and fillLimitInfo below writes those same
            // three bean values.
            requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getLimitType());
            if (!TextUtils.isEmpty(statisticsAdBean.getLimitStg())) {
                requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getLimitStg());
            }
            if (statisticsAdBean.getLimitAdId() != null && statisticsAdBean.getLimitAdId().size() > 0) {
                requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getLimitAdId());
            }
            if (statisticsAdBean.getLimitPlatform() != null && statisticsAdBean.getLimitPlatform().size() > 0) {
                requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getLimitPlatform());
            }
            if (!TextUtils.isEmpty(statisticsAdBean.getMSessionId())) {
                requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getMSessionId());
            }
            requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getPreloadType());
            requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.isPredict());
            if (!TextUtils.isEmpty(statisticsAdBean.getPredictEcpm())) {
                requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getPredictEcpm());
            }
            if (!TextUtils.isEmpty(statisticsAdBean.getPredictId())) {
                requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getPredictId());
            }
            if (statisticsAdBean.getHasAutoConfig() != null) {
                requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getHasAutoConfig());
            }
            if (statisticsAdBean.getCachePrice() != null) {
                requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getCachePrice());
            }
            requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getConfigWtfFillCount());
            if (statisticsAdBean.getHasAutoConfig() != null) {
                requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getHasAutoConfig());
            }
            fillLimitInfo(requestFailReport, statisticsAdBean);
            addEventData(requestFailReport, statisticsAdBean);
            AdStatsReporter.getInstance().reportEvent(StringDecoder.decrypt(new byte[]{}, new byte[]{}), requestFailReport);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long costTs = System.currentTimeMillis() - startTs;
        if (costTs > 1700735449672L) {
            System.out.println(costTs + StringDecoder.decrypt(new byte[]{}, new byte[]{}));
        }
    }



    /**
     * 请求日志
     */
    public static void reportRequest(StatisticsAdBean statisticsAdBean, int requestCount) {
        // Request log: the common bean fields, request start, finish and duration, and the
        // caller's requestCount. A null bean sends nothing, and a failed put skips the send.
        long startTs = System.currentTimeMillis();
        if (statisticsAdBean == null) {
            long costTs = System.currentTimeMillis() - startTs;
            if (costTs > 1700735449672L) {
                System.out.println(costTs + StringDecoder.decrypt(new byte[]{}, new byte[]{}));
            }
            return;
        }
        JSONObject requestReport = new JSONObject();
        try {
            putAdBeanFields(statisticsAdBean, requestReport);
            requestReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getStartRequestTime());
            requestReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getFinishRequestTime());
            requestReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getAdRequestTake());
            // requestCount is written as a JSON number, unlike canRequestAd in reportAdRequest,
            // which is sent as a string.
            requestReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), requestCount);

            addEventData(requestReport, statisticsAdBean);
            AdStatsReporter.getInstance().reportEvent(StringDecoder.decrypt(new byte[]{}, new byte[]{}), requestReport);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long costTs = System.currentTimeMillis() - startTs;
        if (costTs > 1700735449672L) {
            System.out.println(costTs + StringDecoder.decrypt(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 激励埋点
     */
    public static void reportReward(StatisticsAdBean statisticsAdBean) {
        // Reward event: the common bean fields, unit request number and type, request times, the
        // reward duration, and the show-with-view flag when non-null. A null bean sends nothing,
        // and a failed put skips the send.
        long startTs = System.currentTimeMillis();
        if (statisticsAdBean == null) {
            long costTs = System.currentTimeMillis() - startTs;
            if (costTs > 1700735449672L) {
                System.out.println(costTs + StringDecoder.decrypt(new byte[]{}, new byte[]{}));
            }
            return;
        }
        JSONObject requestFailReport = new JSONObject();
        try {
            putAdBeanFields(statisticsAdBean, requestFailReport);

            requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getUnitRequestNum());
            requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getUnitRequestType());
            requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getStartRequestTime());
            requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getFinishRequestTime());
            requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getAdRewardTake());
            // Boxed flag: null leaves the key out, while false is written.
            if (statisticsAdBean.getIsShowWithView() != null) {
                requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getIsShowWithView());
            }

            addEventData(requestFailReport, statisticsAdBean);
            AdStatsReporter.getInstance().reportEvent(StringDecoder.decrypt(new byte[]{}, new byte[]{}), requestFailReport);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long costTs = System.currentTimeMillis() - startTs;
        if (costTs > 1700735449672L) {
            System.out.println(costTs + StringDecoder.decrypt(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Same fields as reportReward minus the show-with-view flag, sent under a fixed event type. A
     * null bean sends nothing, and a failed put skips the send.
     */
    public static void reportAdRequest3(StatisticsAdBean bean) {
        long taskTime = System.currentTimeMillis();

        if (bean == null) {
            long cost = System.currentTimeMillis() - taskTime;
            if (cost > 1700735449672L) {
                System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        JSONObject json = new JSONObject();
        try {

            putAdBeanFields(bean, json);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getUnitRequestNum());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getUnitRequestType());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStartRequestTime());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFinishRequestTime());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdRewardTake());

            addEventData(json, bean);

            getInstance().reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), json);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        long cost = System.currentTimeMillis() - taskTime;
        if (cost > 1700735449672L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    /**
     * Builds the device and app attributes shared by every payload. It runs once, from the
     * commonParams initializer, and reads the context from AdCoreManager. Values that may be
     * missing, such as the OS release and model, fall back to fixed strings so their keys are
     * still present. The map is wrapped as unmodifiable before it is returned.
     */
    private Map<String, Object> collectDeviceInfo() {
        long taskTime = System.currentTimeMillis();

        Map<String, Object> infoMap = new HashMap<>();
        infoMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        infoMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        {
            String versionKey = StringDecoder.decode(new byte[]{}, new byte[]{});
            String version = android.os.Build.VERSION.RELEASE;
            // A null OS release is replaced by a fixed string, so the key is never missing.
            infoMap.put(versionKey, version == null ? StringDecoder.decode(new byte[]{}, new byte[]{}) : version);
            infoMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), version == null ? StringDecoder.decode(new byte[]{}, new byte[]{}) : version);
        }
        {
            infoMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StatisticsDataAUtils.getDeviceId());
            infoMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StatisticsDataAUtils.getDeviceId());
        }

        infoMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), android.os.Build.BRAND);
        {
            String model = android.os.Build.MODEL;
            // An empty or null model is replaced by a fixed string. Otherwise the model is
            // trimmed, so " ABC 1 " is stored as "ABC 1".
            if (TextUtils.isEmpty(model)) {
                infoMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                infoMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                infoMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), model.trim());
                infoMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), model.trim());
            }

            // getPackageInfo can throw PackageManager.NameNotFoundException. The catch swallows it
            // and any other exception, so the version name and code keys are then simply absent
            // from the map.
            try {
                // Flags 0 request only the basic package fields, which include versionName and
                // versionCode.
                PackageInfo packageInfo = AdCoreManager.getContext().getPackageManager().getPackageInfo(AdCoreManager.getContext().getPackageName(), 0);
                infoMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), packageInfo.versionName);
                infoMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), packageInfo.versionCode);
                infoMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), packageInfo.versionName);
            } catch (Exception e) {

            }
        }

        // Display metrics give the first width and height. This line is outside any try, so it
        // needs a non-null context.
        DisplayMetrics metric = AdCoreManager.getContext().getResources().getDisplayMetrics();
        int width = metric.widthPixels;     // 屏幕宽度（像素）
        int height = metric.heightPixels;

        try {
            // getSystemService returns null for a service it does not provide, and
            // getDefaultDisplay would then throw a NullPointerException, which the catch below
            // handles.
            WindowManager wm = (WindowManager) AdCoreManager.getContext().getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Display display = wm.getDefaultDisplay();
            int rotation = display.getRotation();
            // On API 17 and later, getRealSize replaces the metrics with the full physical display
            // size, which includes system bars that DisplayMetrics can exclude. Rotation and both
            // sizes are then passed to StatisticsDataAUtils.getScreenWidth and getScreenHeight.
            if (Build.VERSION.SDK_INT >= 17) {
                Point point = new Point();
                display.getRealSize(point);
                width = point.x;
                height = point.y;
            }

            infoMap.put(StringDecoder.decode(new byte[]{21, 68, 90, 67, 87, 80, 90, 104, 78, 92, 85, 67, 81}, new byte[]{}), StatisticsDataAUtils.getScreenWidth(rotation, width, height));
            infoMap.put(StringDecoder.decode(new byte[]{21, 68, 90, 67, 87, 80, 90, 104, 81, 80, 88, 80, 81, 69}, new byte[]{}), StatisticsDataAUtils.getScreenHeight(rotation, width, height));
            infoMap.put(StringDecoder.decode(new byte[]{73, 90, 102, 66, 81, 71, 81, 82, 87, 106, 70, 94, 93, 69, 90}, new byte[]{}), StatisticsDataAUtils.getScreenWidth(rotation, width, height));
            infoMap.put(StringDecoder.decode(new byte[]{73, 90, 102, 66, 81, 71, 81, 82, 87, 106, 89, 82, 80, 86, 90, 65}, new byte[]{}), StatisticsDataAUtils.getScreenHeight(rotation, width, height));
        } catch (Exception e) {
            infoMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), width);
            infoMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), height);
            infoMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), width);
            infoMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), height);
        }

        String firstInstallTime = String.valueOf(DeviceInfo2.getFirstInstallTime(AdCoreManager.getContext()));
        if (!TextUtils.isEmpty(firstInstallTime)) {
            infoMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), firstInstallTime);
            infoMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), firstInstallTime);
        }

        infoMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdCoreManager.getConfigValue());

        // These values are the same for every event, because they are set once here and copied
        // into each payload.
        infoMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 24005);
        infoMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        infoMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        infoMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Any attempt to modify commonParams throws UnsupportedOperationException; buildPayload
        // only copies it.
        Map<String, Object> unmodifiableMap = Collections.unmodifiableMap(infoMap);

        long cost = System.currentTimeMillis() - taskTime;
        if (cost > 1700735449672L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return unmodifiableMap;
    }


    /**
     * Click event: the common bean fields, unit request number and type, request times, the
     * ad-pool position id when non-null, click duration and the install flag. It is the same as
     * reportAdRequest2 without the same-click flag. A null bean sends nothing.
     */
    public static void reportAdClick(StatisticsAdBean bean) {
        long taskTime = System.currentTimeMillis();

        if (bean == null) {
            long cost = System.currentTimeMillis() - taskTime;
            if (cost > 1700735449672L) {
                System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        JSONObject json = new JSONObject();


        try {

            putAdBeanFields(bean, json);


            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getUnitRequestNum());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getUnitRequestType());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStartRequestTime());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFinishRequestTime());

            if (bean.getAdpoolAdposId() != null) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdpoolAdposId());
            }
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdClickTake());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.isInstall());

            addEventData(json, bean);


            getInstance().reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), json);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        long cost = System.currentTimeMillis() - taskTime;
        if (cost > 1700735449672L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Reports the outcome of a request from an AdRequestInfo through saveEvent. It writes the core
     * fields, request id, placement info and result details when allowed, optional trace info and
     * the orientation itself. requestInfo must be non-null. Example: bidding mode 1 with
     * orientation 4 writes both placement info and result details, while bidding mode 2 with
     * orientation 4 writes neither.
     */
    public static void reportAdResult(AdRequestInfo requestInfo) {
        AdRequestInfo finalRequestInfo = requestInfo;
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject object = new JSONObject();
        try {
            // Orientation and bidding mode are read once, before putCoreFields, so both decisions
            // below use the same values. A bidding mode of 2 is the only value treated as head
            // bidding.
            int adOrientation = finalRequestInfo.getAdOrientation();
            boolean isHeadBiddingMode = finalRequestInfo.getBiddingMode() == 2;
            putCoreFields(finalRequestInfo, object);
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), finalRequestInfo.getRequestId());
            if (!isHeadBiddingMode) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), finalRequestInfo.getPlacementInfo());
            }
            // Result details are only added outside bidding mode, for the values 2 and 4.
            boolean hasResultDetails = !isHeadBiddingMode && (2 == adOrientation || 4 == adOrientation);
            if (hasResultDetails) {
                // formatResult is applied to the raw result data before it is stored. Result extra
                // and message are optional, while the result code and time are always written once
                // this branch is taken.
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), finalRequestInfo.formatResult(finalRequestInfo.getResultData()));
                if (!TextUtils.isEmpty(finalRequestInfo.getResultExtra())) {
                    object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), finalRequestInfo.getResultExtra());
                }
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), finalRequestInfo.getResultCode());
                if (!TextUtils.isEmpty(finalRequestInfo.getResultMessage())) {
                    object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), finalRequestInfo.getResultMessage());
                }
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), finalRequestInfo.getResultTime());
            }
            if (!TextUtils.isEmpty(finalRequestInfo.getTraceInfo())) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), finalRequestInfo.getTraceInfo());
            }
            // The orientation is always written, whether or not result details were.
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adOrientation);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        // saveEvent runs outside the try, so a partial object is still sent after a failed put.
        getInstance().saveEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), object);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1700735449672L) {
            System.out.println(new StringBuilder().append(currentTimeMillis2).append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
        }
    }

    /**
     * Reports the result of loading one source, with three outcomes. A null bean returns. A bean
     * whose isSourceRequestUpload is false is never sent; in debug mode its fields are only
     * logged. Otherwise, for two fixed strategy types with a priority other than one fixed value,
     * a failure that isErrorMatched rejects is also only logged. Every other case builds the full
     * object with bid fields and sends it.
     */
    public static void reportAdLoad(StatisticsAdBean adBean, int errorCode, String errorMessage) {
        StatisticsAdBean finalAdBean = adBean;
        int finalErrorCode = errorCode;
        long currentTimeMillis = System.currentTimeMillis();
        if (finalAdBean == null) {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1700735449672L) {
                System.out.println(new StringBuilder().append(currentTimeMillis2).append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
            }
            return;
        } else if (!finalAdBean.isSourceRequestUpload()) {
            if (AdCoreManager.isDebugMode()) {
                try {
                    JSONObject object = new JSONObject();
                    putAdBeanFields(finalAdBean, object);
                    // finalErrorCode holds the same value as errorCode. The debug dumps and the
                    // final report share this same core field list.
                    object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), finalErrorCode);
                    object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), errorMessage);
                    object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), finalAdBean.getStartRequestTime());
                    object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), finalAdBean.getFinishRequestTime());
                    object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), finalAdBean.getAdRequestTake());
                    if (finalAdBean.getS2SRequestPriceTake() > 0) {
                        object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), finalAdBean.getS2SRequestPriceTake());
                    }
                    if (finalAdBean.getS2SRequestMaterialTake() > 0) {
                        object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), finalAdBean.getS2SRequestMaterialTake());
                    }
                    JSONObject object2 = new JSONObject();
                    // The dump wraps the fields with a fixed label under two fixed keys before
                    // formatting, so its shape differs from what buildPayload would send.
                    object2.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    object2.put(StringDecoder.decode(new byte[]{}, new byte[]{}), object);
                    AppLog.debugChunked(logTag, JsonUtils.formatJson(object2.toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis3 > 1700735449672L) {
                System.out.println(new StringBuilder().append(currentTimeMillis3).append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
            }
            return;
        } else {
            // getStgType must be non-null here, because equals is called on it. The error filter
            // applies only to the two listed strategy types; any other type goes straight to the
            // report.
            if (finalAdBean.getStgType().equals(StringDecoder.decode(new byte[]{}, new byte[]{})) || finalAdBean.getStgType().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                if (!StringDecoder.decode(new byte[]{}, new byte[]{}).equals(finalAdBean.getPriority())) {
                    // Example, for a filtered type with a different priority: (200, "any") matches
                    // because code 200 accepts every message, so it is sent. (1234, "x") is not in
                    // errorMessages, so it is only logged in debug mode and the method returns
                    // without reporting.
                    if (!isErrorMatched(errorCode, errorMessage)) {
                        if (AdCoreManager.isDebugMode()) {
                            try {
                                JSONObject object3 = new JSONObject();
                                putAdBeanFields(finalAdBean, object3);
                                object3.put(StringDecoder.decode(new byte[]{}, new byte[]{}), errorCode);
                                object3.put(StringDecoder.decode(new byte[]{}, new byte[]{}), errorMessage);
                                object3.put(StringDecoder.decode(new byte[]{}, new byte[]{}), finalAdBean.getStartRequestTime());
                                object3.put(StringDecoder.decode(new byte[]{}, new byte[]{}), finalAdBean.getFinishRequestTime());
                                object3.put(StringDecoder.decode(new byte[]{}, new byte[]{}), finalAdBean.getAdRequestTake());
                                if (finalAdBean.getS2SRequestPriceTake() > 0) {
                                    object3.put(StringDecoder.decode(new byte[]{}, new byte[]{}), finalAdBean.getS2SRequestPriceTake());
                                }
                                if (finalAdBean.getS2SRequestMaterialTake() > 0) {
                                    object3.put(StringDecoder.decode(new byte[]{}, new byte[]{}), finalAdBean.getS2SRequestMaterialTake());
                                }
                                JSONObject object4 = new JSONObject();
                                object4.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                                object4.put(StringDecoder.decode(new byte[]{}, new byte[]{}), object3);
                                AppLog.debugChunked(logTag, JsonUtils.formatJson(object4.toString()));
                            } catch (JSONException e2) {
                                e2.printStackTrace();
                            }
                        }
                        long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis;
                        if (currentTimeMillis4 > 1700735449672L) {
                            System.out.println(new StringBuilder().append(currentTimeMillis4).append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
                        }
                        return;
                    }
                } else {
                    // When the priority equals the fixed value, the error filter is skipped
                    // entirely: the info line is logged and the failure is always reported.
                    AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
            // Full failure report: the same fields as the debug dumps, plus the cached price and
            // bid type when set, the bid fields and the bean's event data. The S2S price and
            // material durations are added only when positive.
            JSONObject object5 = new JSONObject();
            try {
                putAdBeanFields(finalAdBean, object5);
                object5.put(StringDecoder.decode(new byte[]{}, new byte[]{}), errorCode);
                object5.put(StringDecoder.decode(new byte[]{}, new byte[]{}), errorMessage);
                object5.put(StringDecoder.decode(new byte[]{}, new byte[]{}), finalAdBean.getStartRequestTime());
                object5.put(StringDecoder.decode(new byte[]{}, new byte[]{}), finalAdBean.getFinishRequestTime());
                object5.put(StringDecoder.decode(new byte[]{}, new byte[]{}), finalAdBean.getAdRequestTake());
                if (finalAdBean.getS2SRequestPriceTake() > 0) {
                    object5.put(StringDecoder.decode(new byte[]{}, new byte[]{}), finalAdBean.getS2SRequestPriceTake());
                }
                if (finalAdBean.getS2SRequestMaterialTake() > 0) {
                    object5.put(StringDecoder.decode(new byte[]{}, new byte[]{}), finalAdBean.getS2SRequestMaterialTake());
                }
                if (finalAdBean.getCachePrice() != null) {
                    object5.put(StringDecoder.decode(new byte[]{}, new byte[]{}), finalAdBean.getCachePrice());
                }
                // The bid type is optional and written only when non-empty.
                if (!TextUtils.isEmpty(finalAdBean.getBidType())) {
                    object5.put(StringDecoder.decode(new byte[]{}, new byte[]{}), finalAdBean.getBidType());
                }
                // false leaves the auto-config wtf count out of this event.
                putBidFields(object5, finalAdBean, false);
                addEventData(object5, finalAdBean);
                getInstance().reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), object5);
            } catch (JSONException e3) {
                e3.printStackTrace();
            }
            long currentTimeMillis5 = currentTimeMillis;
            long currentTimeMillis6 = System.currentTimeMillis() - currentTimeMillis5;
            if (currentTimeMillis6 > 1700735449672L) {
                System.out.println(new StringBuilder().append(currentTimeMillis6).append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
            }
            return;
        }
    }

    /**
     * Private, so SingletonHolder is the only place an instance is created. The commonParams field
     * initializer runs as part of this constructor, before its empty body.
     */
    private AdStatsReporter() {
    }

    /**
     * Minimal event: ad position id, session id, config version and user id, plus the bean's event
     * data. statisticsAdBean must be non-null. A failed put still lets the partial object be
     * merged and sent.
     */
    public static void reportAdBase(final StatisticsAdBean statisticsAdBean) {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject json = new JSONObject();
        try {
            // Identity comes from the bean and from AdCoreManager's user id, not from the
            // WxUserLoginResult fields that fillBaseInfo reads.
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getAdPosId());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getSessionId());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfigManager.getInstance().getConfigVersion());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdCoreManager.getInstance().getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addEventData(json, statisticsAdBean);
        AdStatsReporter.getInstance().reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
        long consuming = System.currentTimeMillis() - currentTimeMillis;
        if (consuming > 1700735449672L) {
            System.out.println(consuming + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    /**
     * Reports a show attempt with its status. It writes the common bean fields, status code and
     * reason, impression and cache-pool data, request times, ad-pool and impression durations and
     * local-strategy usage. It adds the request id and extras from an optional adRequestInfo,
     * impression counts, show flags, developer-mode, ADB and VPN flags, and the cached price. A
     * null bean sends nothing, and a failed put skips the send.
     */
    public static void reportAdShow(final StatisticsAdBean statisticsAdBean, AdRequestInfo adRequestInfo, int statusCode, String errorReason) {
        long currentTimeMillis = System.currentTimeMillis();
        if(statisticsAdBean == null){
            long consuming = System.currentTimeMillis() - currentTimeMillis;
            if (consuming > 1700735449672L) {
                System.out.println(consuming + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        JSONObject json = new JSONObject();
        try {
            putAdBeanFields(statisticsAdBean, json);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statusCode);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), errorReason);
            // The cache-pool string is written only when non-empty, while the bean's impression
            // type and order after it are always written.
            if (!TextUtils.isEmpty(statisticsAdBean.getCachePoolStrWhenAdShow())) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getCachePoolStrWhenAdShow());
            }
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getImpressionType());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getImpressionOrder());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getStartRequestTime());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getFinishRequestTime());
            if (statisticsAdBean.getAdpoolAdposId() != null) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getAdpoolAdposId());
            }
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getAdImpressionTake());
            // Same -1 unset value as in reportImpression; only that value leaves the cached ECPM
            // out.
            if (statisticsAdBean.getAdPoolCachePlacementEcpm() != -1) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getAdPoolCachePlacementEcpm());
            }
            // The impressing duration is written only when positive, so 0 leaves the key out.
            final long curAdImpressingTake = statisticsAdBean.getAdImpressingTake();
            if (curAdImpressingTake > 0) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), curAdImpressingTake);
            }
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.isUseLocalStg());
            if (!TextUtils.isEmpty(statisticsAdBean.getFetchLocalStgReason())) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getFetchLocalStgReason());
            }
            // adRequestInfo is optional. When it is null, request id and extras are left out;
            // otherwise the id is skipped when empty and the extras when null.
            if (adRequestInfo != null) {
                if (!TextUtils.isEmpty(adRequestInfo.getRequestId())) {
                    json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adRequestInfo.getRequestId());
                }
                if (adRequestInfo.getRequestExtras() != null) {
                    json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adRequestInfo.getRequestExtras());
                }
            }
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getTodayImpTimes());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getTotalImpTimes());
            if (statisticsAdBean.getIsShowWithView() != null) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getIsShowWithView());
            }
            if (statisticsAdBean.getIsSameResource() != null) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getIsSameResource());
            }
            // Developer mode, ADB and VPN state are read on every show, at send time, rather than
            // stored once in commonParams.
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfo2.isDevelopmentModeEnabled(AdCoreManager.getContext()));
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfo2.isAdbEnabled(AdCoreManager.getContext()));
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), NetworkUtils2.isVpnActive());
            if (statisticsAdBean.getCachePrice() != null) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getCachePrice());
            }
            // Event data is merged before putBidFields here, so bid fields written afterwards
            // replace any same-named key from the event data. In reportLoadDetail and reportAdLoad
            // the bid fields come first and the merge comes after.
            addEventData(json, statisticsAdBean);
            putBidFields(json, statisticsAdBean, true);
            // Success and failure are reported under different event types
            if (statusCode == 200) {
                // The two branches differ only in the event type name; the payload is identical.
                AdStatsReporter.getInstance().reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
            } else {
                AdStatsReporter.getInstance().reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long consuming = System.currentTimeMillis() - currentTimeMillis;
        if (consuming > 1700735449672L) {
            System.out.println(consuming + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    // Runs the load report off the calling thread
    public static void reportAdAsync(final StatisticsAdBean statisticsAdBean, int statusCode, String errMsg) {
        // Passes a call to reportAdLoad to HandlerUtil.executeAsync and returns without waiting.
        // The lambda keeps the same bean reference, so changes the caller makes afterwards may be
        // seen when the report runs. Any exception from reportAdLoad is thrown on the executing
        // thread, not to this caller.
        long currentTimeMillis = System.currentTimeMillis();
        // A null bean is still passed into the lambda, and reportAdLoad's own null check returns
        // there.
        HandlerUtil.executeAsync(() -> {
            long currentTimeMillisInner = System.currentTimeMillis();
            reportAdLoad(statisticsAdBean, statusCode, errMsg);
            long consumingInner = System.currentTimeMillis() - currentTimeMillisInner;
            if (consumingInner > 1700735449672L) {
                System.out.println(consumingInner + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
        long consuming = System.currentTimeMillis() - currentTimeMillis;
        if (consuming > 1700735449672L) {
            System.out.println(consuming + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    /**
     * Sends an event only through the controller AdConfigManager, never through the third-party
     * uploader. A JSONException from buildPayload or from the send is swallowed without a log, so
     * the event is lost.
     */
    public void saveEvent(String reportType, JSONObject jsonObject) {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            JSONObject result = buildPayload(reportType, jsonObject);
            // This AdConfigManager is the class from the controller package, a different type from
            // the imported loader.config AdConfigManager used elsewhere in this file.
            com.telmeno.core.adcore.ad.controller.AdConfigManager.getInstance(AdCoreManager.getContext()).reportEvent(reportType, result);
        } catch (JSONException e) {
        }
        long consuming = System.currentTimeMillis() - currentTimeMillis;
        if (consuming > 1700735449672L) {
            System.out.println(consuming + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Same as saveEvent, but for two fixed event types it also passes the built payload to
     * ThirdPartyUploader. That upload happens after the main send, so a JSONException from the
     * send skips it as well.
     */
    public void reportEvent(String reportType, JSONObject jsonObject) {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            JSONObject result = buildPayload(reportType, jsonObject);
            com.telmeno.core.adcore.ad.controller.AdConfigManager.getInstance(AdCoreManager.getContext()).reportEvent(reportType, result);
            // reportType must be non-null, because equals is called on it.
            if (reportType.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) || reportType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                // ThirdPartyUploader receives the same payload object as the main send, including
                // the common device fields from commonParams.
                ThirdPartyUploader.getInstance().execUpload(AdCoreManager.getContext(), reportType, result);
            }

        } catch (JSONException e) {
        }
        long consuming = System.currentTimeMillis() - currentTimeMillis;
        if (consuming > 1700735449672L) {
            System.out.println(consuming + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

}
