package com.telmeno.core.coin.controller;

import android.content.Context;

import com.android.volley.Response;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.net.NetworkController;
import com.telmeno.core.base.net.AppIdHelper;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CoinTaskRequest extends NetworkController {

    private final static String submitPath = StringDecoder.decode(new byte[] {}, new byte[]{});
    private final static String infoPath = StringDecoder.decode(new byte[] {}, new byte[]{});
    private final static String statusPath = StringDecoder.decode(new byte[] {}, new byte[]{});
    private final static String batchPath = StringDecoder.decode(new byte[] {}, new byte[]{});

    protected CoinTaskRequest(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        long startTime = System.currentTimeMillis();
        String funName = StringDecoder.decode(new byte[] {}, new byte[]{});
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1700735449783L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[]{}));
        }
        return funName;
    }

    @Override
    protected String getNewUrl(String relativeUrl) {
        long startTime = System.currentTimeMillis();
        String url = AppIdHelper.buildUrl(AppIdHelper.getHost(), this.getFunName(), relativeUrl);
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1700735449783L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[]{}));
        }
        return url;
    }

    public void fetchInfo(Response.Listener<JSONObject> callback, Response.ErrorListener errorListener) {
        long startTime = System.currentTimeMillis();
        this.requestBuilder().url(this.getNewUrl(infoPath)).json(null)
                .success(callback).fail(errorListener)
                .method(1).build().request();
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1700735449783L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[]{}));
        }
    }

    public void postEntries(Map<String, String> entries, Response.Listener<JSONObject> callback, Response.ErrorListener errorListener) {
        long startTime = System.currentTimeMillis();
        JSONArray array = new JSONArray();
        for (Map.Entry<String, String> item : entries.entrySet()) {
            JSONObject object = new JSONObject();
            try {
                object.put(StringDecoder.decode(new byte[] {}, new byte[]{}), item.getKey());
                object.put(StringDecoder.decode(new byte[] {}, new byte[]{}), item.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            array.put(object);
        }
        this.requestBuilder().url(this.getNewUrl(batchPath))
                .jsonArray(array).success(callback).fail(errorListener)
                .method(1).build().request();
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1700735449783L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[]{}));
        }
    }

    public void fetchStatus(Response.Listener<JSONObject> callback, Response.ErrorListener errorListener) {
        long startTime = System.currentTimeMillis();
        this.requestBuilder().url(this.getNewUrl(statusPath)).json(null)
                .success(callback).fail(errorListener)
                .method(1).build().request();
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1700735449783L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[]{}));
        }
    }

    public void submitParams(String userId, String prevCoins, String postCoins, String exchangeRate, Response.Listener<JSONObject> callback, Response.ErrorListener errorListener) {
        long startTime = System.currentTimeMillis();
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decode(new byte[] {}, new byte[]{}), userId);
            params.put(StringDecoder.decode(new byte[] {}, new byte[]{}), prevCoins);
            params.put(StringDecoder.decode(new byte[] {}, new byte[]{}), postCoins);
            params.put(StringDecoder.decode(new byte[] {}, new byte[]{}), exchangeRate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.requestBuilder().url(this.getNewUrl(submitPath)).json(params)
                .success(callback).fail(errorListener)
                .method(1).build().request();
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1700735449783L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[]{}));
        }
    }
}
