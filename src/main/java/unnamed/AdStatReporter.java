/*
 * Builds ad statistics events as JSON and hands them to ThirdPartyUploader through one
 * process-wide instance from getInstance. Each report method picks a numeric category and reaches
 * buildEventJson, directly or through logEvent. buildEventJson gathers the event fields, the
 * request tags, the caller's data, the user's current city and the stored show and click counts
 * into one object. uploadEvent maps the category to an upload event name, drops categories without
 * one, lifts the nested extras to the top level and uploads. sendRequest takes a separate path
 * through JsonRequestHelper and only logs the outcome.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.common.ad.SceneAdRequest;
import com.telmeno.core.base.services.ISdkConfigService;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ServiceLocator;
import com.telmeno.core.statistics.third_party.ThirdPartyUploader;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告统计上报
 */
public class AdStatReporter {
    /**
     * Volatile so that the unlocked first check in getInstance sees either null or a fully
     * constructed instance.
     */
    private static volatile AdStatReporter instance;
    /**
     * Application context kept for the singleton's lifetime and passed to the config service and
     * the uploader.
     */
    private Context appContext;
    private JsonRequestHelper requestSender;

    /**
     * Both fields use the application context, so the long-lived singleton does not hold on to the
     * caller's Activity.
     */
    private AdStatReporter(Context ctx) {
        appContext = ctx.getApplicationContext();
        requestSender = new JsonRequestHelper(ctx.getApplicationContext());
    }

