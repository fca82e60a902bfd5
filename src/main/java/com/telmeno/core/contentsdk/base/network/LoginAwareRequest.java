/*
 * Wraps an OkHttpJsonRequest worker and registers itself as the worker's success and error
 * listener, so every outcome comes back through onResponse and onErrorResponse here. Body and
 * parameter lookups are handed to the worker. Callers set the parser and listeners through the
 * chaining setters, then start the request with sendRequest, or with sendAfterLoginCheck, which
 * may log in first. Parsed results and errors reach the listeners as runnables posted through
 * ThreadHelper.
 */
package com.telmeno.core.contentsdk.base.network;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.net.BaseNetRequest;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ServiceLocator;
import com.telmeno.core.contentsdk.base.ContentLogger;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ThreadHelper;

public final class LoginAwareRequest<T> extends BaseNetRequest implements Response.Listener<JSONObject>, Response.ErrorListener {

    private Response.Listener<T> successListener;
    private Response.ErrorListener errorListener;
    private final Response.Listener<JSONObject> jsonListener;
    private ResponseParser<T, JSONObject> parser;
    private final Response.ErrorListener defaultErrorListener;
    private final OkHttpJsonRequest worker;
    /**
     * Holds the body text from the most recent getRequestBody call.
     */
    private String cachedResult;

    protected LoginAwareRequest(RequestBuilder2 builder) {
        super(builder.context);
        worker = new OkHttpJsonRequest(builder);
        this.jsonListener = builder.listener;
        this.defaultErrorListener = builder.mainThreadErrorListener;
        // Routing both worker callbacks to this object keeps parsing and thread posting in one
        // place for every request.
        worker.setListener(this);
        worker.setErrorListener(this);
    }

    /**
     * Without a parser, deliverResponse still feeds jsonListener but never calls successListener.
     */
    LoginAwareRequest<T> setParser(ResponseParser<T, JSONObject> parser) {
        this.parser = parser;
        return this;
    }

    public LoginAwareRequest<T> setSuccessListener(Response.Listener<T> listener) {
        this.successListener = listener;
        return this;
    }

    public LoginAwareRequest<?> setErrorListener(Response.ErrorListener listener) {
        this.errorListener = listener;
        return this;
    }

    @Override
    protected String getRequestBody(boolean isJsonOutSideStream) throws JSONException {
        cachedResult = worker.getBodyText(isJsonOutSideStream);
        return cachedResult;
    }

    @Override
    protected JSONObject getRequestParams() {
        return worker.getParams();
    }

    public final void sendRequest() {
        worker.execute();
    }

    /**
     * Logs in through the ad head first when no user id is known, then sends the request.
     */
    public final void sendAfterLoginCheck() {
        IUserService userService;
        try {
            // If the service lookup throws, the request is not sent and no error listener is told.
            userService = ServiceLocator.getService(IUserService.class);
        } catch (Exception e) {
            ContentLogger.logVerbose(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            return;
        }
        WxUserLoginResult wxUserInfo = userService.getWxUserInfo();
        // A null user info and an empty user id both count as no known user, so either one starts
        // the login.
        if (TextUtils.isEmpty(wxUserInfo == null ? null : wxUserInfo.getUserId())) {
            userService.loginByAdHead(new Response.Listener<WxUserLoginResult>() {
                @Override
                public void onResponse(WxUserLoginResult response) {
                    sendRequest();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A login failure takes the same path as a network failure, so it reaches both
                    // error listeners.
                    LoginAwareRequest.this.onErrorResponse(error);
                }
            });
        } else {
            sendRequest();
        }
    }

    public final void prepareRequest() {
        // This only cancels the worker; nothing is built or sent here.
        worker.cancel();
    }

    public void deliverResponse(final JSONObject response) {
        if(jsonListener != null) {
            ThreadHelper.post(new Runnable() {
                @Override
                public void run() {
                    jsonListener.onResponse(response);
                }
            });
        }
        // Reading the field into a local once means a later setParser call cannot swap the parser
        // between the null check and its use.
        ResponseParser<T, JSONObject> parser = this.parser;
        if (parser != null) {
            // Parsing runs on whichever thread delivered the response; only the listener call is
            // posted.
            final T o = parser.onResponse(response);
            if (successListener != null) {
                ThreadHelper.post(new Runnable() {
                    @Override
                    public void run() {
                        successListener.onResponse(o);
                    }
                });
            }
        }
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        // The error is normalized once, so both listeners get the same object; the builder's
        // listener runs before the one set through setErrorListener, inside one posted runnable.
        final VolleyError normalizedError = NetworkErrors.normalizeError(error);
        ThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                if (defaultErrorListener != null) {
                    defaultErrorListener.onErrorResponse(normalizedError);
                }
                if (errorListener != null) {
                    errorListener.onErrorResponse(normalizedError);
                }
            }
        });

    }

    @Override
    public void onResponse(JSONObject response) {
        // Worker success lands here and goes through the same delivery path as any direct
        // deliverResponse call.
        deliverResponse(response);
    }

}
