/*
 * Sends JSON bodies through the request builder inherited from NetworkController, handing
 * responses to the caller's Volley listeners. Each post method resolves a URL with getUrl, fills a
 * JSONObject, sets url, body, success and fail listeners and method code 1 on the builder, then
 * builds and fires the request. Exceptions thrown along the way are logged under logTag, not
 * rethrown. Each method times itself and prints the duration only past a fixed threshold.
 */
package unnamed;

import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.net.NetworkController;

import org.json.JSONObject;

public class FunctionJsonRequest extends NetworkController {
    /**
     * Tag used for every AppLog call in this class.
     */
    private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Path used only by postMultiParams; postStringParam decodes its own path inline.
     */
    private static final String apiPath = StringDecoder.decode(new byte[]{}, new byte[]{});

    protected FunctionJsonRequest(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        long currentTimeMillis = System.currentTimeMillis();
        String funName = StringDecoder.decode(new byte[]{}, new byte[]{});
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1700735449411L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return funName;
    }

    /**
     * Wraps the single value under one key; a failure while building or sending is only logged, so
     * the caller gets no exception from this call.
     */
    void postStringParam(String value, com.android.volley.Response.Listener<JSONObject> listener, com.android.volley.Response.ErrorListener errorListener) {
        long currentTimeMillis = System.currentTimeMillis();
        String url = getUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
            requestBuilder().url(url).json(jsonObject).success(listener).fail(errorListener).method(1).build().request();
        } catch (Exception e) {
            AppLog.logException(logTag, e);
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1700735449411L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Sends type, id and status as three separate keys; unlike postStringParam, a failure is also
     * printed as a stack trace.
     */
    void postMultiParams(long id, int type, int status, com.android.volley.Response.Listener<JSONObject> listener, com.android.volley.Response.ErrorListener errorListener) {
        long currentTimeMillis = System.currentTimeMillis();
        String url = getUrl(apiPath);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), type);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), id);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), status);
            requestBuilder().url(url).json(jsonObject).success(listener).fail(errorListener).method(1).build().request();
        } catch (Exception e) {
            AppLog.logException(logTag, e);
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        // Below this threshold nothing is printed.
        if (elapsed > 1700735449411L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
