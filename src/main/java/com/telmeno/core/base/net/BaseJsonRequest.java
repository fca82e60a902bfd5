/*
 * A Volley JsonObjectRequest whose body content type is chosen by the caller, with a second
 * constructor that fixes the timeout and turns retries off.
 */
package com.telmeno.core.base.net;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

// A JSON request with its own body content type and, optionally, its own timeout.
public class BaseJsonRequest extends JsonObjectRequest {
    /**
     * Returned unchanged by getBodyContentType, which Volley sends as the Content-Type header of
     * the body.
     */
    private final String postBodyContentType;

    public BaseJsonRequest(int method, String url, JSONObject jsonRequest, String postBodyContentType,
            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        this.postBodyContentType = postBodyContentType;
    }

    public BaseJsonRequest(int method, String url, JSONObject jsonRequest, String postBodyContentType,
            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, int timeOut) {
        this(method, url, jsonRequest, postBodyContentType, listener, errorListener);
        // Zero retries: a request that runs longer than timeOut milliseconds fails at once instead
        // of being tried again.
        setRetryPolicy(new DefaultRetryPolicy(timeOut, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    @Override
    public String getBodyContentType() {
        return postBodyContentType;
    }
}
