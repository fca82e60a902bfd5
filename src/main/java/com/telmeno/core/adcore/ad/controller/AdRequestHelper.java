package com.telmeno.core.adcore.ad.controller;

import android.content.Context;

import com.android.volley.Response;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.net.NetworkController;

import org.json.JSONException;
import org.json.JSONObject;

/** The server's ad config API: the config of an ad group, and the ad events it is told of. */
public class AdRequestHelper extends NetworkController {

    public AdRequestHelper(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public void requestAdConfig(JSONObject body, Response.Listener<JSONObject> listener,
                                Response.ErrorListener errorListener) {
        requestBuilder().url(getUrl(StringDecoder.decode(new byte[]{}, new byte[]{}))).json(body).method(1)
                .success(listener).fail(errorListener).build().request();
    }

    /** Posts one ad event (its type and data); the answer is not used. */
    public void reportEvent(String eventType, JSONObject eventData) {
        JSONObject body = new JSONObject();
        try {
            body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), eventType);
            body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), eventData);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        requestBuilder().url(getUrl(StringDecoder.decode(new byte[]{}, new byte[]{}))).json(body).method(1)
                .build().request();
    }
}
