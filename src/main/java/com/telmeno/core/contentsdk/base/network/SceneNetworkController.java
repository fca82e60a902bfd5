/*
 * Network controller that requests scene configuration for a given scene id. Each config method
 * builds a JSON body, resolves a URL through getUrl and creates a typed LoginAwareRequest limited
 * to one retry. It then attaches an anonymous parser that maps the JSON reply onto a new
 * SceneConfig. The two config methods differ in their decoded strings and in an extra error-level
 * log line written by getJuXiangWanConfig. Lifecycle cleanup comes from
 * BaseContentNetworkController, and each method prints its elapsed time only when it exceeds a
 * fixed constant.
 */
package com.telmeno.core.contentsdk.base.network;

import android.content.Context;
import android.util.Log;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.telmeno.core.contentsdk.base.ContentLogger;
import com.telmeno.core.contentsdk.base.model.SceneConfig;
import com.syvetor.vipgift.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public final class SceneNetworkController extends BaseContentNetworkController {

    /**
     * The base constructor registers this controller for ON_DESTROY when the context leads to a
     * ComponentActivity.
     */
    public SceneNetworkController(Context context) {
        super(context);
    }

    @CallSuper
    @Override
    public void destroy() {
        long startTime = System.currentTimeMillis();
        // Unregisters the lifecycle observer first, then runs NetworkController's cleanup.
        super.destroy();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735455719L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    @Override
    protected String getHost() {
        long startTime = System.currentTimeMillis();
        String host = NetworkErrors.getNoNetworkTip();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735455719L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return host;
    }

    /**
     * Returns the request with its parser already attached. The parser captures sceneId and copies
     * it into each config it builds.
     */
    public LoginAwareRequest<SceneConfig> getXiaomanConfig(final String sceneId){
        long startTime = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        // The body holds the scene id plus one fixed key-value pair. A JSONException is only
        // logged, and the request is still built with whatever fields were added before the
        // failure.
        try {
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), sceneId);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (JSONException e) {
            ContentLogger.logThrowable(e);
        }
        // url is computed once and reused both as the request tag and in the parser's debug log
        // line.
        String url = getUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // setMaxRetries(1) caps retries at one, and asTyped turns the builder into a request typed
        // to SceneConfig.
        LoginAwareRequest<SceneConfig> request = newContentRequest()
                .setJsonBody(jsonObject)
                .setTag(url)
                .setMaxRetries(1)
                .asTyped();
        parse(request, new ResponseParser<SceneConfig, JSONObject>() {

            @Override
            public SceneConfig onResponse(JSONObject response) {
                long startTime = System.currentTimeMillis();
                SceneConfig config = parseConfig(response);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1700735455719L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
                return config;
            }

            SceneConfig parseConfig(JSONObject response){
                long startTime = System.currentTimeMillis();
                SceneConfig config = new SceneConfig();
                // A null reply yields a SceneConfig with default field values. On this path
                // sceneId is not set, unlike the normal path below.
                if(response == null) {
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1700735455719L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                    }
                    return config;
                }
                // Checking isDebugEnabled first means the concatenated message, including
                // response.toString(), is built only when debug logging is on.
                if(ContentLogger.isDebugEnabled())
                    ContentLogger.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}) + url + StringDecoder.decode(new byte[]{}, new byte[]{}) + response.toString());
                // optString returns an empty string for a missing key, so absent fields become
                // empty strings rather than null.
                config.adId = response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                config.adInsertId = response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                config.placeId = response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                config.id = response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                config.platformName = response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // sceneId comes from the enclosing method's argument, not from the response.
                config.sceneId = sceneId;
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1700735455719L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
                return config;
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735455719L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return request;
    }

    /**
     * Follows the same request and parsing steps as getXiaomanConfig, using its own decoded key,
     * value and path strings.
     */
    public LoginAwareRequest<SceneConfig> getJuXiangWanConfig(final String sceneId){
        long startTime = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), sceneId);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (JSONException e) {
            ContentLogger.logThrowable(e);
        }
        String url = getUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        LoginAwareRequest<SceneConfig> request = newContentRequest()
                .setJsonBody(jsonObject)
                .setTag(url)
                .setMaxRetries(1)
                .asTyped();
        parse(request, new ResponseParser<SceneConfig, JSONObject>() {

            @Override
            public SceneConfig onResponse(JSONObject response) {
                long startTime = System.currentTimeMillis();
                SceneConfig config = parseConfig(response);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1700735455719L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
                return config;
            }

            SceneConfig parseConfig(JSONObject response){
                long startTime = System.currentTimeMillis();
                SceneConfig config = new SceneConfig();
                if(response == null) {
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1700735455719L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                    }
                    return config;
                }
                if(ContentLogger.isDebugEnabled())
                    ContentLogger.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}) + url + StringDecoder.decode(new byte[]{}, new byte[]{}) + response.toString());
                // Unlike the debug log above, this writes the full response to the error log on
                // every non-null reply, whatever the debug setting.
                Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + response.toString());
                config.adId = response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                config.adInsertId = response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                config.placeId = response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                config.id = response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                config.platformName = response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                config.sceneId = sceneId;
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1700735455719L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
                return config;
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735455719L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return request;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner lifecycleOwner, @NonNull Lifecycle.Event event) {
        long startTime = System.currentTimeMillis();
        // Forwards to the base handler, which calls destroy on ON_DESTROY.
        super.onStateChanged(lifecycleOwner, event);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735455720L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    @Override
    protected String getFunName() {
        long startTime = System.currentTimeMillis();
        // Supplies NetworkController with a function name taken from StringDecoder.decode.
        String funName = StringDecoder.decode(new byte[]{}, new byte[]{});
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735455719L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return funName;
    }
}
