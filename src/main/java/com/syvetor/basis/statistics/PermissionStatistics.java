/*
 * Keeps the permission screen's three flags in static fields that start false and last for the
 * life of the process. Each report call sends an event through the statistics provider from
 * ComponentManager with the flags as they stand at that moment, so the setters must run before a
 * report for it to carry their values. Both report methods go through the one private report,
 * differing only in the event name.
 */
package com.syvetor.basis.statistics;

import com.syvetor.basis.componentprovider.ComponentManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the permission screen learnt: which permissions are granted, whether the screen has finished,
 * and the screen's shown events, sent with the granted state through the statistics provider.
 */
public final class PermissionStatistics {
    private static boolean storagePermission;
    private static boolean phoneStatePermission;
    private static boolean permissionPageFinished;

    private PermissionStatistics() {
    }

    public static void setStoragePermission(boolean granted) {
        storagePermission = granted;
    }

    public static void setPhoneStatePermission(boolean granted) {
        phoneStatePermission = granted;
    }

    public static void setPermissionPageFinished(boolean finished) {
        permissionPageFinished = finished;
    }

    public static void reportShown() {
        report("permission_page_shown");
    }

    public static void reportPhoneStateShown() {
        report("permission_phone_state_shown");
    }

    private static void report(String event) {
        JSONObject properties = new JSONObject();
        // The keys are non-null literals, so put never throws here; the catch only satisfies the
        // checked exception.
        try {
            properties.put("storage", storagePermission);
            properties.put("phone_state", phoneStatePermission);
            properties.put("page_finished", permissionPageFinished);
        } catch (JSONException ignored) {
        }
        ComponentManager.getInstance().getStatisticsProvider().trackEvent(event, properties);
    }
}
