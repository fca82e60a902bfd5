package com.syvetor.basis.net.download.update;

import java.io.File;

import unnamed.UpdateRequest;

/**
 * Where an update download lands: the app's download folder, a file named after the request's version.
 */
public class InstallOptions {

    public File getFile(UpdateRequest request) {
        return new File(ApkSource.getDirectory(""), ApkSource.getFileName(request.getVersion()));
    }
}
