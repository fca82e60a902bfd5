/*
 * Posts the JSON body with Volley's JsonObjectRequest on the application's shared queue; the
 * listener receives the parsed JSON reply, and the returned handle lets the caller cancel before
 * delivery.
 */
package com.syvetor.basis.net;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.blankj.utilcode.util.Utils;
import com.telmeno.core.base.net.VolleyHelper;

import org.json.JSONObject;

// Posts a plain JSON body to the server.
public final class PlainRequest {
    private PlainRequest() {
    }

    public static RequestHandle request(String url, JSONObject body, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, body, listener, errorListener);
        VolleyHelper.getRequestQueue(Utils.getApp()).add(request);
        return RequestHandle.of(request);
    }
}
