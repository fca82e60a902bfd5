/*
 * Fluent builder around a NetRequest.NetClient that is created as soon as the builder is. Almost
 * every setter forwards its value straight to that client and returns this for chaining. The
 * success listener, the error listener and the parameters are also kept in package-visible fields.
 * asTyped passes the whole builder on to LoginAwareRequest.
 */
package com.telmeno.core.contentsdk.base.network;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.Request;
import com.telmeno.core.base.net.NetRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 网络请求构建器
 */
public final class RequestBuilder2 {
    final NetRequest.NetClient client;
    final Context context;
    Map<String, String> params;
    Response.Listener<JSONObject> listener;
    Response.ErrorListener mainThreadErrorListener;

    /**
     * Private, so instances come only from create; the client exists before any setter can forward
     * to it.
     */
    private RequestBuilder2(Context context) {
        this.context = context;
        client = NetRequest.newClient(context);
    }

    public RequestBuilder2 url(String url) {
        client.setUrl(url);
        return this;
    }

    static RequestBuilder2 create(Context context) {
        return new RequestBuilder2(context);
    }

    public RequestBuilder2 addRequest(Request<?> request) {
        client.addRequest(request);
        return this;
    }

    public RequestBuilder2 setMaxRetries(int retries) {
        client.setMaxRetries(retries);
        return this;
    }

    /**
     * The map is created on the first call, so params stays null until a parameter is added. A
     * repeated key overwrites the earlier value. These values are kept only in this map and are
     * not forwarded to the client here.
     */
    public RequestBuilder2 addParam(String key, String value) {
        if (null == params) {
            params = new HashMap<>();
        }
        params.put(key, value);
        return this;
    }

    /**
     * The listener is stored both in the field and on the client.
     */
    public RequestBuilder2 setSuccessListener(Response.Listener<JSONObject> listener) {
        this.listener = listener;
        client.setSuccessListener(listener);
        return this;
    }

    public RequestBuilder2 setJsonArrayBody(JSONArray array) {
        client.setJsonArrayBody(array);
        return this;
    }

    /**
     * The type T is chosen by the caller, and the new request receives this builder itself.
     */
    public <T> LoginAwareRequest<T> asTyped() {
        return new LoginAwareRequest<T>(this);
    }

    public RequestBuilder2 setJsonBody(JSONObject object) {
        client.setJsonBody(object);
        return this;
    }

    public RequestBuilder2 setTag(String tag) {
        client.setTag(tag);
        return this;
    }

    public RequestBuilder2 setErrorListener(Response.ErrorListener listener) {
        this.mainThreadErrorListener = listener;
        client.setErrorListener(listener);
        return this;
    }

    public RequestBuilder2 setTimeout(int timeout) {
        this.client.setTimeout(timeout);
        return this;
    }
}
