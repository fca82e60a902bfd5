package com.syvetor.basis.net.download.update;

import android.os.Environment;

import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.HashUtils;

import java.io.File;

import unnamed.UpdateRequest;

/**
 * Install options that keep a download in a folder of its own name: {@link #getDirectory} of the name holds the file
 * {@link #getFileName} of the version, which is where the web bridge looks for the apps it downloaded.
 */
public class ApkSource extends InstallOptions {

    private final String directory;

    public ApkSource(String directory) {
        this.directory = directory;
    }

    @Override
    public File getFile(UpdateRequest request) {
        return new File(getDirectory(directory), getFileName(request.getVersion()));
    }

    public static File getDirectory(String name) {
        return new File(AppContext.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), HashUtils.hash(name));
    }

    public static String getFileName(String version) {
        return HashUtils.hash(version) + ".apk";
    }
}
