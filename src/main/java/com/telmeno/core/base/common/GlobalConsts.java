package com.telmeno.core.base.common;

import android.os.Environment;

import java.io.File;

/**
 * Constants shared by the core.
 */
public class GlobalConsts {
    public static class Paths {
        /** Where the ad images' disk cache lies. */
        public static final String IMAGE_CACHE_DIR =
                Environment.getExternalStorageDirectory() + File.separator + "telmeno" + File.separator + "image_cache";
    }
}
