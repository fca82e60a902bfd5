package com.telmeno.core.base.wx;

import android.content.Context;

import com.android.volley.Response;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.net.NetworkController;
import com.telmeno.core.base.net.AppIdHelper;

import org.json.JSONObject;

public class WxBindRequest extends NetworkController{

    private static final String bindPath = StringDecoder.decode(new byte[] {}, new byte[]{});


    protected WxBindRequest(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        long startTime = System.currentTimeMillis();
        String funName = StringDecoder.decode(new byte[] {}, new byte[]{});
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1700735450260L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[]{}));
        }
        return funName;
    }

    @Override
    protected String getUrl(String funName, String relativeUrl) {
        long startTime = System.currentTimeMillis();
        String url = AppIdHelper.buildUrl(AppIdHelper.getHost(), funName, relativeUrl);
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1700735450260L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[]{}));
        }
        return url;
    }

    public void submitCredentials(String wechatId, String accessToken, String refreshToken, String nickame, Response.Listener<JSONObject> callback, Response.ErrorListener errorListener) {
        long startTime = System.currentTimeMillis();
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decode(new byte[] {}, new byte[]{}), wechatId);
            params.put(StringDecoder.decode(new byte[] {}, new byte[]{}), accessToken);
            params.put(StringDecoder.decode(new byte[] {}, new byte[]{}), refreshToken);
            params.put(StringDecoder.decode(new byte[] {}, new byte[]{}), nickame);
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.requestBuilder().url(this.getUrl(bindPath)).json(params).success(callback).fail(errorListener).method(1).build().request();
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1700735450260L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[]{}));
        }
    }
}
