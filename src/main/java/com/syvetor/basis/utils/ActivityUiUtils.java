/*
 * Window tweaks for activities; here, letting content extend into the cutout area.
 */
package com.syvetor.basis.utils;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

public final class ActivityUiUtils {

    private ActivityUiUtils() {
    }

    /** Lets a full-screen activity draw into the display cutout. */
    public static void prepare(Activity activity) {
        // layoutInDisplayCutoutMode exists only from Android 9, so older versions skip it;
        // setAttributes is what applies the changed parameters to the window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(params);
        }
    }
}
