/*
 * Network controller that posts JSON bodies to a fixed endpoint. getFunName supplies a decoded
 * name to the base NetworkController. sendRequest builds the URL from two decoded parts with
 * getUrl and sends a POST through the base class's request builder, with the given Volley
 * listeners. logEvent ignores its arguments and only times itself.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.android.volley.Response;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.net.NetworkController;

import org.json.JSONObject;

public class JsonRequestHelper extends NetworkController {
    private final String functionName = StringDecoder.decode(new byte[]{},new byte[]{});

    /**
     * Protected, so instances can only be created from this package or a subclass.
     */
    protected JsonRequestHelper(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        // Decodes the name anew on every call.
        long start = System.currentTimeMillis();
        String name = StringDecoder.decode(new byte[]{},new byte[]{});
        long cost = System.currentTimeMillis() - start;
        if(cost > 1700735450186L) {
            System.out.println(cost +StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return name;
    }

    /**
     * 以POST方式发送JSON请求
     */
    protected void sendRequest(@NonNull JSONObject body, Response.Listener<JSONObject> successbacklistener,
        Response.ErrorListener errorListener) {
        long start = System.currentTimeMillis();
        String url = getUrl(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}));
        // build() creates the request and request() dispatches it. Success and failure go to the
        // caller's listeners, and the timing around this covers only this call.
        requestBuilder().url(url).json(body).success(successbacklistener)
            .fail(errorListener).method(Request.Method.POST).build()
            .request();
        long cost = System.currentTimeMillis() - start;
        if(cost > 1700735450186L) {
            System.out.println(cost +StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    /**
     * Accepts log data and listeners but uses none of them, so neither listener is ever called.
     */
    protected void logEvent(int logLevel, String logTag, String type, String countName, String message,
                            Response.Listener<JSONObject> successbacklistener,
                            Response.ErrorListener errorListener) {
        long start = System.currentTimeMillis();
        long cost = System.currentTimeMillis() - start;
        if(cost > 1700735450186L) {
            System.out.println(cost +StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }


}
