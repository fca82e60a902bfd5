/*
 * Collects analytics events and user-profile updates, enriches them with device data, and hands
 * them to StatisticsReporter. A single instance, created lazily through InstanceHolder, builds an
 * unmodifiable device-info map once in its constructor when DeviceActivateManager does not report
 * disabled; otherwise events are buffered as PendingEvent entries until setDisabled(false) builds
 * the map and replays them. The public track and profile methods all end in dispatchEvent. Track
 * events combine device info, stored super properties and caller properties with network and
 * same-day flags. Profile events carry only caller properties. Super properties are kept in a
 * JsonStore that every reader and writer locks on.
 */
package com.telmeno.core.sensorsdata;

import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.android.volley.Response;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ServiceLocator;
import com.telmeno.core.deviceActivate.DeviceActivateManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppLog;
import unnamed.DeviceInfo2;
import unnamed.JsonStore;
import unnamed.NetworkTypeHelper;
import unnamed.TimedValueStore;

public class EventTracker {
    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Android ID, assigned just before each buildDeviceInfo call so that the map can include it;
     * it stays null while construction happens in the disabled state.
     */
    private String channelId = null;
    /**
     * Shared, read-only base for every track event; it is null until it is built in the
     * constructor or in setDisabled(false).
     */
    private Map<String, Object> deviceInfo;
    /**
     * Persistent super properties; every load and save locks on this object so that
     * read-modify-write sequences do not interleave.
     */
    private final JsonStore propertyStore;
    /**
     * Supplies the stored day string that isSameDay compares against.
     */
    private final TimedValueStore dateStore;
    /**
     * Created on the first isSameDay call that finds a stored day, then reused.
     */
    private SimpleDateFormat dateFormat;
    /**
     * Created on the first buffered event; it holds events in arrival order for replay.
     */
    private List<PendingEvent> pendingEvents;

    /**
     * Snapshot of one buffered call, keeping its listeners so profile callbacks can still fire
     * when the event is replayed later.
     */
    private class PendingEvent {
        EventType type;
        String eventName;
        JSONObject properties;
        Response.Listener<JSONObject> listener;
        Response.ErrorListener errorListener;

        public PendingEvent(EventType type, String eventName, JSONObject properties, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
            this.type = type;
            this.eventName = eventName;
            this.properties = properties;
            this.listener = listener;
            this.errorListener = errorListener;
        }
    }

