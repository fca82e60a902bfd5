package com.syvetor.basis.net.download.update;

import android.content.Context;

import java.io.File;

import unnamed.AppUtils2;

/**
 * Installs a finished download: opens the package installer on the file.
 */
public class InstallStrategy {

    public void install(Context context, File file) {
        AppUtils2.installApk(context, file);
    }
}
