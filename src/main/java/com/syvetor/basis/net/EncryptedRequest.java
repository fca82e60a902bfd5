/*
 * Builds a ServerJsonRequest for the body, turns on its secure scheme, adds it to the
 * application's shared Volley queue and returns a handle that can cancel it.
 */
package com.syvetor.basis.net;

import com.android.volley.Response;
import com.blankj.utilcode.util.Utils;
import com.telmeno.core.base.net.VolleyHelper;

import org.json.JSONObject;

// Sends a body to the server encoded, through ServerJsonRequest.
public final class EncryptedRequest {
    private EncryptedRequest() {
    }

    public static RequestHandle request(String url, JSONObject body, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        ServerJsonRequest request = new ServerJsonRequest(url, body, listener, errorListener);
        // Set before the request is queued, so the setting is already in place when a queue thread
        // picks it up.
        request.setUseSecureScheme(true);
        VolleyHelper.getRequestQueue(Utils.getApp()).add(request);
        return RequestHandle.of(request);
    }
}
