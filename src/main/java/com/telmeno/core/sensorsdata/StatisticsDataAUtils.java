package com.telmeno.core.sensorsdata;

import android.os.Build;
import android.view.Surface;

import com.telmeno.core.adcore.core.AdCoreManager;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DeviceInfo2;

/** Helpers for the analytics properties: screen size, device, JSON merging. */
public final class StatisticsDataAUtils {
    private StatisticsDataAUtils() {
    }

    /** Width of the screen in its natural orientation. */
    public static int getScreenWidth(int rotation, int width, int height) {
        return rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270 ? height : width;
    }

    /** Height of the screen in its natural orientation. */
    public static int getScreenHeight(int rotation, int width, int height) {
        return rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270 ? width : height;
    }

    /** Copies every property of source into dest. */
    public static void mergeJSONObject(JSONObject source, JSONObject dest) {
        if (source == null || dest == null) {
            return;
        }
        try {
            Iterator<String> keys = source.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                dest.put(key, source.get(key));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void mergeJson(JSONObject source, JSONObject dest) {
        mergeJSONObject(source, dest);
    }

    /** Copies source into dest; a key that dest holds in another letter case is replaced. */
    public static void mergeSuperProperties(JSONObject source, JSONObject dest) {
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Iterator<String> old = dest.keys();
            while (old.hasNext()) {
                if (old.next().equalsIgnoreCase(key)) {
                    old.remove();
                }
            }
        }
        mergeJSONObject(source, dest);
    }

    public static String getDeviceId() {
        return DeviceInfo2.getAndroidId(AdCoreManager.getContext());
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.trim();
    }

    /** The properties sent with every event. */
    public static JSONObject getCommonProperty() {
        return EventTracker.getInstance().getSuperProperties();
    }
}
