/*
 * Reports whether anything, a file or a directory, exists at the given path.
 */
package com.syvetor.basis.utils;

import android.content.Context;

import java.io.File;

public final class FileUtils {

    private FileUtils() {
    }

    public static boolean exists(Context context, String path) {
        return new File(path).exists();
    }
}
