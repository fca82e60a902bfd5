/*
 * Base for the core's server clients. A subclass names its function, and each URL is built from
 * the ApiSigner host, that name and a path through AppIdHelper. requestBuilder hands out a new
 * JSON request builder for this context.
 */
package com.telmeno.core.base.net;

import android.content.Context;

import org.json.JSONObject;

// Base of the core's server clients: URLs are host/funName/path, requests go through JsonApiRequest.
public abstract class NetworkController {
    protected final Context mContext;

    protected NetworkController(Context context) {
        // Keeps the application context, so a controller that lives long does not keep an activity
        // alive.
        this.mContext = context.getApplicationContext();
    }

    protected abstract String getFunName();

    protected String getHost() {
        return AppIdHelper.getHost();
    }

    protected String getUrl(String path) {
        return getUrl(getFunName(), path);
    }

    protected String getUrl(String funName, String path) {
        return AppIdHelper.buildUrl(getHost(), funName, path);
    }

    protected String getNewUrl(String path) {
        // Gives the same URL as getUrl(path).
        return getUrl(path);
    }

    protected String getHostCommerceNew(String path) {
        // Gives the same URL as getUrl(path).
        return getUrl(path);
    }

    protected ApiRequest.RequestBuilder2<JsonApiRequest, JSONObject> requestBuilder() {
        return JsonApiRequest.newBuilder(mContext);
    }

    public void destroy() {
    }
}
