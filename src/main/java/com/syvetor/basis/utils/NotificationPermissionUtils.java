package com.syvetor.basis.utils;

import android.content.Context;

public final class NotificationPermissionUtils {

    private NotificationPermissionUtils() {
    }

    /** Closes the notification shade, where the system lets the app. */
    public static void collapseStatusBar(Context context) {
        try {
            Object service = context.getSystemService("statusbar");
            service.getClass().getMethod("collapsePanels").invoke(service);
        } catch (Exception e) {
            // the system refuses (no permission, or no such call on this version): the shade stays open
        }
    }
}
