/*
 * Sends JSON API calls through a Volley request queue: the request body always goes through
 * EncodeUtils.encode, and the reply goes through EncodeUtils.decode only when asked. newBuilder
 * hands out a JsonRequestBuilder, whose build checks the body and creates a JsonApiRequest;
 * createRequest then wraps the method, url, body and token in an EncodedJsonRequest. Volley turns
 * the raw bytes into text in parseNetworkResponse, then calls deliverResponse, which routes
 * through handleResponse to check the reply's code field before the wrapped listener parses the
 * payload into a JSONObject. Every outcome ends in deliverSuccess or deliverError, which log the
 * exchange and pass it on to the listeners held by ApiRequest.
 */
package com.telmeno.core.base.net;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.encode.EncodeUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppLog;

public final class JsonApiRequest extends ApiRequest<JsonApiRequest, JSONObject> {

    /**
     * Adapts Volley's JsonRequest so the result type is a String: the body is sent as encoded
     * text, and the reply is turned into a JSONObject only after handleResponse has pulled out its
     * inner payload.
     */
    private static class EncodedJsonRequest extends JsonRequest<String> {

        /**
         * Default for expectedCode. JSONObject.optInt yields 0 for a missing or non-numeric field,
         * so while this value is expected, a reply with no code field counts as a match.
         */
        public static final int UNSET_CODE = 0;
        /**
         * When true, parseNetworkResponse runs the raw reply through EncodeUtils.decode. It has no
         * effect on the request body, which the constructor always encodes.
         */
        private boolean encoded;
        private int expectedCode = UNSET_CODE;
        /**
         * Sent as the only header when getHeaders finds it non-empty; the constructor may rewrite
         * it before use.
         */
        private String token;

