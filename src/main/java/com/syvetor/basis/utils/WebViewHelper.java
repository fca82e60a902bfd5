package com.syvetor.basis.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.webkit.WebSettings;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * What the app's web pages share: the common parameters and the login token handed to them, and the settings every
 * web view starts with.
 */
public final class WebViewHelper {
    private static final JSONObject params = new JSONObject();
    private static String token = "";
    private static Application application;

    private WebViewHelper() {
    }

    public static void init(Application app) {
        application = app;
    }

    /** Merges values into the common parameters; replace drops the old ones first. */
    public static synchronized void updateParams(JSONObject values, boolean replace) {
        if (replace) {
            Iterator<String> old = params.keys();
            while (old.hasNext()) {
                old.next();
                old.remove();
            }
        }
        Iterator<String> keys = values.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                params.put(key, values.opt(key));
            } catch (JSONException ignored) {
            }
        }
    }

    public static synchronized void syncToken(String newToken) {
        token = newToken == null ? "" : newToken;
    }

    /** On logout: the pages lose the token and the parameters. */
    public static void clear() {
        syncToken(null);
        updateParams(new JSONObject(), true);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static void applyDefaults(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }
}
