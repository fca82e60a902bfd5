/*
 * Holds the settings of one content-SDK request in a NetClient. Callers fill the client through
 * its setters, and BaseNetRequest reads its package-private fields directly. addRequest tags a
 * ready Volley request and puts it on the app's single shared queue.
 */
package com.telmeno.core.base.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/** The content SDK's request settings: where a JSON request goes, its body and who hears the answer. */
public final class NetRequest {
    private NetRequest() {
    }

    /**
     * Each call returns a fresh client in which nothing is set, so the url, the bodies and the
     * listeners stay null until their setters run.
     */
    public static NetClient newClient(Context context) {
        return new NetClient(context);
    }

    public static final class NetClient {
        /**
         * Used only to obtain the shared Volley queue in addRequest.
         */
        final Context context;
        String url;
        JSONObject jsonBody;
        JSONArray jsonArrayBody;
        String tag;
        /**
         * addRequest applies only the tag to a request; the retry count and timeout held here are
         * not set on it there.
         */
        int maxRetries;
        int timeout;
        Response.Listener<JSONObject> successListener;
        Response.ErrorListener errorListener;

        NetClient(Context context) {
            this.context = context;
        }

        /** Sends a Volley request on the app's queue, tagged like this client's requests. */
        public void addRequest(Request<?> request) {
            // Requests that share a tag can be cancelled together with
            // RequestQueue.cancelAll(tag).
            request.setTag(tag);
            VolleyHelper.getRequestQueue(context).add(request);
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setMaxRetries(int maxRetries) {
            this.maxRetries = maxRetries;
        }

        public void setSuccessListener(Response.Listener<JSONObject> listener) {
            this.successListener = listener;
        }

        public void setJsonArrayBody(JSONArray array) {
            this.jsonArrayBody = array;
        }

        public void setJsonBody(JSONObject object) {
            this.jsonBody = object;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setErrorListener(Response.ErrorListener listener) {
            this.errorListener = listener;
        }

        public void setTimeout(int timeout) {
            this.timeout = timeout;
        }
    }
}
