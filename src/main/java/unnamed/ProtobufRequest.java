/*
 * Builds Volley requests that send a protobuf message as the HTTP body and turn the reply into a
 * protobuf message of the caller's chosen type T. A caller gets a Builder from newBuilder with a
 * response prototype, sets the request message and other ApiRequest options, and builds. The
 * createRequest override then wraps everything in a NetworkRequest with a retry policy.
 * NetworkRequest returns raw bytes from parseNetworkResponse and parses them only at delivery,
 * either straight into T or through a NetProtobuf.Response envelope whose code decides between
 * success and a server error. Results come back through this class's deliverResponse and
 * deliverError, which log request details when AppLog is enabled and then call the listeners held
 * by ApiRequest.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;
import com.googlecode.protobuf.format.JsonFormat;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.net.ApiRequest;
import com.telmeno.core.base.net.StarbabaServerError;
import com.telmeno.core.base.net.VolleyHelper;
import com.telmeno.core.base.net.proto.bean.NetProtobuf;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * to build protobuf request and can be parsed to protobuf msg
 */
public class ProtobufRequest<T extends Message> extends ApiRequest<ProtobufRequest<T>,T > {
    /**
     * The message serialized into the HTTP body. When null, getBody sends no content and the logs
     * print an empty string in its place.
     */
    private final Message requestMessage;
    /**
     * Used only as a template. NetworkRequest calls newBuilderForType on it to parse each reply
     * into a fresh T.
     */
    private final T responsePrototype;
    /**
     * Copied from the builder and passed to NetworkRequest as rawProtobuf. When true, the reply
     * bytes are parsed straight into T instead of through the NetProtobuf.Response envelope.
     */
    private boolean cacheEnabled;

    /**
     * use {@link #newBuilder(Context, Message)}
     */
    protected ProtobufRequest(Builder<T> builder) {
        super(builder);
        this.requestMessage = builder.requestMessage;
        this.responsePrototype = builder.responsePrototype;
        this.cacheEnabled = builder.cacheEnabled;
        // requestType is fixed at 0 for every request built through this constructor, whatever the
        // builder holds.
        this.requestType = 0;
    }

    /**
     * The only way to get a Builder, because its constructor and setResponsePrototype are private.
     * The request queue comes from VolleyHelper for the given context, so callers never supply
     * one.
     */
    public static <M extends Message> Builder<M> newBuilder(Context context, M responsePrototype) {
        return new Builder<M>(context, VolleyHelper.getRequestQueue(context))
                .setResponsePrototype(responsePrototype);
    }

