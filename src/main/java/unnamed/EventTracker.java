/*
 * Builds analytics events as JSON property bags and hands them to one of two reporting back ends.
 * createEvent returns a new EventBuilder, whose constructor first adds device info through
 * StatsParamUtils. Callers chain put, withScene and withContent to add properties, then call send
 * or sendToStatistics. send goes through reportEvent, which fetches the tracker singleton once and
 * caches it in a static field shared by all builders. sendToStatistics hands the event to the
 * StatsReporter obtained for the application, and both send paths log the event when debug logging
 * is on.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telmeno.core.contentsdk.base.model.ContentConfig;
import com.telmeno.core.contentsdk.base.model.SceneConfig;

import org.json.JSONException;
import org.json.JSONObject;

import com.syvetor.vipgift.StringDecoder;

public final class EventTracker {
    private static final String appTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Stays null until the first send; reportEvent fills it under the class lock and reuses it for
     * every later event.
     */
    private static com.telmeno.core.sensorsdata.EventTracker sensorsTracker = null;

    public static class EventBuilder {
        private final JSONObject params;
        private final String eventName;

        EventBuilder(String eventName) {
            this.eventName = eventName;
            this.params = new JSONObject();
            // Device info goes in first, so a later put with the same key replaces that value,
            // because JSONObject.put overwrites existing keys.
            StatsParamUtils.putDeviceInfo(this);
        }

        public EventBuilder put(@NonNull String key, @Nullable Object value) {
            // Elapsed milliseconds are measured around the body and printed only when they exceed
            // the fixed threshold below.
            long l = System.currentTimeMillis();
            // Empty keys and null values are dropped and the builder is still returned for
            // chaining. For example, put("a", null) keeps any earlier value under "a", whereas
            // JSONObject.put with a null value would remove it.
            if (TextUtils.isEmpty(key) || value == null) {
                
                l = System.currentTimeMillis() - l;
                if (l>1700735455720L)
                   System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return this;
            }
            try {
                // org.json rejects some values, such as a NaN or infinite Double, with
                // JSONException; that is logged and swallowed so the chain keeps going without the
                // property.
                params.put(key, value);
            } catch (JSONException e) {
                com.telmeno.core.contentsdk.base.ContentLogger.logThrowable(e);
            }
            l = System.currentTimeMillis() - l;
            if (l>1700735455720L)
               System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return this;
        }

        public EventBuilder withScene(@Nullable SceneConfig sceneConfig) {
            long l = System.currentTimeMillis();
            // A null scene adds nothing, so callers can pass an optional config without checking
            // it first.
            if (sceneConfig == null) {
                
                l = System.currentTimeMillis() - l;
                if (l>1700735455720L)
                   System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return this;
            }
            // StatsParamUtils decides which scene fields are written into params.
            StatsParamUtils.putSceneConfig(this, sceneConfig);
            l = System.currentTimeMillis() - l;
            if (l>1700735455720L)
               System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return this;
        }

        public EventBuilder withContent(@Nullable ContentConfig contentConfig) {
            long l = System.currentTimeMillis();
            if (contentConfig == null) {
                
                l = System.currentTimeMillis() - l;
                if (l>1700735455720L)
                   System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return this;
            }
            // As with scenes, the mapping of content fields into params lives in StatsParamUtils.
            StatsParamUtils.putContentConfig(this, contentConfig);
            l = System.currentTimeMillis() - l;
            if (l>1700735455720L)
               System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return this;
        }

        public void send() {
            long l = System.currentTimeMillis();
            // params.toString() serialises the whole bag, so the log string is only built when
            // debug logging is enabled.
            if (com.telmeno.core.contentsdk.base.ContentLogger.isDebugEnabled()) {
                // 打印神策统计日志
                String logMsg = StringDecoder.decode(new byte[]{}, new byte[]{}) + eventName + StringDecoder.decode(new byte[]{}, new byte[]{}) + params.toString() + StringDecoder.decode(new byte[]{}, new byte[]{});
                com.telmeno.core.contentsdk.base.ContentLogger.logDebugTagged(StringDecoder.decode(new byte[]{}, new byte[]{}), com.telmeno.core.base.utils.JsonUtils2.formatJson(logMsg));
            }
            reportEvent(eventName, this.params);
            l = System.currentTimeMillis() - l;
            if (l>1700735455720L)
               System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }


        public void sendToStatistics() {
            long l = System.currentTimeMillis();
            if (com.telmeno.core.contentsdk.base.ContentLogger.isDebugEnabled()) {
                // 打印统计日志
                String logMsg = StringDecoder.decode(new byte[]{}, new byte[]{}) + eventName + StringDecoder.decode(new byte[]{}, new byte[]{}) + params.toString() + StringDecoder.decode(new byte[]{}, new byte[]{});
                com.telmeno.core.contentsdk.base.ContentLogger.logDebugTagged(StringDecoder.decode(new byte[]{}, new byte[]{}), com.telmeno.core.base.utils.JsonUtils2.formatJson(logMsg));
            }
            // The reporter is fetched for the application held by AdCoreManager on every call,
            // unlike reportEvent, which caches its tracker.
            com.telmeno.core.statistics.StatsReporter.getInstance(com.telmeno.core.adcore.core.AdCoreManager.getApplication())
                    .dispatchEvent(eventName, this.params);
            l = System.currentTimeMillis() - l;
            if (l>1700735455720L)
               System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Each call returns a fresh builder with its own property object; builders are not pooled or
     * shared.
     */
    public static EventBuilder createEvent(String eventName) {
        long l = System.currentTimeMillis();
        EventBuilder eventBuilder = new EventBuilder(eventName);
        l = System.currentTimeMillis() - l;
        if (l>1700735455720L)
           System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return eventBuilder;
    }

    private static void reportEvent(String event, JSONObject properties) {
        long l = System.currentTimeMillis();
        // The outer null check skips locking once the tracker is cached. The second check inside
        // the lock stops two threads that both saw null from each fetching the instance.
        if (sensorsTracker == null) {
            
            synchronized (EventTracker.class) {
                
                try {
                    if (sensorsTracker == null) {
                        sensorsTracker = com.telmeno.core.sensorsdata.EventTracker.getInstance();
                    }
                }
                catch (Throwable e) {
                    l = System.currentTimeMillis() - l;
                    if (l>1700735455720L)
                       System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // The Throwable is rethrown, so the field stays null and the next send tries
                    // getInstance again.
                    throw e;
                }
            }
        }
        sensorsTracker.trackWithProperties(event, properties);
        l = System.currentTimeMillis() - l;
        if (l>1700735455720L)
           System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
