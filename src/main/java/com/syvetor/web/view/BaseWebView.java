/*
 * A DWebView with JavaScript and DOM storage turned on from construction that holds one JS
 * interface from attachInterface until destroy. The interface is registered with the bridge and
 * then given this view and its container; on destroy it is told before the web view itself is torn
 * down.
 */
package com.syvetor.web.view;

import android.content.Context;
import android.util.AttributeSet;

import com.syvetor.basis.componentprovider.web.InjectJSContainer;
import com.syvetor.basis.componentprovider.web.WebInterface;

import wendu.dsbridge.DWebView;

/** The app's web view: JavaScript on, and the app's JS interface attached (callable from the page) for its lifetime. */
public class BaseWebView extends DWebView {
    private WebInterface webInterface;

    public BaseWebView(Context context) {
        this(context, null);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }

    public void attachInterface(WebInterface webInterface, InjectJSContainer container) {
        this.webInterface = webInterface;
        if (webInterface != null) {
            addJavascriptObject(webInterface, null);
            webInterface.onCreate(this, container);
        }
    }

    @Override
    public void destroy() {
        if (webInterface != null) {
            // Called before super.destroy, while the view still works; clearing the field keeps a
            // second destroy from calling it again.
            webInterface.onDestroy(this);
            webInterface = null;
        }
        super.destroy();
    }
}