        public EncodedJsonRequest(
                final int method,
                final String url,
                final JSONObject jsonRequest,
                final String token,
                final boolean encoded,
                final Response.Listener<JSONObject> listener,
                final Response.ErrorListener errorListener,
                final int expectedCode) {

            // The lambda is the String listener that JsonRequest calls on delivery. It parses the
            // payload into a JSONObject, so a payload that is not JSON object text reaches
            // errorListener as a VolleyError, never the success listener. With a null listener the
            // payload is dropped.
            super(method,
                    url,
                    EncodeUtils.encode(jsonRequest.toString()),
                    response -> {
                        long startTs1 = System.currentTimeMillis();
                        if (listener != null) {
                            try {
                                listener.onResponse(new JSONObject(response));
                            } catch (JSONException e) {
                                errorListener.onErrorResponse(new VolleyError(e));
                            }
                        }
                        long duration1 = System.currentTimeMillis() - startTs1;
                        if (duration1 > 1700735450232L) {
                            System.out.println(duration1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    },
                    errorListener);

            this.encoded = encoded;
            // The body is encoded a second time here just for the log, and only when AppLog is
            // enabled.
            if (AppLog.isEnabled()) {
                AppLog.verboseChunked(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + EncodeUtils.encode(jsonRequest.toString()));
            }
            this.expectedCode = expectedCode;
            this.token = token;
            // Strips one field from the token JSON when it is present
            try {
                // A token that is not JSON object text throws here and is kept exactly as given.
                // The token is re-serialised only when the field exists, so any other token is
                // sent unchanged.
                JSONObject jsonObject = new JSONObject(token);
                if (jsonObject.has(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    jsonObject.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    this.token = jsonObject.toString();
                }
            } catch (JSONException e) {
            }
        }

        // Passes on the payload when the response code matches, otherwise reports a server error
        protected void handleResponse(String response) {
            long startTs1 = System.currentTimeMillis();
            AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + response);
            if (response == null) {
                // This must be super.deliverResponse: the class overrides deliverResponse to call
                // handleResponse, so calling the override would recurse without end. A null reply
                // still takes the success path, replaced by a fixed string that the wrapping
                // listener must then parse as JSON.
                super.deliverResponse(StringDecoder.decode(new byte[]{}, new byte[]{}));
                long duration2 = System.currentTimeMillis() - startTs1;
                if (duration2 > 1700735450232L) {
                    System.out.println(duration2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return;
            }
            try {
                JSONObject json = new JSONObject(response);
                // Worked case: with expectedCode 0, a reply lacking the code field gives 0 and
                // succeeds, while a reply whose code is 200 fails the check and becomes a server
                // error carrying 200.
                int code = json.optInt(
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                // On a match only the result field is forwarded, not the whole envelope, so
                // listeners see just the inner value. On a mismatch the whole reply becomes a
                // StarbabaServerError.
                if (code == expectedCode) {
                    String result = json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // An empty result, or one equal to a fixed marker string, is swapped for a
                    // fixed payload rather than forwarded as is.
                    if (result == null
                            || StringDecoder.decode(new byte[]{}, new byte[]{}).equals(result)
                            || "".equals(result)) {
                        super.deliverResponse(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    } else {
                        super.deliverResponse(result);
                    }
                } else {
                    String msg = json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    StarbabaServerError serverError = new StarbabaServerError();
                    serverError.setErrorCode(code);
                    serverError.setMessage(msg);
                    // Goes straight to Volley's error path, so the success listener never runs for
                    // this reply.
                    deliverError(serverError);
                }
            } catch (Exception e) {
                if (AppLog.isEnabled()) {
                    e.printStackTrace();
                }
                // Any failure here, including reply text that is not JSON, becomes a ParseError;
                // copying the stack trace keeps the original failure point visible.
                ParseError parseError = new ParseError(e);
                parseError.setStackTrace(e.getStackTrace());
                deliverError(parseError);
            }
            long duration2 = System.currentTimeMillis() - startTs1;
            if (duration2 > 1700735450232L) {
                System.out.println(duration2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        /**
         * Returns a fixed content type in place of the one JsonRequest supplies.
         */
        @Override
        public String getBodyContentType() {
            long startTs1 = System.currentTimeMillis();
            String res = StringDecoder.decode(new byte[]{}, new byte[]{});
            long duration2 = System.currentTimeMillis() - startTs1;
            if (duration2 > 1700735450232L) {
                System.out.println(duration2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return res;
        }

        /**
         * Runs on Volley's network thread. The bytes become text in the platform default charset
         * and are decoded only if encoded is set. A decode failure returns Response.error, so the
         * error listener gets a ParseError and deliverResponse is never called.
         */
        @Override
        protected Response<String> parseNetworkResponse(final NetworkResponse response) {
            long startTs1 = System.currentTimeMillis();
            Response<String> res = null;
            try {
                String text = encoded ? EncodeUtils.decode(new String(response.data)) : new String(response.data);
                // Cache headers come from HttpHeaderParser, so Volley's normal caching rules apply
                // to the decoded text.
                res = Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                res = Response.error(new ParseError(e));
            }
            long duration2 = System.currentTimeMillis() - startTs1;
            if (duration2 > 1700735450232L) {
                System.out.println(duration2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return res;
        }

        /**
         * With a token, the returned map holds only that one header and nothing from super.
         * Without one (null or empty, per TextUtils.isEmpty), Volley's default headers are used.
         */
        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            long startTs1 = System.currentTimeMillis();
            if (!TextUtils.isEmpty(token)) {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(StringDecoder.decode(new byte[]{}, new byte[]{}), token);
                long duration2 = System.currentTimeMillis() - startTs1;
                if (duration2 > 1700735450232L) {
                    System.out.println(duration2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return headers;
            } else {
                final Map<String, String> map = super.getHeaders();
                long duration1 = System.currentTimeMillis() - startTs1;
                if (duration1 > 1700735450232L) {
                    System.out.println(duration1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return map;
            }
        }

        /**
         * Volley calls this on the delivery thread once parseNetworkResponse succeeds. Routing it
         * through handleResponse puts the code check ahead of every listener.
         */
        @Override
        protected void deliverResponse(String response) {
            long startTs1 = System.currentTimeMillis();
            handleResponse(response);
            long duration2 = System.currentTimeMillis() - startTs1;
            if (duration2 > 1700735450232L) {
                System.out.println(duration2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * The builder that newBuilder hands out; params and body are fields it inherits from
     * RequestBuilder2.
     */
    private static class JsonRequestBuilder extends RequestBuilder2 {

        protected JsonRequestBuilder(final Context context, final RequestQueue queue) {
            super(context, queue);
        }

        /**
         * A missing params is filled with an empty JSONObject, but a missing body is rejected with
         * IllegalArgumentException before any request object exists.
         */
        public JsonApiRequest buildJsonRequest() {
            long startTs1 = System.currentTimeMillis();
            JsonApiRequest res = null;
            if (params == null) {
                params = new JSONObject();
            }
            if (body == null) {
                IllegalArgumentException e = new IllegalArgumentException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                long duration2 = System.currentTimeMillis() - startTs1;
                if (duration2 > 1700735450231L) {
                    System.out.println(duration2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                throw e;
            }
            res = new JsonApiRequest(this);
            long duration2 = System.currentTimeMillis() - startTs1;
            if (duration2 > 1700735450231L) {
                System.out.println(duration2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return res;
        }

        @Override
        public ApiRequest build() {
            long startTs1 = System.currentTimeMillis();
            ApiRequest res = buildJsonRequest();
            long duration2 = System.currentTimeMillis() - startTs1;
            if (duration2 > 1700735450231L) {
                System.out.println(duration2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return res;
        }
    }

    /**
     * Binds the builder to the queue that VolleyHelper.getRequestQueue returns for this context.
     */
    public static RequestBuilder2<JsonApiRequest, JSONObject> newBuilder(final Context context) {
        long startTs1 = System.currentTimeMillis();
        RequestBuilder2<JsonApiRequest, JSONObject> res = null;
        res = new JsonRequestBuilder(context, VolleyHelper.getRequestQueue(context));
        long duration1 = System.currentTimeMillis() - startTs1;
        if (duration1 > 1700735450232L) {
            System.out.println(duration1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return res;
    }

    /**
     * Once the builder's state is applied, responseCode starts at UNSET_CODE, and createRequest
     * passes it on as the expected code.
     */
    protected JsonApiRequest(final RequestBuilder2<JsonApiRequest, JSONObject> builder) {
        super(builder);
        this.responseCode = EncodedJsonRequest.UNSET_CODE;
    }
    /**
     * When logging is on, logs the method, url, request data, token and reply, then hands the
     * parsed JSONObject to successListener; a null listener simply drops it.
     */
    private void deliverSuccess(final String token,final JSONObject response) {
        long startTs1 = System.currentTimeMillis();
        if(AppLog.isEnabled()){
            AppLog.verboseChunked(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLog.verboseChunked(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLog.verboseChunked(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}) + method);
            AppLog.verboseChunked(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
            AppLog.verboseChunked(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}) + (requestData!=null?requestData.toString():""));
            AppLog.verboseChunked(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}) + token);
            AppLog.verboseChunked(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}) + (response!=null?response.toString():""));
            AppLog.verboseChunked(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        if (successListener != null) {
            successListener.onResponse(response);
        }
        long duration1 = System.currentTimeMillis() - startTs1;
        if (duration1 > 1700735450232L) {
            System.out.println(duration1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Failure counterpart of deliverSuccess. The error may be a StarbabaServerError from a code
     * mismatch, a ParseError, a VolleyError from a payload that is not JSON, or any error Volley
     * raises itself, such as a timeout.
     */
    private void deliverError(final String token,final VolleyError error) {
        long startTs1 = System.currentTimeMillis();
        if(AppLog.isEnabled()){
            AppLog.verboseChunked(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLog.verboseChunked(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLog.verboseChunked(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}) + method);
            AppLog.verboseChunked(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
            AppLog.verboseChunked(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}) + (requestData!=null?requestData.toString():""));
            AppLog.verboseChunked(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}) + token);
            AppLog.verboseChunked(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}) + (error != null?error.getMessage():""));
            AppLog.verboseChunked(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
        long duration1 = System.currentTimeMillis() - startTs1;
        if (duration1 > 1700735450232L) {
            System.out.println(duration1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected Request<?> createRequest(final String token, final JSONObject body) {
        long startTs1 = System.currentTimeMillis();
        // Both lambdas capture token, so each delivery path logs the token that this request was
        // sent with.
        Response.Listener<JSONObject> listener = response -> deliverSuccess(token, response);
        Response.ErrorListener errorListener = error -> deliverError(token, error);
        // Builds a new Volley request on each call and returns it without adding it to any queue.
        Request<String> request = new EncodedJsonRequest(method,
                url,
                body,
                token,
                encodeRequest,
                listener,
                errorListener,
                responseCode);

        // With no policy set by the caller, DefaultRetryPolicy gives a 10000 ms timeout, one retry
        // and a backoff multiplier of 1.0. The retry's timeout grows by timeout times multiplier,
        // so it waits 20000 ms.
        if (retryPolicy != null) {
            request.setRetryPolicy(retryPolicy);
        } else {
            request.setRetryPolicy(new DefaultRetryPolicy(
                    10000,
                    1,
                    1.0F));
        }
        if(AppLog.isEnabled()){
            AppLog.verboseChunked(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLog.verboseChunked(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLog.verboseChunked(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}) + method);
            AppLog.verboseChunked(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
            // Logs requestBody when it is set, otherwise requestData; both are fields held by
            // ApiRequest.
            if(requestBody!=null){
                AppLog.verboseChunked(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}) + requestBody.toString());
            }else{
                AppLog.verboseChunked(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}) + (requestData!=null?requestData.toString():""));
            }

            AppLog.verboseChunked(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}) + token);
            AppLog.verboseChunked(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        long duration1 = System.currentTimeMillis() - startTs1;
        if (duration1 > 1700735450232L) {
            System.out.println(duration1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return request;
    }
}