    /**
     * Assembles the fixed device fields from build constants, the SDK service, the package manager
     * and the display, then wraps the result read-only so that no event can change the shared map.
     */
    private Map<String, Object> buildDeviceInfo() {
        //统一的设备信息用于上传
        long staterMis = System.currentTimeMillis();
        Map<String, Object> deviceInfo = new HashMap<String, Object>();
        deviceInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

        // sdk版本号添加
        try {
            IModuleSceneAdService sceneAdService = ServiceLocator.getService(IModuleSceneAdService.class);
            deviceInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), sceneAdService.getSDKVersionName());
            deviceInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), sceneAdService.getSDKVersionCode());
        } catch (Exception e) {
        }

        String systemVersion = Build.VERSION.RELEASE;
        // A null release string is replaced by a fixed value instead of being stored as null.
        deviceInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), systemVersion == null ? StringDecoder.decode(new byte[]{}, new byte[]{}) : systemVersion);
        deviceInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StatisticsDataAUtils.getManufacturer());

        String model = Build.MODEL;
        //有些设备这个为空，需要做个处理
        if (TextUtils.isEmpty(model)) {
            deviceInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            model = model.trim();
            deviceInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), model);
        }

        // If the package lookup fails, the error is logged and the app-version entry is left out;
        // the rest of the map is still built.
        try {
            PackageInfo pi = AdCoreManager.getContext().getPackageManager().getPackageInfo(AdCoreManager.getContext().getPackageName(), 0);
            deviceInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), pi.versionName);
        } catch (Exception e) {
            AppLog.error(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLog.logException(TAG, e);
        }

        //设备分辨率
        DisplayMetrics dm = AdCoreManager.getContext().getResources().getDisplayMetrics();
        // These DisplayMetrics sizes are the fallback; on API 17 and above they are replaced by
        // the display's real size.
        int w = dm.widthPixels;
        int h = dm.heightPixels;
        try{
            WindowManager wm = (WindowManager) AdCoreManager.getContext().getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Display display = wm.getDefaultDisplay();
            // Rotation is passed on with the raw sizes, so the stored width and height depend on
            // both values and not on the pixel counts alone.
            int rotation = display.getRotation();

            //从API 17开始可以获取真实分辨率
            if(Build.VERSION.SDK_INT>=17){
                Point realSize = new Point();
                display.getRealSize(realSize);
                w=realSize.x;
                h=realSize.y;
            }
            deviceInfo.put(StringDecoder.decode(new byte[]{21, 68, 90, 67, 87, 80, 90, 104, 78, 92, 85, 67, 81}, new byte[]{}),
                    StatisticsDataAUtils.getScreenWidth(rotation, w, h));
            deviceInfo.put(StringDecoder.decode(new byte[]{21, 68, 90, 67, 87, 80, 90, 104, 81, 80, 88, 80, 81, 69}, new byte[]{}),
                    StatisticsDataAUtils.getScreenHeight(rotation, w, h));
        }catch (Exception e){
            deviceInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), w);
            deviceInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), h);
        }

        //渠道号
        if (!TextUtils.isEmpty(channelId)) {
            deviceInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), channelId);
        }

        Map<String, Object> unmodifiableDeviceInfo = Collections.unmodifiableMap(deviceInfo);
        long overMis = System.currentTimeMillis();
        long duration = overMis - staterMis;
        if(duration > 1700735449824L) {
            System.out.println( duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return unmodifiableDeviceInfo;
    }
    /**
     * The constructor runs once, from InstanceHolder; device info is built here only when not
     * disabled, and the stores are created in either case.
     */
    private EventTracker() {
        //如果不是禁用状态，就先拿deviceinfo
        if (!DeviceActivateManager.getInstance().isDisabled()) {
            channelId = DeviceInfo2.getAndroidId(AdCoreManager.getContext());
            deviceInfo = buildDeviceInfo();
        }
        propertyStore = new JsonStore();
        dateStore = new TimedValueStore();
    }

    /**
     * Compares the stored day string with the timestamp formatted by dateFormat; when nothing is
     * stored yet, the result is true.
     */
    private boolean isSameDay(long timestamp){
        long stateM = System.currentTimeMillis();
        String saveDayString = dateStore.loadValue();
        if (TextUtils.isEmpty(saveDayString)) {
            long overM = System.currentTimeMillis();
            long duration = overM - stateM;
            if(duration > 1700735449824L) {
                System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return true;
        }
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}), Locale.getDefault());
        }

        boolean isSameDay = saveDayString.equals(dateFormat.format(timestamp));
        long overM = System.currentTimeMillis();
        long duration = overM - stateM;
        if(duration > 1700735449824L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return isSameDay;
    }

    /**
     * Shared entry point for calls that have no listeners; it forwards to dispatchEvent with both
     * callbacks set to null.
     */
    private void sendEvent(EventType event, String eventName, JSONObject properties) {
        long startMis = System.currentTimeMillis();
        dispatchEvent(event, eventName, properties, null, null);
        long overMis = System.currentTimeMillis();
        long duration = overMis - startMis;
        if(duration > 1700735449824L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 使用懒加载方式
     */
    private static class InstanceHolder {
        private static final EventTracker INSTANCE = new EventTracker();
    }

    public static EventTracker getInstance() {
        long startMis = System.currentTimeMillis();
        EventTracker instance = InstanceHolder.INSTANCE;
        long overMis = System.currentTimeMillis();
        long duration = overMis - startMis;
        if(duration > 1700735449824L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return instance;
    }

    /**
     * 记录事件
     *
     * @param event     类型
     * @param eventName 事件名
     * @param props     扩展数据
     */
    private void dispatchEvent(EventType event, String eventName, JSONObject props, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        long startMis = System.currentTimeMillis();
        //如果是禁用状态
        if (DeviceActivateManager.getInstance().isDisabled()) {
            //添加到缓冲区域
            addPending(event, eventName, props, listener, errorListener);
            long overMis = System.currentTimeMillis();
            long duration = overMis - startMis;
            if(duration > 1700735449824L) {
                System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        try {
            // Track path: the JSON copy of deviceInfo receives the super properties and then the
            // caller's props, in that order, through mergeJSONObject; the per-event puts below
            // change only this copy and never the shared map.
            if (event.isTrack()) {
                JSONObject jsonObject = new JSONObject(deviceInfo);
                // The super properties are loaded and merged under the store lock so that a
                // concurrent set, remove or clear cannot run in the middle.
                synchronized (propertyStore) {
                    StatisticsDataAUtils.mergeJSONObject(propertyStore.loadJson(), jsonObject);
                }
                StatisticsDataAUtils.mergeJSONObject(props, jsonObject);

                String networkType = NetworkTypeHelper.getNetworkTypeName(AdCoreManager.getContext());
                //网络类型
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), networkType.equals(StringDecoder.decode(new byte[]{}, new byte[]{})));
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), networkType);

                //判断当前是否与保存的日期为同一天
                long currentMillis = System.currentTimeMillis();
                // The same-day flag is calculated from the current time at dispatch, so a replayed
                // buffered event gets the replay time and not the time of the original call.
                boolean isSameDay = isSameDay(currentMillis);
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), isSameDay);
                // When the merged object already has the checked key and deviceInfo has its key,
                // the deviceInfo value is put into the event, replacing whatever the props
                // supplied.
                if (jsonObject.has(StringDecoder.decode(new byte[]{}, new byte[]{})) && deviceInfo.containsKey(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), deviceInfo.get(StringDecoder.decode(new byte[]{}, new byte[]{})));
                }
                StatisticsReporter.getInstance().track(eventName, jsonObject);
            } else if (event.isProfile()) {
                JSONObject jsonObject = new JSONObject();
                StatisticsDataAUtils.mergeJSONObject(props, jsonObject);
                // Only PROFILE_SET and PROFILE_SET_ONCE are sent; any other profile type, and any
                // type that is neither track nor profile, is dropped without a report.
                if (event == EventType.PROFILE_SET) {
                    StatisticsReporter.getInstance().profileSet(jsonObject, listener, errorListener);
                } else if (event == EventType.PROFILE_SET_ONCE) {
                    StatisticsReporter.getInstance().profileSetOnce(jsonObject, listener, errorListener);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long overMis = System.currentTimeMillis();
        long duration = overMis - startMis;
        if(duration > 1700735449824L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The list is created on first use; each add happens while holding the list's monitor, which
     * setDisabled also takes during replay.
     */
    private void addPending(EventType type, String eventName, JSONObject properties, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        long startMis = System.currentTimeMillis();
        if (pendingEvents == null) {
            pendingEvents = new ArrayList<PendingEvent>();
        }
        synchronized (pendingEvents) {
            pendingEvents.add(new PendingEvent(type, eventName, properties, listener, errorListener));
        }
        long overMis = System.currentTimeMillis();
        long duration = overMis - startMis;
        if(duration > 1700735449824L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Sends a track event with an empty property object, so the event carries only device info,
     * super properties and the dispatch-time entries.
     */
    public void track(String eventName) {
        long startMis = System.currentTimeMillis();
        sendEvent(EventType.TRACK, eventName, new JSONObject());
        long overMis = System.currentTimeMillis();
        long duration = overMis - startMis;
        if(duration > 1700735449824L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 获取所有的Super属性
     *
     * @return 所有的Super属性
     */
    public JSONObject getSuperProperties() {
        long startMis = System.currentTimeMillis();
        synchronized (propertyStore) {
            JSONObject object = propertyStore.loadJson();
            long overMis = System.currentTimeMillis();
            long duration = overMis - startMis;
            if(duration > 1700735449824L) {
                System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return object;
        }
    }

    /**
     * 删除某一个 Super 属性
     *
     * @param key 属性的key
     */
    public void removeProperty(String key) {
        long startMis = System.currentTimeMillis();
        synchronized (propertyStore) {
            JSONObject object = propertyStore.loadJson();
            object.remove(key);
            propertyStore.saveJson(object);
        }

        long overMis = System.currentTimeMillis();
        long duration = overMis - startMis;
        if(duration > 1700735449824L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 清空Super属性
     */
    public void clearProperties() {
        long startMis = System.currentTimeMillis();
        synchronized (propertyStore) {
            propertyStore.saveJson(new JSONObject());
        }
        long overMis = System.currentTimeMillis();
        long duration = overMis - startMis;
        if(duration > 1700735449824L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    /**
     * 记录事件，并指定这个事件的属性
     *
     * @param eventName  事件名
     * @param properties 事件的属性
     */
    public void trackWithProperties(String eventName, JSONObject properties) {
        long startMis = System.currentTimeMillis();
        sendEvent(EventType.TRACK, eventName, properties);
        long overMis = System.currentTimeMillis();
        long duration = overMis - startMis;
        if(duration > 1700735449824L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    /**
     * 设置Super属性
     *
     * @param properties 属性
     */
    public void setSuperProperties(JSONObject properties) {
        long startMis = System.currentTimeMillis();
        if (properties == null) {
            long overMis = System.currentTimeMillis();
            long duration = overMis - startMis;
            if(duration > 1700735449824L) {
                System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        synchronized (propertyStore) {
            JSONObject old = propertyStore.loadJson();
            StatisticsDataAUtils.mergeSuperProperties(properties, old);
            propertyStore.saveJson(old);
        }
        long overMis = System.currentTimeMillis();
        long duration = overMis - startMis;
        if(duration > 1700735449824L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 参数为false时，加载设备信息并发送缓存中的事件
     */
    public void setDisabled(boolean disabled) {
        long startMis = System.currentTimeMillis();
        if (disabled) {
            return;
        }
        channelId = DeviceInfo2.getAndroidId(AdCoreManager.getContext());

        //统一的设备信息用于上传
        deviceInfo = buildDeviceInfo();

        //取缓存中数据
        if (pendingEvents != null) {
            synchronized (pendingEvents) {
                for (PendingEvent pendingEvent : pendingEvents) {
                    dispatchEvent(pendingEvent.type, pendingEvent.eventName, pendingEvent.properties, pendingEvent.listener, pendingEvent.errorListener);
                }
                pendingEvents.clear();
            }
        }
        long overMis = System.currentTimeMillis();
        long duration = overMis - startMis;
        if(duration > 1700735449824L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 设置用户某个属性， 忽略用户已经存在的属性
     *
     * @param properties 属性
     * @param listener   成功的回调
     * @param errorListener  失败的回调
     */
    public void profileSetOnce(JSONObject properties, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        long startMis = System.currentTimeMillis();
        dispatchEvent(EventType.PROFILE_SET_ONCE, null, properties, listener, errorListener);
        long overMis = System.currentTimeMillis();
        long duration = overMis - startMis;
        if(duration > 1700735449824L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 设置用户 Profile , 如果之前存在，将被覆盖
     *
     * @param properties 属性
     */
    public void profileSet(JSONObject properties) {
        long startMis = System.currentTimeMillis();
        sendEvent(EventType.PROFILE_SET, null, properties);
        long overMis = System.currentTimeMillis();
        long duration = overMis - startMis;
        if(duration > 1700735449824L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
