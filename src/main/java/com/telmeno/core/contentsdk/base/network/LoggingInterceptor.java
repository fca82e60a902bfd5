/*
 * Wraps each outgoing OkHttp call so that one named request header, read as a JSON object, loses
 * one key before the request is sent. When debug logging is on, it logs the request first and then
 * the request together with the response. The header edit runs inside intercept: if the key is
 * present, only the forwarded copy of the request is rebuilt, so both log calls show the original
 * header value. readRequestBody serialises the body into a fresh buffer, while readResponseBody
 * reads a clone of the response source's buffer, so the caller can still read the full response
 * body afterwards.
 */
package com.telmeno.core.contentsdk.base.network;

import static java.nio.charset.StandardCharsets.UTF_8;

import androidx.annotation.Nullable;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.contentsdk.base.ContentLogger;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONException;
import org.json.JSONObject;

final class LoggingInterceptor implements Interceptor {
    
    /**
     * Returns an empty string for a null body or a declared length of 0. Otherwise it buffers the
     * whole body and decodes it with the content type's charset, falling back to UTF-8.
     */
    private String readResponseBody(@Nullable ResponseBody body) {
        if (body == null) {
            return "";
        }

        BufferedSource source = body.source();
        long length = body.contentLength();
        try {
            // The boolean result is ignored, so a body that ends early is still read up to
            // whatever arrived.
            source.request(Long.MAX_VALUE); 
        } catch (IOException e) { 
            // buffer as much of the body as is available; failures are ignored
        }
        Buffer buffer = source.getBuffer();
        Charset charset = UTF_8;
        MediaType contentType = body.contentType();
        if (contentType != null) {
            charset = contentType.charset(UTF_8);
        }
        // An unknown length is reported as -1, which passes this check, so chunked bodies are
        // still read; only an explicit 0 is skipped.
        if (length != 0) {
            // Reading from a clone leaves the source's buffer untouched, so the downstream reader
            // still sees every byte.
            return buffer.clone().readString(charset != null ? charset : UTF_8);
        }
        return "";
    }

    /**
     * Skips all work, including the second read of the request body, unless debug logging is
     * enabled.
     */
    private void logResponse(Request request, Response response) {
        if (!ContentLogger.isDebugEnabled()) {
            return;
        }
        
        HttpUrl url = request.url();
        String requestHeader = request.header(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String method = request.method();
        String requestBody = readRequestBody(request.body());
        String responseBody = readResponseBody(response.body());
        ContentLogger.logDebugTagged(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + method
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + url
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + requestHeader
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + requestBody
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + responseBody
                        + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Logs the same request fields as logResponse but without a response, and runs before the
     * request is sent.
     */
    private void logRequest(Request request) {
        if (!ContentLogger.isDebugEnabled()) {
            return;
        }

        HttpUrl url = request.url();
        String requestHeader = request.header(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String method = request.method();
        String requestBody = readRequestBody(request.body());
        ContentLogger.logDebugTagged(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + method
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + url
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + requestHeader
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + requestBody
                        + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
    
    /**
     * If writeTo fails, the error is logged and whatever had reached the buffer is still returned.
     */
    private String readRequestBody(@Nullable RequestBody body) {
        if (body == null) {
            return "";
        }
        Buffer buffer = new Buffer();
        Charset charset = UTF_8;
        try {
            body.writeTo(buffer);
        } catch (IOException e) {
            ContentLogger.logErrorWithThrowable(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
        MediaType contentType = body.contentType();
        if (contentType != null) {
            charset = contentType.charset(UTF_8);
        }
        return buffer.readString(charset != null ? charset : UTF_8);
    }

    /**
     * If parsing or editing the header throws JSONException, the error is logged and the unchanged
     * request is sent. An IOException from proceed propagates, so in that case only the request is
     * logged.
     */
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // the request actually sent; logging uses the original one
        Request proceedRequest = request;
        
        Headers headers = request.headers();
        String headerValue = headers.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            // An absent or empty header is replaced with a decoded fallback text, so parsing
            // always has input.
            JSONObject headerJSON = new JSONObject(headerValue != null && !headerValue.isEmpty()
                    ? headerValue : StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (headerJSON.has(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                headerJSON.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // set replaces every existing value of that header name with the single pruned
                // JSON text.
                headers = headers.newBuilder().set(StringDecoder.decode(new byte[]{}, new byte[]{}), headerJSON.toString()).build();
                proceedRequest = request.newBuilder().headers(headers).build();
            }
        } catch (JSONException e) {
            ContentLogger.logErrorWithThrowable(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
        logRequest(request);
        Response response = chain.proceed(proceedRequest);
        logResponse(request, response);
        return response;
    }
}
