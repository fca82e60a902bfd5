package com.telmeno.core.base.common.config;

import android.os.Environment;

/**
 * Where app downloads land: the public Downloads directory.
 */
public final class DownloadConfig {

    public static final String downloadDir = Environment.DIRECTORY_DOWNLOADS;

    private DownloadConfig() {
    }
}
