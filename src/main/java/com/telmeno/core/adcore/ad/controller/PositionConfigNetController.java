/*
 * Posts JSON bodies to the ad-position config server through NetworkController's request builder.
 * All four requests share post, which sends each one as a POST to the same getUrl address.
 * requestConfig sends the position and product ids and passes the answer to fastjson to build a
 * PositionConfigBean before the listener sees it. The other three send an empty body and hand the
 * raw JSONObject straight to their listener.
 */
package com.telmeno.core.adcore.ad.controller;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.base.net.NetworkController;

import org.json.JSONException;
import org.json.JSONObject;

/** The server's ad-position config API: a position's config, the product-id map, the high-price and preload configs. */
public class PositionConfigNetController extends NetworkController {

    public PositionConfigNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /** Posts the position and product ids; the answer's data is the position's config. */
    public void requestConfig(PositionRequest request, Response.Listener<PositionConfigBean> listener,
                              Response.ErrorListener errorListener) {
        JSONObject body = new JSONObject();
        try {
            body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), request.getPositionId());
            body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), request.getProductId());
        } catch (JSONException e) {
            // A failed put becomes an unchecked exception, so a body missing either id is never
            // sent.
            throw new IllegalStateException(e);
        }
        // The org.json answer is turned back into text so that fastjson can bind it to the bean.
        post(body, response -> listener.onResponse(JSON.parseObject(response.toString(), PositionConfigBean.class)),
                errorListener);
    }

    public void requestAdProdIds(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post(new JSONObject(), listener, errorListener);
    }

    public void requestHighEcpm(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post(new JSONObject(), listener, errorListener);
    }

    public void requestPreLoad(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post(new JSONObject(), listener, errorListener);
    }

    /**
     * Method code 1 is Volley's Request.Method.POST.
     */
    private void post(JSONObject body, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        requestBuilder().url(getUrl(StringDecoder.decode(new byte[]{}, new byte[]{}))).json(body).method(1)
                .success(listener).fail(errorListener).build().request();
    }
}
