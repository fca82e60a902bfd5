package com.syvetor.basis.componentprovider.web;

import wendu.dsbridge.DWebView;

/** The app's JS interface, attached to a web view when it is created. */
public interface WebInterface {
    void onCreate(DWebView webView, InjectJSContainer container);

    void onDestroy(DWebView webView);
}
