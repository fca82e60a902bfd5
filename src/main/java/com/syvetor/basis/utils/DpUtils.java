package com.syvetor.basis.utils;

import android.util.DisplayMetrics;

public final class DpUtils {

    private DpUtils() {
    }

    /** The width of the metrics in dp. */
    public static double toDp(DisplayMetrics metrics) {
        return metrics.widthPixels / (double) metrics.density;
    }
}
