/*
 * Volley JSON request that keeps the parent's request building but changes two outgoing parts: the
 * body bytes pass through FileUtils2.processBytes, and the headers gain one fixed extra entry.
 * Both constructors only forward to BaseJsonRequest, the second also passing a timeout.
 */
package com.telmeno.core.base.net;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.utils.FileUtils2;

import java.util.Map;

import org.json.JSONObject;

public class SignedJsonRequest extends BaseJsonRequest {

    public SignedJsonRequest(int method, String url, JSONObject jsonRequest, String postBodyContentType, Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, postBodyContentType, listener, errorListener);
    }

    public SignedJsonRequest(int method, String url, JSONObject jsonRequest, String postBodyContentType,
            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, int timeOut) {
        super(method, url, jsonRequest, postBodyContentType, listener, errorListener, timeOut);
    }

    // The body from the parent request is transformed before it is sent.
    @Override
    public byte[] getBody() {
        return FileUtils2.processBytes(super.getBody());
    }

    // Adds one extra entry to the map built by the parent request.
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // The entry is added to a copy, so the map returned by the parent request is never
        // modified.
        Map<String, String> map = new java.util.HashMap<>(super.getHeaders());
        // Key and value both come from StringDecoder.decode; if the parent map already holds that
        // key, put overwrites its value.
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        return map;
    }
}
