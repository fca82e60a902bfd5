package com.syvetor.web.cocos.feed_display_support;

/** Hands a feed-ad component's JSON answer back to the page's script. */
public interface JsCallback {
    void call(String result);
}
