/*
 * Collects analytics and ad statistics for the app through one shared instance bound to the
 * application context. Most report methods put their arguments into a JSONObject under fixed keys
 * and pass it to dispatchEvent. That method queues the event in memory while IModuleSceneAdService
 * reports isDisableAndroidId, and otherwise sends it on to EventDispatcher. flushPendingEvents
 * later replays the queue in order and flushes StatFlushManager. The ad methods hand their
 * arguments straight to AdStatReporter, and a few methods also send the same JSON to
 * ThirdPartyUploader or EventRecorder.
 */
package com.telmeno.core.statistics;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.common.ad.SceneAdRequest;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ServiceLocator;
import com.telmeno.core.statistics.third_party.ThirdPartyUploader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdStatReporter;
import unnamed.StatFlushManager;
import unnamed.StatisticsFactory;
import unnamed.AppLog;

public class StatsReporter {
    /**
     * Created on the first getInstance call and then reused. The Context passed to any later call
     * is ignored.
     */
    private static StatsReporter instance;
    private Context context;
    /**
     * Built once in the constructor from the application context. It receives every event that
     * dispatchEvent does not queue, plus the URLs from reportUrlTrack.
     */
    private EventDispatcher eventDispatcher;
    /**
     * Stays null until the first event is queued. It holds events in arrival order until
     * flushPendingEvents replays and clears them.
     */
    private List<PendingEvent> pendingEvents;

    /**
     * Keeps the name and the same JSONObject reference given to dispatchEvent. If a caller changes
     * that object before the flush, the replayed event carries the change.
     */
    private class PendingEvent {
        String eventName;
        JSONObject params;

        public PendingEvent(String name, JSONObject params) {
            this.eventName = name;
            this.params = params;
        }
    }

    /**
     * A one-shot value shared by all callers. reportAndUpload attaches it to its next event and
     * then sets it back to null.
     */
    private static volatile String pendingSource;

