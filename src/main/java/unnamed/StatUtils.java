/*
 * Helpers for statistics events. createStat builds a Stat with a fresh id and the current cache
 * time, and with both upload flags false. parseStringList turns a JSON array into Stats through
 * createStat. buildStatJson reads each Stat's eventName, sessionId, content and statCacheTime to
 * build one upload item per Stat. A separate pair of methods starts a HandlerThread and returns a
 * Handler bound to its looper.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvetor.vipgift.StringDecoder;
import com.syvetor.basis.utils.TimeProvider;
import com.telmeno.core.base.utils.UniqueIdUtils;
import com.telmeno.core.statistics.cache.repository.Stat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工具类
 */
public final class StatUtils {

    /**
     * Returns null for a null object or for a missing or empty array, never an empty list. Each
     * element must be a JSON object, because a non-object element makes tJson null and the next
     * call on it throws. Each element's decoded string field becomes the event name and its nested
     * object becomes the content, one Stat per element in array order.
     */
    @Nullable
    public static List<Stat> parseStringList(JSONObject dataObj) {
        long startTimeStamp = System.currentTimeMillis();
        if (dataObj == null) {
            long currentTimeMillis = System.currentTimeMillis();
            long l = currentTimeMillis - startTimeStamp;
            if (l > 1700735450179L) {
                System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }

        JSONArray pkgNameArray = dataObj.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (pkgNameArray == null || pkgNameArray.length() == 0) {
            long currentTimeMillis = System.currentTimeMillis();
            long l = currentTimeMillis - startTimeStamp;
            if (l > 1700735450179L) {
                System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }

        List<Stat> list = new ArrayList<>(pkgNameArray.length());
        for (int i = 0; i < pkgNameArray.length(); i++) {
            JSONObject tJson = pkgNameArray.optJSONObject(i);
            String pkg = tJson.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            list.add(createStat(pkg, tJson.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}))));
        }
        long currentTimeMillis = System.currentTimeMillis();
        long l = currentTimeMillis - startTimeStamp;
        if (l > 1700735450179L) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return list;
    }

    /**
     * Passes a null callback, so this handler runs only posted Runnables or messages that carry
     * their own callback, since the base Handler's handleMessage does nothing.
     */
    @NonNull
    public static Handler createHandler(@NonNull String name) {
        long startTimeStamp = System.currentTimeMillis();
        Handler handler = createHandlerThread(name, null);
        long currentTimeMillis = System.currentTimeMillis();
        long l = currentTimeMillis - startTimeStamp;
        if (l > 1700735450179L) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return handler;
    }

    /**
     * The thread must be started before getLooper is called; getLooper waits until the new
     * thread's looper is ready. Nothing here quits the thread, so it keeps running until the
     * caller quits its looper.
     */
    @NonNull
    public static Handler createHandlerThread(@NonNull String name, @Nullable Handler.Callback callback) {
        long startTimeStamp = System.currentTimeMillis();
        HandlerThread ht = new HandlerThread(name);
        ht.start();
        Handler handler = new Handler(ht.getLooper(), callback);
        long currentTimeMillis = System.currentTimeMillis();
        long l = currentTimeMillis - startTimeStamp;
        if (l > 1700735450179L) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return handler;
    }

    public static void logMessage(String msg) {
        long startTimeStamp = System.currentTimeMillis();
        long currentTimeMillis = System.currentTimeMillis();
        long l = currentTimeMillis - startTimeStamp;
        if (l > 1700735450179L) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Each call gets a new sessionId from UniqueIdUtils. Null content is stored as an empty
     * string, which buildStatJson later turns back into an empty object. The cache time comes from
     * TimeProvider so buildStatJson can later measure how long the event waited.
     */
    @NonNull
    public static Stat createStat(String eventName, JSONObject content) {
        long startTimeStamp = System.currentTimeMillis();
        Stat stat = new Stat();
        stat.sessionId = UniqueIdUtils.generateUniqueId();
        stat.eventName = eventName;
        stat.content = content == null ? "" : content.toString();

        stat.statCacheTime = TimeProvider.getInstance().getCurrentTime();
        stat.uploadEnable = false;
        stat.uploadSuccess = false;
        long currentTimeMillis = System.currentTimeMillis();
        long l = currentTimeMillis - startTimeStamp;
        if (l > 1700735450179L) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return stat;
    }

    /**
     * The list must be non-null. nowMillis is read once, so all items share it. For example, a
     * Stat cached at 1000 with nowMillis 4000 gets an age of 3000. A Stat whose content string is
     * not valid JSON throws during parsing and ends the loop, leaving no array stored.
     */
    @Nullable
    public static JSONObject buildStatJson(List<Stat> list, long curTime) {
        long startTimeStamp = System.currentTimeMillis();
        JSONObject data = new JSONObject();
        JSONArray array = new JSONArray();

        try {
            long nowMillis = TimeProvider.getInstance().getCurrentTime();
            // One id is generated per call and written into every item's content; it is separate
            // from each Stat's own sessionId.
            String appName = UniqueIdUtils.generateUniqueId();
            for (Stat stat : list) {
                JSONObject item = new JSONObject();
                item.put(StringDecoder.decode(new byte[]{}, new byte[]{}), stat.eventName);
                item.put(StringDecoder.decode(new byte[]{}, new byte[]{}), stat.sessionId);
                JSONObject content;
                if (TextUtils.isEmpty(stat.content)) {
                    content = new JSONObject();
                } else {
                    content = new JSONObject(stat.content);
                }
                content.put(StringDecoder.decode(new byte[]{}, new byte[]{}), appName);
                // curTime is the caller's value and is stored as given; the cache age below uses
                // nowMillis instead.
                content.put(StringDecoder.decode(new byte[]{}, new byte[]{}), curTime);
                content.put(StringDecoder.decode(new byte[]{}, new byte[]{}), stat.sessionId);
                item.put(StringDecoder.decode(new byte[]{}, new byte[]{}), content);
                // time the event spent in the cache
                item.put(StringDecoder.decode(new byte[]{}, new byte[]{}), nowMillis - stat.statCacheTime);
                array.put(item);
            }
            data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), array);
        } catch (JSONException e) {
            logMessage(StringDecoder.decode(new byte[]{}, new byte[]{}) + e);
        }

        // The array key exists only if the put after the loop ran. So any JSONException in the
        // loop makes the method return null, while an empty list still yields an object holding an
        // empty array.
        boolean hasData = data.has(StringDecoder.decode(new byte[]{}, new byte[]{}));
        long currentTimeMillis = System.currentTimeMillis();
        long l = currentTimeMillis - startTimeStamp;
        if (l > 1700735450179L) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return hasData ? data : null;
    }
}
