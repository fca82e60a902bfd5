package com.syvetor.basis.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The download files that {@code DownloadManagerHelper} keeps for an app until the app is installed.
 */
public final class AppTagUtils {

    private AppTagUtils() {
    }

    /** Deletes the downloaded files named after the package from the app's Downloads folder, once the app is installed. */
    public static void removeForPackage(Context context, String packageName) {
        deleteNamed(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), packageName);
    }

    private static void deleteNamed(File dir, String packageName) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteNamed(file, packageName);
            } else if (file.getName().startsWith(packageName)) {
                file.delete();
            }
        }
    }
}