    /**
     * Builds one event object and passes it to uploadEvent. Fixed fields go in first, then
     * baseData at top level, then a nested extras object built from stringParams, then the stored
     * counters.
     */
    private void buildEventJson(String eventName, String adType, String result, int method,
                               int idsCategory, SceneAdRequest request, Map<String, Object> baseData, Map<String, Object> stringParams) {
        long executionTime = System.currentTimeMillis();
        
        JSONObject dataJson = new JSONObject();
        // A non-numeric name keeps -1; for example "1024" stores 1024 while "pos_a" stores -1.
        int intEvent = -1;
        try {
            intEvent = Integer.parseInt(eventName);
        } catch (Exception ignored) {
        }
        try {
            dataJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), intEvent);
            dataJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adType);
            dataJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), idsCategory);
            dataJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), result);
            // A method of 0 or below is stored as an empty string, not as the number.
            dataJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), method > 0 ? String.valueOf(method) : "");
            // The stored value is one of two decoded constants, chosen by whether adType equals a
            // third.
            dataJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), TextUtils.equals(adType, StringDecoder.decode(new byte[]{}, new byte[]{})) ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Callers going through logEvent with a null request skip both request fields.
            if (request != null) {
                dataJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), request.getRequestTag());
                dataJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), request.getRequestSource());
            }
            // Entries are put after the fixed fields, so a key that matches one of them replaces
            // its value.
            if (baseData != null) {
                for (Map.Entry<String, Object> entry : baseData.entrySet()) {
                    dataJson.put(entry.getKey(), entry.getValue());
                }
            }
            // When the caller passed a map, the city entry below is added to that same map.
            if (stringParams == null) {
                stringParams = new HashMap<>();
            }
            IUserService userService = ServiceLocator.getService(IUserService.class);
            WxUserLoginResult userInfo = userService.getWxUserInfo();
            String cityName = null;
            if (userInfo != null) cityName = userInfo.getCurrentCity();
            // cityName stays null when no user login info is available.
            stringParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), cityName);
            JSONObject extraJson = new JSONObject(stringParams);
            // Stored nested here and lifted to the top level again in uploadEvent.
            dataJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), extraJson);

            ISdkConfigService sdkConfig = ServiceLocator.getService(ISdkConfigService.class);
            int showTimes = sdkConfig.getAdShowTimes(appContext);
            // Counts of zero or below are left out rather than sent as 0.
            if (showTimes > 0) {
                dataJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), showTimes);
            }
            int clickTimes = sdkConfig.getAdClickTimes(appContext);
            if (clickTimes > 0) {
                dataJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), clickTimes);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        uploadEvent(dataJson, idsCategory);
        
        long duration = System.currentTimeMillis() - executionTime;
        // Elapsed milliseconds are printed, with a decoded suffix, only when they exceed this
        // fixed threshold; every method below repeats the same check.
        if (duration > 1700735450185L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The context is used only when the instance is first created; later calls ignore it.
     */
    public static AdStatReporter getInstance(Context context) {
        long executionTime = System.currentTimeMillis();
        
        if (instance == null) {
            synchronized (AdStatReporter.class) {
                try {
                    // Second check under the lock, so two threads that both passed the first check
                    // create only one instance.
                    if (instance == null) {
                        instance = new AdStatReporter(context);
                    }
                } catch (Throwable e) {
                    long duration = System.currentTimeMillis() - executionTime;
                    if (duration > 1700735450185L) {
                        System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    throw e;
                }
            }
        }
        
        AdStatReporter result = instance;
        
        long duration = System.currentTimeMillis() - executionTime;
        if (duration > 1700735450185L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        
        return result;
    }

    /**
     * Resolves the upload event name from the category, then flattens the extras and uploads. The
     * event is sent only when a name is found.
     */
    private void uploadEvent(@NonNull JSONObject logData, int idsCategory) {
        long executionTime = System.currentTimeMillis();
        
        String eventName = "";
        // Only 0, 1, 3, 4 and 5 have cases; any other value, including the 2 from
        // reportSceneEventTwo, keeps the empty name.
        switch (idsCategory) {
            case 0:
                eventName = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case 1:
                eventName = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case 3:
                eventName = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case 4:
                eventName = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case 5:
                eventName = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            default:
                break;
        }
        // 没有对应事件名的类别不上报
        if (TextUtils.isEmpty(eventName)) {
            
            long duration = System.currentTimeMillis() - executionTime;
            if (duration > 1700735450185L) {
                System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            
            return;
        }
        // 将扩展参数展开到顶层
        JSONObject extraParams = logData.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (extraParams != null) {
            // Removed before copying so the nested object is not sent alongside its own entries.
            logData.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));
            try {
                Iterator<String> keysIterator = extraParams.keys();
                while (keysIterator.hasNext()) {
                    String currentKey = keysIterator.next();
                    // Copied keys replace top-level keys of the same name, so extras win over the
                    // fields set in buildEventJson.
                    logData.put(currentKey, extraParams.opt(currentKey));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Uploads with the application context and the resolved event name.
        ThirdPartyUploader.getInstance().execUpload(appContext, eventName, logData);
        
        long duration = System.currentTimeMillis() - executionTime;
        if (duration > 1700735450185L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Shared path for report methods without extra string params: customData becomes the top-level
     * data and the extras object holds only the city.
     */
    private void logEvent(String eventName, String adType, String result, int method,
                             int idsCategory, SceneAdRequest request, Map<String, Object> customData) {
        long executionTime = System.currentTimeMillis();
        
        buildEventJson(eventName, adType, result, method, idsCategory, request, customData, null);
        
        long duration = System.currentTimeMillis() - executionTime;
        if (duration > 1700735450185L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Unlike the report methods, this never calls buildEventJson; all five arguments go straight
     * to JsonRequestHelper.logEvent.
     */
    public void sendRequest(int requestCode, String stringData, String errorType, String platform, String errorCode) {
        long executionTime = System.currentTimeMillis();
        
        requestSender.logEvent(requestCode, stringData, errorType, platform, errorCode, object -> {
            long executionTime2 = System.currentTimeMillis();
            
            // The success callback ignores the response object and only writes a debug line.
            AppLog.debugChunked(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            
            long duration2 = System.currentTimeMillis() - executionTime2;
            if (duration2 > 1700735450185L) {
                System.out.println(duration2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }, e -> {
            long executionTime3 = System.currentTimeMillis();
            
            // The failure callback logs a decoded prefix followed by the exception message.
            AppLog.error(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
            
            long duration3 = System.currentTimeMillis() - executionTime3;
            if (duration3 > 1700735450185L) {
                System.out.println(duration3 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
        
        long duration = System.currentTimeMillis() - executionTime;
        if (duration > 1700735450185L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Reported with category 2 and no request.
     */
    public void reportSceneEventTwo(String sceneId, String adType, String result, int method, Map<String, Object> customData) {
        long executionTime = System.currentTimeMillis();
        
        // Category 2 has no case in uploadEvent.
        logEvent(sceneId, adType, result, method, 2, null, customData);
        
        long duration = System.currentTimeMillis() - executionTime;
        if (duration > 1700735450185L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Reported with category 5.
     */
    public void reportSimpleEvent(String eventName, String adType, int method, Map<String, Object> customData) {
        long executionTime = System.currentTimeMillis();
        
        // A decoded constant fills the adType slot and this method's adType argument fills the
        // result slot.
        logEvent(eventName, StringDecoder.decode(new byte[]{}, new byte[]{}), adType, method, 5, null, customData);
        
        long duration = System.currentTimeMillis() - executionTime;
        if (duration > 1700735450185L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Reported with category 3 and no request.
     */
    public void reportStringEvent(String eventId, String adType, String result, int method, Map<String, Object> customData) {
        long executionTime = System.currentTimeMillis();
        
        logEvent(eventId, adType, result, method, 3, null, customData);
        
        long duration = System.currentTimeMillis() - executionTime;
        if (duration > 1700735450185L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Category 1 variant that also takes extra string params. request must be non-null because its
     * position id is read first.
     */
    public void reportAdWithExtras(SceneAdRequest request, String adType, String result, int method, Map<String, Object> customData, Map<String, Object> additionalData) {
        long executionTime = System.currentTimeMillis();
        
        // additionalData becomes stringParams, so the caller's map gains the city entry.
        buildEventJson(request.getPositionId(), adType, result, method, 1, request, customData, additionalData);
        
        long duration = System.currentTimeMillis() - executionTime;
        if (duration > 1700735450185L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Reported with category 4 and no request.
     */
    public void reportSecondaryEvent(String eventId, String adType, String result, int method, Map<String, Object> customData) {
        long executionTime = System.currentTimeMillis();
        
        logEvent(eventId, adType, result, method, 4, null, customData);
        
        long duration = System.currentTimeMillis() - executionTime;
        if (duration > 1700735450185L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Same as reportAdWithExtras but with category 0.
     */
    public void reportAdEventWithExtras(SceneAdRequest request, String adType, String result, int method, Map<String, Object> customData, Map<String, Object> additionalData) {
        long executionTime = System.currentTimeMillis();
        
        buildEventJson(request.getPositionId(), adType, result, method, 0, request, customData, additionalData);
        
        long duration = System.currentTimeMillis() - executionTime;
        if (duration > 1700735450185L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Reports with category 1 and then calls addAdShow.
     */
    public void reportAdShow(SceneAdRequest request, String adType, String result, int method, Map<String, Object> customData) {
        long executionTime = System.currentTimeMillis();
        
        // The show count is read inside this call, before addAdShow runs, so the uploaded value is
        // the one from before this show.
        logEvent(request.getPositionId(), adType, result, method, 1, request, customData);
        ServiceLocator.getService(ISdkConfigService.class).addAdShow(appContext);
        
        long duration = System.currentTimeMillis() - executionTime;
        if (duration > 1700735450185L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Reports with category 0 and then calls addAdClick.
     */
    public void reportAdClick(SceneAdRequest request, String adType, String result, int method, Map<String, Object> customData) {
        long executionTime = System.currentTimeMillis();
        
        // As in reportAdShow, the click count is read before addAdClick is called, so this click
        // is not part of the value sent with it.
        logEvent(request.getPositionId(), adType, result, method, 0, request, customData);
        ServiceLocator.getService(ISdkConfigService.class).addAdClick(appContext);
        
        long duration = System.currentTimeMillis() - executionTime;
        if (duration > 1700735450185L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
