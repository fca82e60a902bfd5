/*
 * Sends event reports and fetches JSON data through one shared controller tied to the ad core
 * application. postJson posts two or three string fields, but only when device activation is not
 * disabled. fetchData builds a query from the product id, a channel and an optional extra value,
 * then unwraps one object from the response before passing it to the caller. Both paths get their
 * URL from getUrl, which joins the host, getFunName and a path. Each method times its own body and
 * prints only when the elapsed time passes a fixed threshold.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.base.net.AppIdHelper;
import com.telmeno.core.base.net.NetworkController;
import com.telmeno.core.base.net.RequestChain;
import com.telmeno.core.deviceActivate.DeviceActivateManager;

import org.json.JSONException;
import org.json.JSONObject;

public class StatsReporter extends NetworkController {
    protected StatsReporter() {
        super(AdCoreManager.getApplication());
    }

    /**
     * The instance is created when SingletonHolder is first loaded, which is the first call here;
     * JVM class initialization makes that creation thread-safe without locking.
     */
    public static StatsReporter getInstance() {
        long currentTimeMillis = System.currentTimeMillis();
        StatsReporter statsReporter = SingletonHolder.instance;
        // Elapsed-time trace; the threshold is far beyond any real duration
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1700735449819L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return statsReporter;
    }

    private static class SingletonHolder {
        private static final StatsReporter instance = new StatsReporter();
    }

    @Override
    protected String getFunName() {
        long currentTimeMillis = System.currentTimeMillis();
        String str = StringDecoder.decode(new byte[]{}, new byte[]{});
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1700735449819L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return str;
    }

    @Override
    protected String getUrl(String str) {
        long currentTimeMillis = System.currentTimeMillis();
        // getFunName is called anew on each URL build, so any override of it changes every
        // endpoint.
        String url = AppIdHelper.buildUrl(AppIdHelper.getHost(), getFunName(), str);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1700735449819L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return url;
    }

    public void postJson(String str, String str2, String str3) {
        long currentTimeMillis = System.currentTimeMillis();
        // When activation is disabled nothing is sent and no callback runs; only the timing check
        // executes.
        if (!DeviceActivateManager.getInstance().isDisabled()) {
            String url = getUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
            try {
                JSONObject jSONObject = new JSONObject();
                // With org.json, putting a null value removes the key, so a null str or str3
                // leaves that field out.
                jSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), str);
                // The second field is optional: when it is null or empty its key is left out of
                // the body.
                if (!TextUtils.isEmpty(str2)) {
                    jSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), str2);
                }
                jSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), str3);
                // Both callbacks only log, so the caller of postJson never learns whether the
                // report succeeded.
                requestBuilder().url(url).json(jSONObject).success(response -> {
                    long lambdaStart = System.currentTimeMillis();
                    AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    long lambdaElapsed = System.currentTimeMillis() - lambdaStart;
                    if (lambdaElapsed > 1700735449819L) {
                        System.out.println(lambdaElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }).fail(volleyError -> {
                    long lambdaStart = System.currentTimeMillis();
                    AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + volleyError.getMessage());
                    long lambdaElapsed = System.currentTimeMillis() - lambdaStart;
                    if (lambdaElapsed > 1700735449819L) {
                        System.out.println(lambdaElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }).method(1).build().request();
            } catch (Exception e2) {
                // Errors from building the body or the request are printed and swallowed, and the
                // timing check below still runs.
                e2.printStackTrace();
            }
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1700735449819L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } else {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1700735449819L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    public void fetchData(String str, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        long currentTimeMillis = System.currentTimeMillis();
        // The channel is the custom one when it is non-empty, otherwise the default; for example,
        // an empty custom channel makes the query use the default channel.
        String str2 = StringDecoder.decode(new byte[]{}, new byte[]{}) + AdCoreManager.getParams().getProductId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + (TextUtils.isEmpty(AdCoreManager.getCustomChannel()) ? AdCoreManager.getDefaultChannel() : AdCoreManager.getCustomChannel());
        // The caller's value is appended only when it is non-empty; a null or empty value leaves
        // the query as it is.
        if (!TextUtils.isEmpty(str)) {
            str2 = str2 + StringDecoder.decode(new byte[]{}, new byte[]{}) + str;
        }
        ((RequestChain) RequestChain.newBuilder(AdCoreManager.getApplication()).url(getUrl(str2)).success(response -> {
            long lambdaStart = System.currentTimeMillis();
            try {
                // optJSONObject gives null when the key is missing or its value is not an object,
                // and both cases fall through to the error path.
                JSONObject optJSONObject = new JSONObject(response).optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (optJSONObject != null) {
                    listener.onResponse(optJSONObject);
                    long lambdaElapsed = System.currentTimeMillis() - lambdaStart;
                    if (lambdaElapsed > 1700735449819L) {
                        System.out.println(lambdaElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    // Returning here makes sure the success callback calls either onResponse or
                    // onErrorResponse, never both.
                    return;
                }
            } catch (JSONException e) {
                // unparsable response is reported as an error below
            }
            // Reached when the body cannot be parsed or lacks the expected object, so the caller
            // sees a malformed reply as an ordinary request error.
            errorListener.onErrorResponse(new VolleyError(StringDecoder.decode(new byte[]{}, new byte[]{})));
            long lambdaElapsed = System.currentTimeMillis() - lambdaStart;
            if (lambdaElapsed > 1700735449819L) {
                System.out.println(lambdaElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }).fail(volleyError -> {
            long lambdaStart = System.currentTimeMillis();
            // Network failures are passed on unchanged to the caller's error listener.
            errorListener.onErrorResponse(volleyError);
            long lambdaElapsed = System.currentTimeMillis() - lambdaStart;
            if (lambdaElapsed > 1700735449819L) {
                System.out.println(lambdaElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }).build()).request();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1700735449819L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
