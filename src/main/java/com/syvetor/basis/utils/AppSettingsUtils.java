/*
 * Opens the system details page of an app.
 */
package com.syvetor.basis.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public final class AppSettingsUtils {

    private AppSettingsUtils() {
    }

    /** Opens the system's settings page of the given app. */
    public static void openSettings(Context context, String packageName) {
        // The uri has the form package:name, which the details screen needs to pick the app;
        // NEW_TASK lets a non-activity context start it.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
