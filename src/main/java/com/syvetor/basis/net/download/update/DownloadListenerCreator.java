package com.syvetor.basis.net.download.update;

import unnamed.DownloadListener;
import unnamed.UpdateRequest;

/**
 * Gives a download its listener: the one handed in.
 */
public class DownloadListenerCreator {

    private final DownloadListener listener;

    public DownloadListenerCreator(DownloadListener listener) {
        this.listener = listener;
    }

    public DownloadListener create(UpdateRequest request) {
        return listener;
    }
}