    /**
     * Success path reached from the lambda made in createRequest. It logs the method, both URLs,
     * the request as JSON and the response, then hands the response on.
     */
    private void deliverResponse(String url, Message response) {
        if (AppLog.isEnabled()) {
            AppLog.verboseChunked(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}));
            AppLog.verboseChunked(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}));
            AppLog.verboseChunked(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}) + method);
            AppLog.verboseChunked(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}) + this.url);
            AppLog.verboseChunked(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}) + (requestMessage != null ?
                    JsonFormat.printToString(requestMessage) : ""));
            AppLog.verboseChunked(StringDecoder.decode(new byte[]{},new byte[]{}),StringDecoder.decode(new byte[]{},new byte[]{}) + url);

            // The response is printed as JSON unless it is null or its class simple name equals
            // one of two specific names. Those cases log a fixed line instead.
            if(response != null && (!response.getClass().getSimpleName().equals(StringDecoder.decode(new byte[]{},new byte[]{})) &&
                    !response.getClass().getSimpleName().equals(StringDecoder.decode(new byte[]{},new byte[]{})))) {
                AppLog.verboseChunked(StringDecoder.decode(new byte[]{},new byte[]{}),StringDecoder.decode(new byte[]{},new byte[]{}) + JsonFormat.printToString(response));
            } else {
                AppLog.verboseChunked(StringDecoder.decode(new byte[]{},new byte[]{}),StringDecoder.decode(new byte[]{},new byte[]{}));
            }
            AppLog.verboseChunked(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}));
        }



        // The raw cast lets any Message reach successListener, whose declared type lives in
        // ApiRequest. With no listener the result is dropped without notice.
        if (successListener != null) {
            ((Response.Listener) successListener).onResponse(response);
        }
    }

    /**
     * Error counterpart of deliverResponse. It logs the same request details plus the error
     * message, using an empty string when the error is null.
     */
    private void deliverError(String url, VolleyError error) {
        if (AppLog.isEnabled()) {
            AppLog.verboseChunked(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}));
            AppLog.verboseChunked(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}));
            AppLog.verboseChunked(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}) + method);
            AppLog.verboseChunked(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}) + this.url);
            AppLog.verboseChunked(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}) + (requestMessage != null ?
                    JsonFormat.printToString(requestMessage) : ""));
            AppLog.verboseChunked(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}) + url);
            AppLog.verboseChunked(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}) + (error != null ? error.getMessage() : ""));
            AppLog.verboseChunked(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}));
        }

        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }

    @Override
    protected Request<?> createRequest(final String url, JSONObject body) {
        // Both lambdas capture the url argument, so the logs in deliverResponse and deliverError
        // can show it next to this.url.
        Response.Listener listener = (Response.Listener<Message>) response -> deliverResponse(url, response);
        Response.ErrorListener errorListener =             error -> deliverError(url, error);

        // The url argument is passed as NetworkRequest's header value and this.url as the target
        // address. cacheEnabled becomes NetworkRequest's rawProtobuf flag.
        NetworkRequest<T> newRequest = new NetworkRequest<T>(method, this.url, url, requestMessage,
                responsePrototype, cacheEnabled,
                listener,
                errorListener);

        // A retryPolicy set by the caller wins. Otherwise Volley's DefaultRetryPolicy is used with
        // a 10000 ms timeout, one retry and a backoff multiplier of 1.0, giving at most two
        // attempts with the same timeout each.
        if (retryPolicy != null) {
            newRequest.setRetryPolicy(retryPolicy);
        } else {
            newRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        }

        if (AppLog.isEnabled()) {
            AppLog.verboseChunked(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}));
            AppLog.verboseChunked(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}));
            AppLog.verboseChunked(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}) + method);
            AppLog.verboseChunked(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}) + this.url);
            // The logged body prefers the JSON body from ApiRequest when present, and otherwise
            // falls back to the request message as JSON.
            if (this.body != null) {
                AppLog.verboseChunked(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}) + this.body.toString());
            } else {
                AppLog.verboseChunked(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}) + (requestMessage != null ?
                        JsonFormat.printToString(requestMessage) : ""));
            }
            AppLog.verboseChunked(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}) + url);
            AppLog.verboseChunked(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}));
        }

        return newRequest;
    }

    public static class Builder<T extends Message> extends ApiRequest.RequestBuilder2<ProtobufRequest<T>, T> {

        private T responsePrototype;

        private Message requestMessage;

        /**
         * Stays false unless enableCache is called, so by default replies are expected inside the
         * envelope.
         */
        private boolean cacheEnabled = false;

        /**
         * Private so that every Builder starts from newBuilder with a response prototype already
         * set.
         */
        private Builder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        private Builder<T> setResponsePrototype(T responsePrototype) {
            this.responsePrototype = responsePrototype;
            return this;
        }

        /**
         * params is defaulted to an empty JSONObject so later code never sees it null. body must
         * be set before building, otherwise IllegalArgumentException is thrown.
         */
        public ProtobufRequest<T> buildRequest() {
            if (params == null) {
                params = new JSONObject();
            }
            if (body == null) {
                throw new IllegalArgumentException(StringDecoder.decode(new byte[]{},new byte[]{}));
            }
            return new ProtobufRequest<T>(this);
        }

        /**
         * The generic M lets any Message type be sent, independent of the response type T. Calling
         * it again replaces the earlier message.
         */
        public <M extends Message> Builder<T> setRequestMessage(M request) {
            this.requestMessage = request;
            return this;
        }

        @Override
        public ApiRequest build() {
            return buildRequest();
        }

        /**
         * 这个方法将会在成功的Response回调的时候使用RawByte进行回调
         */
        public Builder<T> enableCache() {
            // Only sets the flag. Its effect is in NetworkRequest.parseResponse, where the reply
            // is parsed as T with no envelope and no code check.
            this.cacheEnabled = true;
            return this;
        }

    }


    /**
     * Volley request that sends a protobuf body and parses the protobuf reply.
     */
    public static class NetworkRequest<T extends Message> extends Request<byte[]> {


        public static final int GET = 0;
        /**
         * Held only while reading responseListener in deliverProtobuf.
         */
        private final Object lock = new Object();
        private final MessageLite bodyMessage;
        /**
         * Value for the single custom header added in getHeaders. When null or empty, the default
         * headers are used instead.
         */
        private final String headerValue;
        private final boolean rawProtobuf;

        private final Response.Listener<T> responseListener;

        private final T responsePrototype;

        public NetworkRequest(int method, String url, String headerValue, MessageLite bodyMessage,
                              T responsePrototype, boolean rawProtobuf, Response.Listener<T> listener,
                              @Nullable Response.ErrorListener errorListener) {
            super(method, url, errorListener);
            this.headerValue = headerValue;
            this.bodyMessage = bodyMessage;
            this.responseListener = listener;
            this.responsePrototype = responsePrototype;
            this.rawProtobuf = rawProtobuf;

        }



        /**
         * Builds a new T from the prototype's builder merged with the given bytes and passes it to
         * the listener. With no listener the bytes are never parsed. Malformed bytes throw
         * InvalidProtocolBufferException, which parseResponse turns into a ParseError.
         */
        private void deliverProtobuf(ByteString data) throws InvalidProtocolBufferException {
            if (responseListener != null) {
                Response.Listener<T> listener;
                synchronized (lock) {
                    listener = responseListener;
                }
                listener.onResponse((T) responsePrototype.newBuilderForType().mergeFrom(data).build());
            }
        }

        @Override
        public String getBodyContentType() {
            return StringDecoder.decode(new byte[]{},new byte[]{});
        }

        @Override
        public byte[] getBody() {
            // With no message the method returns null, and Volley then sends the request without
            // content.
            if (bodyMessage != null) {
                return bodyMessage.toByteArray();
            }
            return null;
        }

        @Override
        protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
            try {
                // No protobuf parsing happens here. The raw bytes are returned with cache metadata
                // taken from the response headers, and decoding waits until deliverResponse.
                return Response.success(response.data,
                        HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                // Any failure while reading the cache headers becomes a ParseError for the error
                // listener.
                return Response.error(new ParseError(e));
            }
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            // When headerValue is set, the returned map holds only that one header, replacing
            // whatever super.getHeaders would return.
            if (!TextUtils.isEmpty(headerValue)) {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(StringDecoder.decode(new byte[]{},new byte[]{}), headerValue);
                return headers;
            }
            return super.getHeaders();
        }

        protected void parseResponse(byte[] bytes) {
            try {


                if (rawProtobuf) {
                    // Raw mode: the whole body is the T message itself, with no success code to
                    // check.
                    deliverProtobuf(ByteString.copyFrom(bytes));
                } else {
                    // Envelope mode: the body is a NetProtobuf.Response carrying a code, a msg and
                    // the payload bytes in data.
                    NetProtobuf.Response response = NetProtobuf.Response.parseFrom(bytes);

                    if (AppLog.isEnabled()) {
                        // The size is counted in whole thousands of bytes, rounded down. For
                        // example, 7999 bytes gives 7 and logs the full JSON, while 8000 bytes
                        // gives 8 and logs only the count.
                        int len = response.getData().size() / 1000;
                        if (len <= 7) {
                            AppLog.info(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}) + JsonFormat.printToString(response));
                        } else {
                            AppLog.info(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}) + len + StringDecoder.decode(new byte[]{},new byte[]{}));
                        }
                    }

                    // Code 0 means success, and its data field is parsed as T. Any other code
                    // becomes a server error carrying the envelope's code and msg, sent to the
                    // error listener through Volley's deliverError.
                    if (response.getCode() == 0) {
                        deliverProtobuf(response.getData());
                    } else {
                        StarbabaServerError error = new StarbabaServerError();
                        error.setErrorCode(response.getCode());
                        error.setMessage(response.getMsg());
                        deliverError(error);
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Only protobuf parse failures are caught here. Exceptions thrown by the success
                // listener itself propagate to the caller.
                if (AppLog.isEnabled()) {
                    e.printStackTrace();
                }
                ParseError error = new ParseError(e);
                // Copying the stack trace makes the ParseError's own trace point at the protobuf
                // failure rather than at this line.
                error.setStackTrace(e.getStackTrace());
                deliverError(error);
            }
        }

        @Override
        protected void deliverResponse(byte[] response) {
            // Volley calls this once parseNetworkResponse has succeeded, so all protobuf decoding
            // and the choice between success and error happen at delivery time.
            parseResponse(response);
        }
    }
}
