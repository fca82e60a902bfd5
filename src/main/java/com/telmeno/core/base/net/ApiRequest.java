/*
 * Base of the core's Volley calls. A builder gathers the URL, the method, the JSON parameters, an
 * optional JSON array, the retry policy and the listeners, and the built request takes them over.
 * The builder also captures the common parameters from ApiSigner when it is created. request()
 * folds the array into the parameter object under "list". It then adds the subclass's Volley
 * request to the builder's queue, handing it the common parameters as a string and the merged
 * JSON.
 */
package com.telmeno.core.base.net;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.syvetor.basis.net.ApiSigner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request of the core's server API, built by a {@link RequestBuilder2}: the common parameters go in a header
 * (the token), the caller's JSON goes in the body; the subclass makes the Volley request.
 */
public abstract class ApiRequest<SELF extends ApiRequest<SELF, T>, T> {
    /**
     * The key under which request() puts the builder's JSON array into the parameter object.
     */
    static final String ARRAY_KEY = "list";

    protected final RequestQueue queue;
    protected final String url;
    protected final int method;
    /**
     * The common parameters that the builder made from ApiSigner; request() passes their text as
     * the token argument.
     */
    protected final JSONObject body;
    protected final JSONObject requestData;
    protected final JSONArray requestBody;
    protected final boolean encodeRequest;
    protected final RetryPolicy retryPolicy;
    protected final Response.Listener<T> successListener;
    protected final Response.ErrorListener errorListener;
    protected int responseCode;
    protected int requestType;

    /**
     * Takes over the builder's references, not copies, so changing the builder's JSON objects
     * after build also changes this request.
     */
    protected ApiRequest(RequestBuilder2<SELF, T> builder) {
        this.queue = builder.queue;
        this.url = builder.url;
        this.method = builder.method;
        this.body = builder.body;
        this.requestData = builder.params;
        this.requestBody = builder.array;
        this.encodeRequest = builder.encodeRequest;
        this.retryPolicy = builder.retryPolicy;
        this.successListener = builder.successListener;
        this.errorListener = builder.errorListener;
    }

    /**
     * Subclasses turn the token string (the common parameters as text) and the merged parameter
     * JSON into the Volley request to queue.
     */
    protected abstract Request<?> createRequest(String token, JSONObject body);

    public void request() {
        JSONObject data = requestData;
        if (requestBody != null) {
            // Writes into the caller's own params object, which gains a "list" key. Params must be
            // non-null whenever an array is set, or this throws NullPointerException.
            try {
                data.put(ARRAY_KEY, requestBody);
            } catch (JSONException e) {
                // JSONException is checked, so it is rethrown unchecked and request() declares no
                // exception.
                throw new IllegalStateException(e);
            }
        }
        // The common parameters go as text in the first argument and the merged parameters in the
        // second; the queue is the one given to the builder.
        queue.add(createRequest(body.toString(), data));
    }

    /**
     * Collects the settings through chained calls; each subclass supplies build(), which makes the
     * concrete request.
     */
    public abstract static class RequestBuilder2<SELF extends ApiRequest<SELF, T>, T> {
        protected final Context context;
        protected final RequestQueue queue;
        protected String url;
        /**
         * POST unless method() changes it.
         */
        protected int method = Request.Method.POST;
        protected JSONObject body;
        protected JSONObject params;
        protected JSONArray array;
        protected boolean encodeRequest;
        protected RetryPolicy retryPolicy;
        protected Response.Listener<T> successListener;
        protected Response.ErrorListener errorListener;

        protected RequestBuilder2(Context context, RequestQueue queue) {
            this.context = context;
            this.queue = queue;
            // The common parameters are fixed here, from this context, and they do not change when
            // other builder settings change.
            this.body = ApiSigner.buildCommonParams(context);
        }

        public RequestBuilder2<SELF, T> url(String url) {
            this.url = url;
            return this;
        }

        public RequestBuilder2<SELF, T> method(int method) {
            this.method = method;
            return this;
        }

        public RequestBuilder2<SELF, T> json(JSONObject params) {
            this.params = params;
            return this;
        }

        public RequestBuilder2<SELF, T> jsonArray(JSONArray array) {
            this.array = array;
            return this;
        }

        /** Tries the request again up to {@code maxRetries} times before it fails (Volley's timeout and back-off). */
        public RequestBuilder2<SELF, T> retry(int maxRetries) {
            // Keeps Volley's default timeout and back-off multiplier, and Volley lengthens the
            // timeout by that multiplier on each retry. For example, retry(2) allows at most three
            // attempts in all.
            this.retryPolicy = new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, maxRetries,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            return this;
        }

        public RequestBuilder2<SELF, T> success(Response.Listener<T> listener) {
            this.successListener = listener;
            return this;
        }

        public RequestBuilder2<SELF, T> fail(Response.ErrorListener listener) {
            this.errorListener = listener;
            return this;
        }

        public abstract ApiRequest build();

        /**
         * retry() and retryPolicy() write the same field, so whichever is called last wins.
         */
        public RequestBuilder2<SELF, T> retryPolicy(RetryPolicy retryPolicy) {
            this.retryPolicy = retryPolicy;
            return this;
        }
    }
}
