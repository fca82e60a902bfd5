/*
 * A DWebView that can turn long-press text selection off and on, register a JS interface under its
 * class's simple name, and clear the page's selection by running a script.
 */
package com.syvetor.drama.review.view;

import android.content.Context;
import android.util.AttributeSet;

import wendu.dsbridge.DWebView;

/**
 * 可摘录文字的网页：阅读模式下长按不选中文字，摘录模式下可以选中
 */
public class NoteWebView extends DWebView {

    public NoteWebView(Context context) {
        super(context);
    }

    public NoteWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectMode(boolean selectMode) {
        // A long-click listener that returns true consumes the long press, so no selection starts;
        // null removes it and lets the web view select.
        setOnLongClickListener(selectMode ? null : v -> true);
    }

    /**
     * 以对象的类名作为命名空间注册 JS 接口
     */
    public void addJavascriptInterface(Object object) {
        // Two objects of the same class get the same name.
        addJavascriptInterface(object, object.getClass().getSimpleName());
    }

    /**
     * 清除网页中选中的文字
     */
    public void clearSelection() {
        // The null callback means the script's result is ignored.
        evaluateJavascript("window.getSelection().removeAllRanges();", null);
    }
}
