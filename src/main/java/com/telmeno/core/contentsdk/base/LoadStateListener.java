package com.telmeno.core.contentsdk.base;

/** The host's loading and error views. */
public interface LoadStateListener {
    void changeLoading(int state);

    void changeError(int state);
}
