/*
 * A GET request built on ApiRequest whose answer arrives as a plain string. The common parameters
 * and the JSON body are left out of the Volley request it makes.
 */
package com.telmeno.core.base.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONObject;

// A plain GET of a URL (bidding win/loss notices, report links) whose reply is handed on as text.
public final class RequestChain extends ApiRequest<RequestChain, String> {

    private RequestChain(RequestBuilder2<RequestChain, String> builder) {
        super(builder);
    }

    public static RequestBuilder2<RequestChain, String> newBuilder(Context context) {
        RequestBuilder2<RequestChain, String> builder = new RequestBuilder2<RequestChain, String>(context, VolleyHelper.getRequestQueue(context)) {
            @Override
            public ApiRequest build() {
                // An empty object is supplied so that request() has a non-null params object to
                // put a JSON array into.
                if (params == null) {
                    params = new JSONObject();
                }
                return new RequestChain(this);
            }
        };
        // GET by default, though method() may still change it before build.
        return builder.method(Request.Method.GET);
    }

    @Override
    protected Request<?> createRequest(String token, JSONObject body) {
        // Uses only the method, the url and the listeners. The token and the body are dropped, so
        // only what the URL itself carries reaches the server.
        return new StringRequest(method, url, successListener, errorListener);
    }
}
