/*
 * Bridge object meant to be added to a WebView: page script calls onTextSelected, which forwards
 * the text when a listener is set.
 */
package com.syvetor.drama.review;

import android.webkit.JavascriptInterface;

/**
 * 网页的 JS 接口：网页中选中文字时把文字交给监听者
 */
public class ActionSelectInterface {

    private final OnTextSelectedListener listener;

    public ActionSelectInterface(OnTextSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Only methods with this annotation can be called from page script.
     */
    @JavascriptInterface
    public void onTextSelected(String text) {
        if (listener != null) {
            listener.onTextSelected(text);
        }
    }

    public interface OnTextSelectedListener {
        void onTextSelected(String text);
    }
}
