package com.telmeno.core.contentsdk.base.scene.xiaoman;

/** What a Xiaoman page asks of its host: to close, and to show the page's title. */
public interface ExtraFunction {
    void onFinishActivity();

    void onReceivedTitle(String title);
}
