package com.syvetor.drama.util;

import androidx.annotation.DimenRes;

import com.syvetor.basis.utils.AppContext;

/** Sizes of dimension resources in pixels, read from the application's resources. */
public final class DimenUtils {

    private DimenUtils() {
    }

    public static int getDimensionPixelSize(@DimenRes int id) {
        return AppContext.getContext().getResources().getDimensionPixelSize(id);
    }

    public static float getDimension(@DimenRes int id) {
        return AppContext.getContext().getResources().getDimension(id);
    }
}
