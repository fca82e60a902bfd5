/*
 * Converts dp to pixels through DensityUtils and reads the display height in pixels from the
 * system resources, which need no context.
 */
package com.syvetor.basis.utils;

import android.content.res.Resources;

import unnamed.DensityUtils;

public final class DisplayUtils {

    private DisplayUtils() {
    }

    /** Pixels of the given dp. */
    public static int dp(float dp) {
        return DensityUtils.dpToPx(dp);
    }

    public static int screenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
