/*
 * Sends the inherited params as a JSON POST through the shared client and reports the outcome
 * through Volley-style listeners. execute builds the Request from buildBody and buildHeaders and
 * enqueues it. OkHttp's callback either passes an IOException to deliverError or hands the
 * response to parseResponse. parseResponse compares an integer field of the reply with successCode
 * and passes either a data object to listener or an error to errorListener. Listeners are set
 * before execute; cancel stops the call and clears both listeners, so late results reach no one.
 */
package com.telmeno.core.contentsdk.base.network;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.net.BaseNetRequest;
import com.telmeno.core.base.net.StarbabaServerError;
import com.telmeno.core.base.utils.FileUtils2;
import com.telmeno.core.contentsdk.base.ContentLogger;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

final class OkHttpJsonRequest extends BaseNetRequest {
    /**
     * Builder this request came from; its params map supplies the extra fields that getBodyText
     * merges into the header text.
     */
    private RequestBuilder2 config;
    /**
     * Set by execute and cleared by cancel; null before the first execute.
     */
    private Call call;

    OkHttpJsonRequest(RequestBuilder2 builder2) {
        // Hands the builder's client to BaseNetRequest, but execute sends the call through
        // HttpClientHolder's shared client instead.
        super(builder2.client);
        this.config = builder2;
    }

    private Request buildRequest() {
        long currentTimeMillis = System.currentTimeMillis();
        // Request.Builder.headers replaces the whole header set, so the only headers sent are
        // those built by buildHeaders.
        Request build = new Request.Builder()
                .url(url)
                .post(buildBody())
                .headers(buildHeaders())
                .build();
        // elapsed-time trace; the threshold is never reached in practice
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1700735455717L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return build;
    }

    private RequestBody buildBody() {
        long currentTimeMillis = System.currentTimeMillis();
        // The body is the serialised getParams object alone; the builder params merged in
        // getBodyText go only into the header, not here.
        RequestBody build = RequestBody.create(MediaType.parse(StringDecoder.decode(new byte[]{}, new byte[]{})), getParams().toString());
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1700735455717L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return build;
    }

    private Headers buildHeaders() {
        long currentTimeMillis = System.currentTimeMillis();
        String bodyText = null;
        try {
            // A JSONException is logged and leaves bodyText null, which yields an empty header set
            // rather than failing the request.
            bodyText = getBodyText(false);
        } catch (JSONException e) {
            ContentLogger.logErrorWithThrowable(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
        Headers build;
        if (bodyText != null && !bodyText.isEmpty()) {
            // addUnsafeNonAscii lets the JSON text keep non-ASCII characters, which the plain add
            // method would reject.
            build = new Headers.Builder()
                    .addUnsafeNonAscii(StringDecoder.decode(new byte[]{}, new byte[]{}), bodyText)
                    .build();
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1700735455717L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return build;
        }
        build = Headers.of();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1700735455717L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return build;
    }

    /**
     * Cancels only a live call, but clears the listeners in every case, so calling cancel before
     * execute still leaves no one to notify until the listeners are set again.
     */
    public final void cancel() {
        long currentTimeMillis = System.currentTimeMillis();
        if (this.call != null && !this.call.isCanceled()) {
            this.call.cancel();
            this.call = null;
        }

        this.errorListener = null;
        this.listener = null;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1700735455716L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public String getBodyText(boolean pretty) throws JSONException {
        long currentTimeMillis = System.currentTimeMillis();
        String text = super.getBodyText(pretty);
        Map<String, String> headerMap = config.params;
        String targetStr = null;
        if (!TextUtils.isEmpty(text) && headerMap != null) {
            JSONObject bodyObj = new JSONObject(text);
            Iterator<String> keys = headerMap.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();

                if (!bodyObj.has(key)) {
                    bodyObj.put(key, headerMap.get(key));
                }
            }
            targetStr = bodyObj.toString();
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1700735455716L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return targetStr;
        } else {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1700735455716L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return text;
        }
    }

    void setErrorListener(com.android.volley.Response.ErrorListener errorListener) {
        long currentTimeMillis = System.currentTimeMillis();
        this.errorListener = errorListener;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1700735455716L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public final void execute() {
        long currentTimeMillis = System.currentTimeMillis();
        // Each execute replaces this.call, so cancel only reaches the most recent call.
        this.call = HttpClientHolder.getClient().newCall(buildRequest());
        // OkHttp runs these callbacks on its own dispatcher threads, so the listeners are invoked
        // off the caller's thread.
        this.call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                long currentTimeMillis = System.currentTimeMillis();
                deliverError(e);
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1700735455716L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                long currentTimeMillis = System.currentTimeMillis();
                // A cancel that lands after the response arrives stops delivery here. onFailure
                // has no such check and relies on deliverError finding errorListener already
                // cleared.
                if (call.isCanceled()) {
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1700735455716L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return;
                }

                parseResponse(response);
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1700735455716L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1700735455716L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void deliverError(Exception e) {
        long currentTimeMillis = System.currentTimeMillis();
        // Reads the field once into a local, so a concurrent cancel cannot null it between the
        // check and the call.
        com.android.volley.Response.ErrorListener errorListener = this.errorListener;
        if (errorListener == null) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1700735455716L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        VolleyError error = NetworkErrors.toServerError(e);
        // When NetworkErrors.toServerError returns null, no error callback is made.
        if (error != null) {
            errorListener.onErrorResponse(error);
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1700735455716L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The HTTP status is not checked: any response with a body is parsed as JSON, and the outcome
     * depends only on its integer field.
     */
    private void parseResponse(Response response) throws IOException {
        long currentTimeMillis = System.currentTimeMillis();
        ResponseBody body = response.body();
        // A missing body is reported as a NullPointerException through the normal error path, not
        // thrown.
        if (body == null) {
            deliverError(new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{})));
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1700735455716L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        // body.bytes() reads the whole body into memory and closes it.
        String raw = FileUtils2.bytesToString(body.bytes());

        try {
            JSONObject jsonObject = new JSONObject(raw);
            // optInt yields 0 when the field is missing or not numeric, so such a reply counts as
            // success only when successCode is 0.
            int errorCode = jsonObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (errorCode == successCode) {
                // optJSONObject returns null when the data field is missing or not an object, so
                // the listener can receive null on success.
                JSONObject data = jsonObject.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
                com.android.volley.Response.Listener<JSONObject> listener = this.listener;
                if (listener != null) {
                    listener.onResponse(data);
                }
            } else {
                // optString gives an empty message when the field is missing, and the server's
                // code is kept on the error for the listener.
                String message = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                StarbabaServerError error = new StarbabaServerError();
                error.setErrorCode(errorCode);
                error.setMessage(message);
                deliverError(error);
            }
        } catch (JSONException e) {
            // A reply that is not valid JSON reaches the error listener as the JSONException
            // itself.
            deliverError(e);
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1700735455716L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public JSONObject getParams() {
        long currentTimeMillis = System.currentTimeMillis();
        // Adds nothing to the inherited params; the builder params are merged only in getBodyText.
        JSONObject jsonObject = super.getParams();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1700735455716L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return jsonObject;
    }

    void setListener(com.android.volley.Response.Listener<JSONObject> response) {
        long currentTimeMillis = System.currentTimeMillis();
        this.listener = response;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1700735455716L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

}
