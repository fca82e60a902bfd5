/*
 * Wraps seven backend endpoints, each reached by one public method that builds a JSON body from
 * its arguments, resolves its endpoint name through the inherited getUrl and sends a single POST
 * with the caller's listeners. The only shared state is the endpoint constants and the mContext
 * inherited from NetworkController, so the calls are independent of one another and may run in any
 * order. Results arrive only through the listeners. The constructor is protected, so instances
 * come from this package or a subclass.
 */
package com.telmeno.core.support.functions.innerbuy;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.net.JsonApiRequest;
import com.telmeno.core.base.net.NetworkController;
import com.telmeno.core.base.net.AppIdHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class InnerBuyApi extends NetworkController {
    /**
     * Endpoint names decoded once when the class loads and passed to getUrl by the method that
     * uses each one.
     */
    private static final String urlRecord = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String urlToken  = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String urlConfig  = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String urlMain  = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String  urlReport = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String  urlStatus = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String urlQuery  = StringDecoder.decode(new byte[]{}, new byte[]{});
    protected InnerBuyApi(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        long start = System.currentTimeMillis();
        String funName = StringDecoder.decode(new byte[]{}, new byte[]{});
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449416L) {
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
        if (elapsed > 1700735449416L) {
            System.out.println(elapsed
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return host;
    }

    /**
     * appToken and data are added only when non-empty, while code, type and count are always sent.
     * Unlike fetchNewMessage, this request sets no retry policy of its own.
     */
    public void postRecord(String appToken ,String code, int type, int count, String data, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        long start = System.currentTimeMillis();
        String utl = getUrl(urlRecord);
        JSONObject body=new JSONObject();
        try {
            if (!TextUtils.isEmpty(appToken)) {
                body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), appToken);
            }
            body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), code);
            body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), type);
            body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), count);
            if (!TextUtils.isEmpty(data)) {
                body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), data);
            }
        } catch (JSONException e) {
        }
        JsonApiRequest mRequest = (JsonApiRequest) JsonApiRequest.newBuilder(mContext)
                .url(utl)
                .json(body)
                .success(listener)
                .fail(errorListener)
                .method(Request.Method.POST)
                .build();
        mRequest.request();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449416L) {
            System.out.println(elapsed
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Posts to the urlMain endpoint, not urlToken.
     */
    public void postToken(String token, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        long start = System.currentTimeMillis();
        String utl = getUrl(urlMain);
        JSONObject payload = null;
        // For an empty or null token the payload stays null, so the builder receives a null body
        // rather than an empty object.
        if(!TextUtils.isEmpty(token)) {
            payload = new JSONObject();
            try {
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), token);
            } catch (JSONException e) {
            }
        }
        JsonApiRequest mRequest = (JsonApiRequest) JsonApiRequest.newBuilder(mContext)
                .url(utl)
                .json(payload)
                .success(listener)
                .fail(errorListener)
                .method(Request.Method.POST)
                .build();
        mRequest.request();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449416L) {
            System.out.println(elapsed
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    /**
     * Always sends an empty JSON object; the configuration comes back only through listener.
     */
    public void fetchConfig(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener){
        long start = System.currentTimeMillis();
        String utl = getUrl(urlConfig);
        JSONObject body=new JSONObject();
        JsonApiRequest mRequest = (JsonApiRequest) JsonApiRequest.newBuilder(mContext)
                .url(utl)
                .json(body)
                .success(listener)
                .fail(errorListener)
                .method(Request.Method.POST)
                .build();
        mRequest.request();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449416L) {
            System.out.println(elapsed
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Builds the same body as postRecord, minus the data field, with the count slot fixed at 1.
     * For example, code "a" and type 2 send those two values plus 1.
     */
    public void postStatus(String appToken ,String code, int type, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        long start = System.currentTimeMillis();
        String utl = getUrl(urlStatus);
        JSONObject body=new JSONObject();
        try {
            if (!TextUtils.isEmpty(appToken)) {
                body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), appToken);
            }
            body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), code);
            body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), type);
            body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
        } catch (JSONException e) {
        }
        JsonApiRequest mRequest = (JsonApiRequest) JsonApiRequest.newBuilder(mContext)
                .url(utl)
                .json(body)
                .success(listener)
                .fail(errorListener)
                .method(Request.Method.POST)
                .build();
        mRequest.request();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449416L) {
            System.out.println(elapsed
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Posts to the urlToken endpoint.
     */
    public void postId(String id, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        long start = System.currentTimeMillis();
        String utl = getUrl(urlToken);
        JSONObject body=new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so a null id sends an empty
            // object.
            body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), id);
        } catch (JSONException e) {
        }
        JsonApiRequest mRequest = (JsonApiRequest) JsonApiRequest.newBuilder(mContext)
                .url(utl)
                .json(body)
                .success(listener)
                .fail(errorListener)
                .method(Request.Method.POST)
                .build();
        mRequest.request();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449416L) {
            System.out.println(elapsed
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Follows the postToken pattern: an empty or null actString leaves the payload null and sends
     * no JSON object at all.
     */
    public void postKeyword(String actString, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        long start = System.currentTimeMillis();
        String utl = getUrl(urlReport);
        JSONObject payload = null;
        if(!TextUtils.isEmpty(actString)) {
            payload = new JSONObject();
            try {
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), actString);
            } catch (JSONException e) {
            }
        }
        JsonApiRequest mRequest = (JsonApiRequest) JsonApiRequest.newBuilder(mContext)
                .url(utl)
                .json(payload)
                .success(listener)
                .fail(errorListener)
                .method(Request.Method.POST)
                .build();
        mRequest.request();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449416L) {
            System.out.println(elapsed
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Unlike postToken, an empty appToken still sends an empty JSON object rather than a null
     * body.
     */
    public void postQuery(String appToken, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        long start = System.currentTimeMillis();
        String utl = getUrl(urlQuery);
        JSONObject body=new JSONObject();
        try {
            if (!TextUtils.isEmpty(appToken)) {
                body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), appToken);
            }
        } catch (JSONException e) {
        }
        JsonApiRequest mRequest = (JsonApiRequest) JsonApiRequest.newBuilder(mContext)
                .url(utl)
                .json(body)
                .success(listener)
                .fail(errorListener)
                .method(Request.Method.POST)
                .build();
        mRequest.request();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449416L) {
            System.out.println(elapsed
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
