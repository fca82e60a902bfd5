package com.telmeno.core.contentsdk.base.scene.xiaoman;

/** Told when a Xiaoman entrance is ready, or why not. */
public interface XiaomanEntranceListener {
    void onSuccess(XiaomanEntrance entrance);

    void onError(Exception error);
}
