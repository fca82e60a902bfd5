/*
 * Sends one JSON body holding the token through NetworkController's request builder; a successful
 * answer is parsed by ActivationJsonParser and stored in DeviceActivateManager, then passed on.
 * The function name, the body key and the URL path are all decoded by StringDecoder.
 */
package com.telmeno.core.deviceActivate.controller;

import android.content.Context;

import com.android.volley.Response;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.net.NetworkController;
import com.telmeno.core.common.ActivationJsonParser;
import com.telmeno.core.deviceActivate.DeviceActivateManager;

import org.json.JSONException;
import org.json.JSONObject;

/** Sends the device's fingerprint token for the server's device check; its answer is the device's activation. */
public class BlackPkgNetController extends NetworkController {

    public BlackPkgNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Either listener may be null, as DeviceActivator's foreground retry passes both as null; the
     * activation is stored first, so the listener already sees the new state.
     */
    public void requestWithToken(String token, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        JSONObject body = new JSONObject();
        try {
            body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), token);
        } catch (JSONException e) {
            // A JSON failure here becomes an unchecked exception, so the request is never sent.
            throw new IllegalStateException(e);
        }
        requestBuilder().url(getUrl(StringDecoder.decode(new byte[]{}, new byte[]{}))).json(body).method(1)
                .success(response -> {
                    DeviceActivateManager.getInstance().setActivateInfo(ActivationJsonParser.parseActivateResponse(response));
                    if (listener != null) listener.onResponse(response);
                })
                .fail(error -> {
                    if (errorListener != null) errorListener.onErrorResponse(error);
                })
                .build().request();
    }
}