    /**
     * Stores the value for the next reportAndUpload call only. For example, setPendingSource("a")
     * followed by two reportAndUpload calls adds "a" to the first event only. A later call to this
     * method overwrites any value not yet used.
     */
    public static void setPendingSource(String pendingSource) {
        long startTime=System.currentTimeMillis();
        StatsReporter.pendingSource = pendingSource;
        long afTime=System.currentTimeMillis();
        long outTime=afTime-startTime;

        if(outTime>1700735450177L)System.out.println(outTime+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    /**
     * Checks whether the timestamp falls on the same day of the year as today.
     */
    private boolean isSameDay(long timestamp) {
        // Both Calendar instances use the default time zone. Only DAY_OF_YEAR is compared, and the
        // year is not checked. reportUrlTrack uses this to drop stale timestamps.
        long startTime=System.currentTimeMillis();
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(timestamp);
        Calendar today = Calendar.getInstance();
        boolean isSameDay=date.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);

        long afTime=System.currentTimeMillis();
        long outTime=afTime-startTime;

        if(outTime>1700735450177L)System.out.println(outTime+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        return isSameDay;
    }

    private UROIAdEnum.ADN parseAdNetwork(String adnStr) {
        long startTime=System.currentTimeMillis();
        UROIAdEnum.ADN adNetwork;
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adnStr)) {
            adNetwork = UROIAdEnum.ADN.bytedance_pangle;
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adnStr)) {
            adNetwork = UROIAdEnum.ADN.gdt;
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adnStr)) {
            adNetwork = UROIAdEnum.ADN.baidu;
        } else {
            adNetwork = UROIAdEnum.ADN.other;
        }

        long afTime=System.currentTimeMillis();
        long outTime=afTime-startTime;

        if(outTime>1700735450177L)System.out.println(outTime+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        return adNetwork;
    }

    private StatsReporter(Context context) {
        // Keeps only the application context, so the long-lived singleton never holds a reference
        // to an Activity passed in by a caller.
        this.context = context.getApplicationContext();
        eventDispatcher = new EventDispatcher(this.context);
    }

    public static StatsReporter getInstance(Context context) {
        long startTime=System.currentTimeMillis();
        // The first check avoids taking the lock once the instance exists. The second check,
        // inside the lock, stops two threads that raced past the first check from both creating an
        // instance.
        if (instance == null) {
            synchronized (StatsReporter.class) {
                if (instance == null) {
                    instance = new StatsReporter(context);
                }
            }
        }
        long afTime=System.currentTimeMillis();
        long outTime=afTime-startTime;

        if(outTime>1700735450177L)System.out.println(outTime+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        return instance;
    }

    private void addPendingEvent(String name, JSONObject params) {
        long startTime=System.currentTimeMillis();
        // Creates the list on demand, so it stays null when no event has ever been gated.
        if (pendingEvents == null) {
            pendingEvents = new ArrayList<>();
        }
        pendingEvents.add(new PendingEvent(name, params));

        long afTime=System.currentTimeMillis();
        long outTime=afTime-startTime;

        if(outTime>1700735450177L)System.out.println(outTime+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }


    /**
     * Parses params as a JSON object and finds, or creates and attaches, a nested object under a
     * fixed key. It writes key and value into that nested object under two fixed field names and
     * returns the re-serialised event. Because the field names are fixed, a second call on the
     * result overwrites the first pair rather than adding to it. Any failure, such as params being
     * null or not valid JSON, returns params unchanged.
     */
    public static String putExtra(String params, String key, String value) {
        long startTime=System.currentTimeMillis();
        String result;
        try {
            JSONObject event = new JSONObject(params);
            JSONObject extra = event.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (extra == null) {
                extra = new JSONObject();
                event.put(StringDecoder.decode(new byte[]{}, new byte[]{}), extra);
            }
            extra.put(StringDecoder.decode(new byte[]{}, new byte[]{}), key);
            extra.put(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
            result = event.toString();
        } catch (Exception e) {
            e.printStackTrace();

            long afTime=System.currentTimeMillis();
            long outTime=afTime-startTime;

            if(outTime>1700735450177L)System.out.println(outTime+ StringDecoder.decode(new byte[]{}, new byte[]{}));
            return params;
        }

        long afTime=System.currentTimeMillis();
        long outTime=afTime-startTime;

        if(outTime>1700735450177L)System.out.println(outTime+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        return result;
    }

    /**
     * Sends a fixed pair of fields straight to IModuleSceneAdService.trackEvent. This skips
     * dispatchEvent, so the event is never queued while the Android ID gate is on.
     */
    public void trackAdEvent() {
        long startTime=System.currentTimeMillis();
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        IModuleSceneAdService service = ServiceLocator.getService(IModuleSceneAdService.class);
        service.trackEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), json);

        long afTime=System.currentTimeMillis();
        long outTime=afTime-startTime;

        if(outTime>1700735450177L)System.out.println(outTime+ StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public void sendAdRequestStats(SceneAdRequest adRequest, String adSourcePos, String adPos, int operation, @Nullable Map<String, Object> extraParamsMap, Map<String, Object> adRequestMap) {
        long startTime=System.currentTimeMillis();
        // Pure delegation: the arguments, including the maps, go unchanged to
        // AdStatReporter.reportAdEventWithExtras.
        AdStatReporter.getInstance(context).reportAdEventWithExtras(adRequest, adSourcePos, adPos, operation, extraParamsMap, adRequestMap);

        long afTime=System.currentTimeMillis();
        long outTime=afTime-startTime;

        if(outTime>1700735450177L)System.out.println(outTime+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    public void reportInitEvent() {
        long startTime=System.currentTimeMillis();
        // Installs a new statistics filter from StatisticsFactory on the shared StatFlushManager
        // each time this is called.
        StatFlushManager.getInstance(context).setFilter(new StatisticsFactory().createStatistics());
        long afTime=System.currentTimeMillis();
        long outTime=afTime-startTime;

        if(outTime>1700735450177L)System.out.println(outTime+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    /**
     * Wraps one value under a fixed key and routes it through dispatchEvent, so the event is
     * queued while the gate is on.
     */
    public void reportWithValue(String value) {
        long startTime=System.currentTimeMillis();
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
            dispatchEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        long afTime=System.currentTimeMillis();
        long outTime=afTime-startTime;

        if(outTime>1700735450177L)System.out.println(outTime+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    public void reportAndUpload(String value) {
        long startTime=System.currentTimeMillis();
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
            // Reads the shared field once into a local, so the check and the put below use the
            // same value even if another thread calls setPendingSource in between.
            String source = pendingSource;
            if (!TextUtils.isEmpty(source)) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), source);
                // Clears the source only after it has been attached. An empty or null source is
                // neither attached nor cleared.
                pendingSource = null;
            }
            dispatchEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
            // The same JSONObject goes to both dispatchEvent and the third-party uploader. If
            // dispatchEvent queued it, the uploader still runs now rather than at flush time.
            ThirdPartyUploader.getInstance().execUpload(context, StringDecoder.decode(new byte[]{}, new byte[]{}), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        long afTime=System.currentTimeMillis();
        long outTime=afTime-startTime;

        if(outTime>1700735450177L)System.out.println(outTime+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    public void reportAdEvent(String adId, String scene, String stringEvent, int count, @Nullable Map<String, Object> values) {
        long startTime=System.currentTimeMillis();
        // Forwards to AdStatReporter.reportStringEvent without building any JSON here.
        AdStatReporter.getInstance(context).reportStringEvent(adId, scene, stringEvent, count, values);
        long afTime=System.currentTimeMillis();
        long outTime=afTime-startTime;

        if(outTime>1700735450177L)System.out.println(outTime+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    public void sendAdLoadStats(SceneAdRequest adRequest, String source, String adPos, int operation, @Nullable Map<String, Object> extraParamsMap, Map<String, Object> adRequestMap) {
        long startTime=System.currentTimeMillis();
        // Same argument shape as sendAdRequestStats, but it calls
        // AdStatReporter.reportAdWithExtras instead.
        AdStatReporter.getInstance(context).reportAdWithExtras(adRequest, source, adPos, operation, extraParamsMap, adRequestMap);
        long afTime=System.currentTimeMillis();
        long outTime=afTime-startTime;

        if(outTime>1700735450177L)System.out.println(outTime+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    /**
     * Dispatches value and eventKey as one event, then records and saves eventKey through
     * EventRecorder.
     */
    public void reportAndRecord(String value, String eventKey) {
        long startTime=System.currentTimeMillis();
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), eventKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sits outside the try, so a failed put still dispatches the partly filled object. The
        // EventRecorder calls also run whether or not dispatch queued the event.
        dispatchEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
        EventRecorder.getInstance().recordKey(eventKey);
        EventRecorder.getInstance().saveKey(eventKey);

        long afTime=System.currentTimeMillis();
        long outTime=afTime-startTime;

        if(outTime>1700735450177L)System.out.println(outTime+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    /**
     * Puts key and value under two fixed field names. As in reportAndRecord, dispatch runs even if
     * a put failed.
     */
    public void reportKeyValue(String key, String value) {
        long startTime=System.currentTimeMillis();
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), key);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dispatchEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
        long afTime=System.currentTimeMillis();
        long outTime=afTime-startTime;

        if(outTime>1700735450177L)System.out.println(outTime+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    /**
     * Every JSON-based report method in this class passes through here, except trackAdEvent. The
     * service is looked up on each call, so a change to isDisableAndroidId takes effect on the
     * next event. While the flag is true, the event is only kept in memory until
     * flushPendingEvents.
     */
    public void dispatchEvent(String eventName, JSONObject params) {
        long startTime=System.currentTimeMillis();
        IModuleSceneAdService adService = ServiceLocator.getService(IModuleSceneAdService.class);
        if (adService.isDisableAndroidId()) {
            addPendingEvent(eventName, params);

            long afTime=System.currentTimeMillis();
            long outTime=afTime-startTime;

            if(outTime>1700735450177L)System.out.println(outTime+ StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        eventDispatcher.dispatch(eventName, params);
        long afTime=System.currentTimeMillis();
        long outTime=afTime-startTime;

        if(outTime>1700735450177L)System.out.println(outTime+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    /**
     * The caller's JSONObject is changed in place: the action is written into it before dispatch.
     * A null params is replaced by a new empty object.
     */
    public void reportWithParams(String action, JSONObject params) {
        long startTime=System.currentTimeMillis();
        try {
            if (params == null) {
                params = new JSONObject();
            }
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), action);
            dispatchEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        long afTime=System.currentTimeMillis();
        long outTime=afTime-startTime;

        if(outTime>1700735450177L)System.out.println(outTime+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    public void reportAdStats(int operation, String source, String adPos, String extra, String networkType) {
        long startTime=System.currentTimeMillis();
        // Forwards five scalar arguments to AdStatReporter.sendRequest.
        AdStatReporter.getInstance(context).sendRequest(operation, source, adPos, extra, networkType);

        long afTime=System.currentTimeMillis();
        long outTime=afTime-startTime;

        if(outTime>1700735450177L)System.out.println(outTime+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    /**
     * p2 is required. When it is null or empty the method returns without sending anything. p3 and
     * position1 are added only when non-empty, so an event carries one to three fields.
     */
    public void reportConditional(String position1, String p2, String p3) {
        long startTime=System.currentTimeMillis();
        if (TextUtils.isEmpty(p2)) {

            long afTime=System.currentTimeMillis();
            long outTime=afTime-startTime;

            if(outTime>1700735450177L)System.out.println(outTime+ StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p2);
            if (!TextUtils.isEmpty(p3)) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p3);
            }
            if (!TextUtils.isEmpty(position1)) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), position1);
            }

            dispatchEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        long afTime=System.currentTimeMillis();
        long outTime=afTime-startTime;

        if(outTime>1700735450177L)System.out.println(outTime+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    public void reportAdRequestResult(SceneAdRequest adRequest, String adSourcePos, String adPos, int operation, @Nullable Map<String, Object> otherParams) {
        long startTime=System.currentTimeMillis();
        // Despite the method name, this forwards to AdStatReporter.reportAdShow.
        AdStatReporter.getInstance(context).reportAdShow(adRequest, adSourcePos, adPos, operation, otherParams);
        long afTime=System.currentTimeMillis();
        long outTime=afTime-startTime;

        if(outTime>1700735450177L)System.out.println(outTime+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    /**
     * Checks run in order. First a missing URL or a non-positive timestamp is rejected, then a
     * timestamp outside today's day of year, and each rejection only logs a warning. A URL that
     * passes gets two query parameters appended and goes straight to EventDispatcher.trackUrl,
     * with no queueing.
     */
    public void reportUrlTrack(String url, long timestamp) {
        long startTime=System.currentTimeMillis();
        if (TextUtils.isEmpty(url) || timestamp <= 0) {
            AppLog.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            long afTime=System.currentTimeMillis();
            long outTime=afTime-startTime;

            if(outTime>1700735450177L)System.out.println(outTime+ StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        if (!isSameDay(timestamp)) {
            AppLog.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            long afTime=System.currentTimeMillis();
            long outTime=afTime-startTime;

            if(outTime>1700735450177L)System.out.println(outTime+ StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        Uri uri1 = Uri.parse(url);
        // buildUpon keeps the existing path and query. appendQueryParameter adds the new pairs
        // after any existing ones and encodes their values.
        Uri.Builder builder = uri1.buildUpon();
        builder.appendQueryParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The appended value is the time when the URL is built, not the timestamp argument, which
        // is only used for the checks above.
        builder.appendQueryParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(System.currentTimeMillis()));
        url = builder.build().toString();
        // The full rewritten URL, including the added parameters, is written to the info log.
        AppLog.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
        eventDispatcher.trackUrl(url);

        long afTime=System.currentTimeMillis();
        long outTime=afTime-startTime;

        if(outTime>1700735450177L)System.out.println(outTime+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    // Intentionally empty.
    public void noOp() {
        long startTime=System.currentTimeMillis();
        long afTime=System.currentTimeMillis();
        long outTime=afTime-startTime;

        if(outTime>1700735450177L)System.out.println(outTime+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    /**
     * Like reportWithValue, but the second field is stored as a JSON number rather than a string.
     */
    public void reportLongEvent(String action, long value) {
        long startTime=System.currentTimeMillis();
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), action);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
            dispatchEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        long afTime=System.currentTimeMillis();
        long outTime=afTime-startTime;

        if(outTime>1700735450177L)System.out.println(outTime+ StringDecoder.decode(new byte[]{}, new byte[]{}));

        }

    /**
     * When fullscreenRequest is true nothing happens: queued events stay queued and
     * StatFlushManager is not flushed. Otherwise each queued event goes back through dispatchEvent
     * in insertion order, then the list is emptied and StatFlushManager is flushed. The flush runs
     * even when nothing was ever queued.
     */
    public void flushPendingEvents(boolean fullscreenRequest) {
        long startTime=System.currentTimeMillis();
        if (!fullscreenRequest) {
            List<PendingEvent> mPendingEvents = pendingEvents;
            if (mPendingEvents != null) {
                for (PendingEvent pendingEvent : mPendingEvents) {
                    dispatchEvent(pendingEvent.eventName, pendingEvent.params);
                }
                pendingEvents.clear();
            }
            StatFlushManager.getInstance(context).flush();
        }
        long afTime=System.currentTimeMillis();
        long outTime=afTime-startTime;

        if(outTime>1700735450177L)System.out.println(outTime+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    /**
     * Builds one exposure event from the operation, three request fields from adRequest, both
     * positions, the user's current city, an optional display time and the caller's extra map.
     * adRequest must be non-null: a NullPointerException here is not caught, because the handler
     * only covers JSONException.
     */
    public void reportAdExposure(int operation, SceneAdRequest adRequest, String adSourcePos, String adPos, long disTime, Map<String, Object> extraParamsMap) {
        long startTime=System.currentTimeMillis();
        try {
            JSONObject event = new JSONObject();
            event.put(StringDecoder.decode(new byte[]{}, new byte[]{}), operation);
            event.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adRequest.getRequestId());
            event.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adSourcePos);
            event.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPos);
            event.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adRequest.getSceneName());
            event.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adRequest.getRequestSource());
            // The user service is looked up on each call. When no user info is present, cityName
            // stays null, and org.json's put with a null value leaves the city key out of the
            // event.
            IUserService userService = ServiceLocator.getService(IUserService.class);
            WxUserLoginResult wxUser = userService.getWxUserInfo();
            String cityName = null;
            if (wxUser != null) {
                cityName = wxUser.getCurrentCity();
            }
            event.put(StringDecoder.decode(new byte[]{}, new byte[]{}), cityName);

            // A disTime of zero or less is treated as unknown and omitted.
            if (disTime > 0) {
                event.put(StringDecoder.decode(new byte[]{}, new byte[]{}), disTime);
            }
            // Extra entries are copied last, so an entry whose name matches one of the fixed keys
            // above replaces that value in the event.
            if (extraParamsMap != null) {
                Set<Map.Entry<String, Object>> entries = extraParamsMap.entrySet();
                for (Map.Entry<String, Object> entry : entries) {
                    event.put(entry.getKey(), entry.getValue());
                }
            }
            dispatchEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), event);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        long afTime=System.currentTimeMillis();
        long outTime=afTime-startTime;

        if(outTime>1700735450177L)System.out.println(outTime+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    /**
     * Like reportAndUpload, it sends one JSONObject to both dispatchEvent and ThirdPartyUploader.
     * It adds ext only when non-empty and never reads or clears pendingSource.
     */
    public void reportAndUploadWithExtra(String event, String ext) {
        long startTime=System.currentTimeMillis();
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), event);
            if (!TextUtils.isEmpty(ext)) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ext);
            }
            dispatchEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
            ThirdPartyUploader.getInstance().execUpload(context, StringDecoder.decode(new byte[]{}, new byte[]{}), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        long afTime=System.currentTimeMillis();
        long outTime=afTime-startTime;

        if(outTime>1700735450177L)System.out.println(outTime+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }


    /**
     * name is stored as a JSON number. p1 and p2 are always put, so under org.json a null p1 or p2
     * leaves its key out. p3 is added only when non-empty.
     */
    public void reportIntEvent(int name, String p1, String p2, String p3) {
        long startTime=System.currentTimeMillis();
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), name);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p1);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p2);
            if (!TextUtils.isEmpty(p3)) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p3);
            }
            dispatchEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        long afTime=System.currentTimeMillis();
        long outTime=afTime-startTime;

        if(outTime>1700735450177L)System.out.println(outTime+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }


    public void reportDefaultEvent() {
        long startTime=System.currentTimeMillis();
        // Passes null params. The event is either queued as a PendingEvent with null params or
        // handed to EventDispatcher with null.
        dispatchEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), null);

        long afTime=System.currentTimeMillis();
        long outTime=afTime-startTime;

        if(outTime>1700735450177L)System.out.println(outTime+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    /**
     * Wraps eventName as a field value under a fixed key. The event itself is dispatched under a
     * fixed name, unlike reportMapEvent, which uses the caller's name directly.
     */
    public void reportStringEvent(String eventName) {
        long startTime=System.currentTimeMillis();
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), eventName);
            dispatchEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        long afTime=System.currentTimeMillis();
        long outTime=afTime-startTime;

        if(outTime>1700735450177L)System.out.println(outTime+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    public void reportAdRequestDetails(SceneAdRequest adRequest, String adSourcePos, String adPos, int operation, @Nullable Map<String, Object> extraParams) {
        long startTime=System.currentTimeMillis();
        AdStatReporter.getInstance(context).reportAdClick(adRequest, adSourcePos, adPos, operation, extraParams);
        long afTime=System.currentTimeMillis();
        long outTime=afTime-startTime;

        if(outTime>1700735450177L)System.out.println(outTime+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    /**
     * The caller's eventName is used as is. A null map becomes a null JSONObject rather than an
     * empty one. Because the catch covers any Exception, a failure while converting the map prints
     * a stack trace and drops the event.
     */
    public void reportMapEvent(String eventName, Map<?, ?> params) {
        long startTime=System.currentTimeMillis();
        try {
            JSONObject json = params == null ? null : new JSONObject(params);
            dispatchEvent(eventName, json);
        } catch (Exception e) {
            e.printStackTrace();
        }

        long afTime=System.currentTimeMillis();
        long outTime=afTime-startTime;

        if(outTime>1700735450177L)System.out.println(outTime+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    /**
     * Same steps as reportWithParams, including changing the caller's JSONObject in place and
     * replacing null with a new object. The difference is the key it writes and the event name it
     * dispatches under.
     */
    public void reportWithJsonParams(String event, JSONObject params) {
        long startTime=System.currentTimeMillis();
        try {
            if (params == null) {
                params = new JSONObject();
            }
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), event);
            dispatchEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        long afTime=System.currentTimeMillis();
        long outTime=afTime-startTime;

        if(outTime>1700735450177L)System.out.println(outTime+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

}
