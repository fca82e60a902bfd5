package com.telmeno.core.base.net;

import android.content.Context;

import com.syvetor.basis.net.ApiSigner;

import org.json.JSONException;
import org.json.JSONObject;

// The core's side of the server address and the app's identity; the host is the one that ApiSigner resolves.
public final class AppIdHelper {
    private AppIdHelper() {
    }

    public static String getHost() {
        return ApiSigner.resolveHost(ApiSigner.isAlternateEnvironment());
    }

    public static String buildUrl(String host, String funName, String path) {
        return ApiSigner.buildUrl(host, funName, path, ApiSigner.isAlternateEnvironment());
    }

    public static String getAndroidId(Context context) {
        return ApiSigner.getDeviceId(context);
    }

    // Adds the common parameters that the JSON lacks.
    public static JSONObject addAppId(JSONObject json) {
        JSONObject common = ApiSigner.buildCommonParams(com.blankj.utilcode.util.Utils.getApp());
        try {
            for (java.util.Iterator<String> keys = common.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (!json.has(key)) {
                    json.put(key, common.get(key));
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
