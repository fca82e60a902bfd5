/*
 * Asks the backend whether new internal messages are waiting and hands the JSON reply or the
 * failure to listeners the caller supplies. The class plugs into NetworkController by overriding
 * getFunName and getHost, with the host taken from AppIdHelper. fetchNewMessage turns its endpoint
 * name into a full address with the inherited getUrl. InternalMessagePresenter creates a new
 * instance for each fetch, so no state is kept between requests.
 */
package com.telmeno.core.support.functions.InternalMessage;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.base.net.AppIdHelper;
import com.telmeno.core.base.net.JsonApiRequest;
import com.telmeno.core.base.net.NetworkController;

import org.json.JSONObject;

import unnamed.AppLog;

public class InternalMessageNetController extends NetworkController {
    private static final String LOG_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    public InternalMessageNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        long start = System.currentTimeMillis();
        String funName = StringDecoder.decode(new byte[]{}, new byte[]{});
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449404L) {
            System.out.println(elapsed
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return funName;
    }

    @Override
    protected String getHost() {
        long start = System.currentTimeMillis();
        String host = AppIdHelper.getHost();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449404L) {
            System.out.println(elapsed
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return host;
    }

    /**
     * The body is an empty JSON object. The result arrives asynchronously through listener or
     * errorListener, never through a return value.
     */
    public void fetchNewMessage(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener){
        long start = System.currentTimeMillis();
        String url = getUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            JSONObject body = new JSONObject();
            // The context comes from AdCoreManager, not from the one given to the constructor.
            // Each attempt gets a 30000 ms timeout with Volley's default retry count and backoff
            // multiplier.
            JsonApiRequest mRequest = (JsonApiRequest) JsonApiRequest.newBuilder(AdCoreManager.getContext())
                    .url(url)
                    .json(body)
                    .success(listener)
                    .fail(errorListener)
                    .method(Request.Method.POST)
                    .retryPolicy(new DefaultRetryPolicy(30000,
                            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)).build();
            mRequest.request();
        } catch (Exception e) {
            AppLog.logException(LOG_TAG, e);
            e.printStackTrace();
            if (null != errorListener) {
                errorListener.onErrorResponse(new VolleyError(e));
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449404L) {
            System.out.println(elapsed
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
