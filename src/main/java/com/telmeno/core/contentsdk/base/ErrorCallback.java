package com.telmeno.core.contentsdk.base;

/** Told when a content request fails. */
public interface ErrorCallback {
    void onLoadedError(String message);
}
