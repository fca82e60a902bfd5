package com.telmeno.core.base.net;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/** A JSON request of the content SDK, made from its NetClient: the url, the body and the listeners of the answer. */
public abstract class BaseNetRequest {
    protected final NetRequest.NetClient client;
    protected final String url;
    /** The server's code of a successful answer. */
    protected final int successCode = 0;
    protected Response.Listener<JSONObject> listener;
    protected Response.ErrorListener errorListener;

    protected BaseNetRequest(Context context) {
        this(NetRequest.newClient(context));
    }

    protected BaseNetRequest(NetRequest.NetClient client) {
        this.client = client;
        this.url = client.url;
        this.listener = client.successListener;
        this.errorListener = client.errorListener;
    }

    /** The JSON body: the client's object, or an empty one. */
    protected JSONObject getRequestParams() {
        return client.jsonBody != null ? client.jsonBody : new JSONObject();
    }

    protected String getRequestBody(boolean pretty) throws JSONException {
        JSONObject params = getRequestParams();
        return pretty ? params.toString(2) : params.toString();
    }

    public JSONObject getParams() {
        return getRequestParams();
    }

    public String getBodyText(boolean pretty) throws JSONException {
        return getRequestBody(pretty);
    }
}
