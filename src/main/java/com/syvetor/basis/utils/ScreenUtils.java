/*
 * Reads the size and density of the display an activity is shown on.
 */
package com.syvetor.basis.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    /** The display metrics of the activity's window. */
    public static DisplayMetrics getMetrics(Activity activity) {
        // A fresh object on each call, filled from the window's default display.
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }
}
