/*
 * Sends requests to one commerce endpoint through the request builder inherited from
 * NetworkController, using a URL that getHostCommerceNew builds from a decoded path. The two
 * request methods are identical apart from the method code passed to the builder: 1 for
 * requestCommerce and 0 for requestCommerceFallback. Each hands the JSON reply or the error
 * straight to the listeners supplied by its caller. LogoutController can reach the protected
 * constructor and methods because it is in the same package.
 */
package com.telmeno.core.adcore.ad.controller;

import android.content.Context;

import com.android.volley.Response;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.net.NetworkController;

import org.json.JSONObject;

/**
 * CommerceRequester 类继承自 NetworkController 类。该类用于请求电子商务相关的数据。
 */
public class CommerceRequester extends NetworkController {

    private final String commerceKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * 初始化 CommerceRequester 对象。
     *
     * @param context 上下文对象
     */
    protected CommerceRequester(Context context) {
        // Passes the context unchanged to NetworkController; LogoutController supplies an
        // application context here.
        super(context);
    }

    /**
     * 获取接口的功能名。
     *
     * @return 接口的功能名
     */
    @Override
    protected String getFunName() {
        long start = System.currentTimeMillis();
        String funName = StringDecoder.decode(new byte[]{}, new byte[]{});
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449535L) {
            System.out.println(elapsed
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return funName;
    }

    /**
     * 请求电子商务数据。
     *
     * @param callback 响应回调
     * @param stateErrorListener 错误状态监听器
     */
    protected void requestCommerce(Response.Listener<JSONObject> callback, Response.ErrorListener stateErrorListener) {
        long start = System.currentTimeMillis();
        // The URL is rebuilt on every request, so any host change made inside getHostCommerceNew
        // takes effect on the next call.
        String url = this.getHostCommerceNew(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        // The chain sets the URL, the listeners and method code 1, then builds the request and
        // sends it; the caller gets results only through the listeners.
        this.requestBuilder().url(url).success(callback).fail(stateErrorListener).method(1).build().request();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449535L) {
            System.out.println(elapsed
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 以请求方式 0 请求电子商务数据。
     *
     * @param callback 响应回调
     * @param stateErrorListener 错误状态监听器
     */
    protected void requestCommerceFallback(Response.Listener<JSONObject> callback, Response.ErrorListener stateErrorListener) {
        long start = System.currentTimeMillis();
        String url = this.getHostCommerceNew(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        // Same chain as requestCommerce except for method code 0; checkLogoutStatus uses this
        // variant.
        this.requestBuilder().url(url).success(callback).fail(stateErrorListener).method(0).build().request();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449535L) {
            System.out.println(elapsed
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
