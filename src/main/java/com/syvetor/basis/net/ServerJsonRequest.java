/*
 * Sends a JSON object to the server through Volley and turns the reply into either a success or a
 * CommonServerError. The body is the JSON text passed through GZEncodeUtils.aEn3.
 * parseNetworkResponse gunzips the reply and passes it through aDe3. deliverResponse then reads a
 * nested object's status and flag to choose between the success listener and an error built by
 * buildServerError. getUrl puts one of two fixed prefixes before the stored path, chosen by
 * useSecureScheme. Parsed replies, server errors and, in debug builds, network errors are also
 * passed to CrashReporter.
 */
package com.syvetor.basis.net;

import com.android.encode.encode24.GZEncodeUtils;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.syvetor.basis.crashreport.CrashReporter;
import com.syvetor.basis.utils.AppDebugUtils;
import com.syvetor.basis.utils.FileUtils2;
import com.syvetor.vipgift.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerJsonRequest extends JsonRequest<String>
{
    public static final int STATUS_OK = 1;
    private static final String BASE_URL;
    /**
     * Starts true in the constructor; only setUseSecureScheme changes it, and getUrl reads it on
     * every call.
     */
    private boolean useSecureScheme;
    /**
     * Keeps the plain JSON text, not the encoded body, so reports show what was actually
     * requested.
     */
    private String requestBody;
    private String requestPath;

    // The JSON body is sent encoded; the decoded reply is handed on as a JSONObject.
    public ServerJsonRequest(final int n, final String requestPath, final JSONObject jsonObject, final Response.Listener<JSONObject> listener, final Response.ErrorListener errorListener) {
        // The success listener handed to JsonRequest turns the reply string into a JSONObject.
        // With no listener the reply is dropped. Text that is not valid JSON goes straight to
        // errorListener, not through deliverError.
        super(n, requestPath, GZEncodeUtils.aEn3(jsonObject.toString()), new Response.Listener<String>() {
            public void onResponse(final String s) {
                if (listener != null) {
                    try {
                        listener.onResponse(new JSONObject(s));
                    }
                    catch (JSONException ex) {
                        errorListener.onErrorResponse(new VolleyError(ex));
                    }
                }
            }
        }, errorListener);
        this.useSecureScheme = true;
        this.requestPath = requestPath;
        this.requestBody = jsonObject.toString();
        // A 10-second timeout with zero retries and a zero multiplier means each request is tried
        // exactly once.
        this.applyDefaultRetryPolicy();
    }

    public ServerJsonRequest(final String s, final JSONObject jsonObject, final Response.Listener<JSONObject> listener, final Response.ErrorListener errorListener) {
        // -1 is Volley's DEPRECATED_GET_OR_POST method value, which is sent as POST when a body is
        // present.
        this(-1, s, jsonObject, listener, errorListener);
    }

    private void applyDefaultRetryPolicy() {
        this.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 0.0f));
    }

    public static CommonServerError buildServerError(final String s, final String s2, final JSONObject jsonObject, final String response, final int status) {
        // optInt gives 0 and optString gives "" when a key is absent, so a sparse error object
        // still yields a CommonServerError.
        final int optInt = jsonObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        final String optString = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        final CommonServerError commonServerError = new CommonServerError(StringDecoder.decode(new byte[]{}, new byte[]{}) + jsonObject);
        commonServerError.setStatus(status);
        commonServerError.setErrorCode(optInt);
        commonServerError.setMessage(optString);
        commonServerError.setResponse(response);
        // Every error built here is also passed to CrashReporter, whatever the caller does with
        // it.
        CrashReporter.getInstance().reportServerError(s, s2, jsonObject);
        return commonServerError;
    }

    public void setUseSecureScheme(final boolean useSecureScheme) {
        this.useSecureScheme = useSecureScheme;
    }

    // Only a reply whose status is 1 and whose error flag is 0 counts as success.
    @Override
    protected void deliverResponse(final String s) {
        try {
            if (s == null) {
                this.deliverError(new VolleyError(StringDecoder.decode(new byte[]{}, new byte[]{})));
            }
            else {
                final JSONObject jsonObject = new JSONObject(s);
                if (AppDebugUtils.isDebug()) {
                    final String s2 = "\n" + String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), this.requestPath, this.requestBody, jsonObject.toString());
                }
                // A reply missing this nested object throws JSONException, which the catch below
                // delivers as a ParseError.
                final JSONObject jsonObject2 = jsonObject.getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
                final int optInt = jsonObject2.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The flag defaults to 0 when absent, so status 1 with no flag succeeds, while
                // status 1 with flag 2 becomes an error carrying status 1.
                final int optInt2 = jsonObject2.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                if (optInt == 1 && optInt2 == 0) {
                    super.deliverResponse(s);
                }
                else {
                    // Calls the parent's deliverError directly, so this error does not go through
                    // the override below.
                    super.deliverError(buildServerError(this.requestPath, this.requestBody, jsonObject2, s, optInt));
                }
                // Runs after either outcome, so every reply that parsed is reported once.
                CrashReporter.getInstance().reportResponse(this.requestPath, this.requestBody, jsonObject2);
            }
        }
        catch (JSONException ex) {
            super.deliverError(new ParseError(ex));
        }
    }

    // The stored path is appended to one of two fixed prefixes.
    @Override
    public String getUrl() {
        if (this.useSecureScheme) {
            // super.getUrl returns the path given to the constructor, so the result is a prefix
            // followed by that path.
            return StringDecoder.decode(new byte[]{}, new byte[]{}) + super.getUrl();
        }
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + super.getUrl();
    }

    // Every failure is passed on as a CommonServerError carrying the raw error body.
    @Override
    public void deliverError(final VolleyError volleyError) {
        // The listener always gets a new CommonServerError whose response is this JSON text, not
        // the original VolleyError. It holds a fixed key set to 1 and, only when the error body
        // parses as JSON, that body under a second key. Unparsable bodies are silently left out.
        final JSONObject response = new JSONObject();
        try {
            response.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
        }
        catch (Exception ex) {}
        if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
            try {
                response.put(StringDecoder.decode(new byte[]{}, new byte[]{}), new JSONObject(new String(volleyError.networkResponse.data)));
            }
            catch (Exception ex2) {}
        }
        final CommonServerError commonServerError = new CommonServerError();
        commonServerError.setResponse(response.toString());
        super.deliverError(commonServerError);
        if (AppDebugUtils.isDebug()) {
            final String format = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), this.requestPath, this.requestBody, volleyError.toString());
            final String s = "\n" + format;
            CrashReporter.getInstance().reportNetworkError(this.requestPath, format);
        }
    }

    @Override
    protected Response<String> parseNetworkResponse(final NetworkResponse networkResponse) {
        try {
            // The raw bytes are gunzipped first and only then decoded with aDe3; any failure in
            // either step becomes a ParseError, not an exception on Volley's thread.
            return Response.success(GZEncodeUtils.aDe3(FileUtils2.gunzipToString(networkResponse.data)), HttpHeaderParser.parseCacheHeaders(networkResponse));
        }
        catch (Exception ex) {
            return Response.error(new ParseError(ex));
        }
    }

    static {
        BASE_URL = StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
