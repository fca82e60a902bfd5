/*
 * Fetches two kinds of remote configuration through the request builders of
 * BaseContentNetworkController: a content config parsed into ContentConfig, and an RSA-encrypted
 * platform key list turned into a map of ContentPlatformKey. Each getter builds a
 * LoginAwareRequest, attaches a ResponseParser through parse, and returns the request unsent, so
 * the caller must add listeners and call sendRequest. The static update method chains these steps
 * for the key list and hands the result to PlatformKeyStore. A per-instance session id tags the
 * tracking events and the parsed config.
 */
package com.telmeno.core.contentsdk.base.network;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.contentsdk.base.ContentLogger;
import com.telmeno.core.contentsdk.base.PlatformKeyStore;
import com.telmeno.core.contentsdk.base.model.ContentConfig;
import com.telmeno.core.contentsdk.base.model.ContentConstants;
import com.telmeno.core.contentsdk.base.model.ContentPlatformKey;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.EventTracker;
import unnamed.RsaDecryptor;
import unnamed.StatsParamUtils;
import unnamed.ThreadHelper;

public final class ContentNetworkController extends BaseContentNetworkController {
    /**
     * Built once per instance and replaceable through setSessionId. The parsers read this field
     * when they run, not when the request is built, so a later setSessionId still reaches them.
     */
    private String mSessionId = StatsParamUtils.buildSessionId();
    /**
     * Written by getContentConfig and read back by its parser's debug log, so the log shows the
     * URL of the latest getContentConfig call on this instance.
     */
    private String mUrl;

    /**
     * Builds a throwaway controller and hands the key request to ThreadHelper.removeRunnable. The
     * store is updated only if the parser returns a non-null map.
     */
    public static void update(final Context context) {
        ThreadHelper.removeRunnable(new Runnable() {
            @Override
            public void run() {
                new ContentNetworkController(context)
                        .getContentKeyConfig()
                        .setSuccessListener(new Response.Listener<Map<String, ContentPlatformKey>>() {
                            @Override
                            public void onResponse(Map<String, ContentPlatformKey> data) {
                                // A null map comes from a missing response object or an empty
                                // encrypted field. A JSON failure after decryption yields an empty
                                // map instead, which still reaches the store.
                                if (data == null) {
                                    return;
                                }
                                PlatformKeyStore.getInstance().update(data);
                            }
                        })
                        .sendRequest();
            }

        });
    }

    public ContentNetworkController(Context context) {
        super(context);
    }

    @Override
    @CallSuper
    public void destroy() {

        super.destroy();
    }

    public LoginAwareRequest<ContentConfig> getContentConfig(@Nullable String requestList) {
        JSONObject jsonRequest = new JSONObject();
        try {
            // If put throws, the error is only logged and the request goes out with a body that
            // lacks this entry. A null requestList also leaves the entry out, because org.json
            // removes a key whose value is null.
            jsonRequest.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), requestList);

        } catch (JSONException e) {
            ContentLogger.logThrowable(e);
        }

        mUrl = getUrl(StringDecoder.decrypt(new byte[]{}, new byte[]{}));

        LoginAwareRequest<ContentConfig> request = newContentRequest().url(mUrl)
                .setJsonBody(jsonRequest)
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Network failures send only a tracking event tagged with the session id;
                        // nothing is thrown to the caller.
                        EventTracker.createEvent(StringDecoder.decrypt(new byte[]{}, new byte[]{})).put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), mSessionId).send();
                    }
                })
                .asTyped();

        parse(request, new ResponseParser() {
            @Override
            public Object onResponse(Object parsedObject) {

                ContentConfig troubletTime = toConfig((JSONObject) parsedObject);

                return troubletTime;
            }

            public ContentConfig toConfig(JSONObject jsonObject) {

                // Each of the two failure paths sends its own tracking event and returns null, so
                // listeners must accept a null config.
                if (jsonObject == null) {
                    EventTracker.createEvent(StringDecoder.decrypt(new byte[]{}, new byte[]{})).put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), mSessionId).send();

                    return null;
                }

                String result = jsonObject.toString();
                // The org.json object is serialized back to text so fastjson can map it onto
                // ContentConfig's fields.
                ContentConfig troubletTime = JSON.parseObject(result, ContentConfig.class);
                if (troubletTime == null) {
                    EventTracker.createEvent(StringDecoder.decrypt(new byte[]{}, new byte[]{})).put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), mSessionId).send();
                    return null;
                } else {
                    if (ContentLogger.isDebugEnabled()) {
                        ContentLogger.logDebug(StringDecoder.decrypt(new byte[]{}, new byte[]{}) + mUrl + StringDecoder.decrypt(new byte[]{}, new byte[]{}) + result);
                    }
                    // The session id is copied onto the config before the success event, so the
                    // event content carries it.
                    troubletTime.setSessionId(mSessionId);
                    EventTracker.createEvent(StringDecoder.decrypt(new byte[]{}, new byte[]{})).withContent(troubletTime).send();

                    return troubletTime;
                }
            }
        });

        return request;
    }

    /*
        用于请求应用内容查询的Key
     */
    public LoginAwareRequest<Map<String, ContentPlatformKey>> getContentKeyConfig() {
        // The URL is fixed here and captured by the parser for logging, unlike getContentConfig,
        // which goes through mUrl.
        final String url = getUrl(StringDecoder.decrypt(new byte[]{}, new byte[]{}));

        LoginAwareRequest<Map<String, ContentPlatformKey>> request = newContentRequest().url(url).
                addParam(StringDecoder.decrypt(new byte[]{}, new byte[]{}), ContentConstants.ENCODING).
                asTyped();

        parse(request, new ResponseParser() {
            @Override
            public Object onResponse(Object parsedObject) {
                Map<String, ContentPlatformKey> troubletTime = toKeyMap((JSONObject) parsedObject);
                return troubletTime;
            }

            public Map<String, ContentPlatformKey> toKeyMap(JSONObject parsedObject) {
                if (parsedObject == null) {
                    return null;
                }

                // The key list arrives as one encrypted string under a single field. A missing or
                // empty field ends parsing with null.
                String data = parsedObject.optString(StringDecoder.decrypt(new byte[]{}, new byte[]{}));
                if (TextUtils.isEmpty(data)) {
                    return null;
                }

                String decryptString = RsaDecryptor.decrypt(data, StringDecoder.decrypt(new byte[]{}, new byte[]{}));
                if (ContentLogger.isDebugEnabled()) {
                    // the decrypted payload holds platform keys, so only the url is logged
                    ContentLogger.logDebug(StringDecoder.decrypt(new byte[]{}, new byte[]{}) + url);
                }

                Map<String, ContentPlatformKey> troubletTime = new LinkedHashMap<>();
                JSONArray array = null;
                try {
                    array = new JSONArray(decryptString);
                } catch (JSONException e) {
                    ContentLogger.logThrowable(e);
                }

                // Decrypted text that is not a JSON array yields an empty map rather than null.
                if (array == null) {
                    return troubletTime;
                }

                // One catch wraps the whole loop. A nested key string that is not valid JSON stops
                // the loop, and the entries added before it are still returned.
                try {
                    for (int idx = 0; idx < array.length(); idx++) {
                        JSONObject jsonObject = array.optJSONObject(idx);
                        ContentPlatformKey platformKey = new ContentPlatformKey();
                        platformKey.platform = jsonObject.optString(StringDecoder.decrypt(new byte[]{}, new byte[]{}));
                        platformKey.platformType = jsonObject.optString(StringDecoder.decrypt(new byte[]{}, new byte[]{}));
                        platformKey.appId = jsonObject.optString(StringDecoder.decrypt(new byte[]{}, new byte[]{}));
                        platformKey.appKey = jsonObject.optString(StringDecoder.decrypt(new byte[]{}, new byte[]{}));

                        // The optional nested object supplies partner, web and secure keys. When
                        // the first secure-key field is empty, a second field name is tried.
                        String keys = jsonObject.optString(StringDecoder.decrypt(new byte[]{}, new byte[]{}));
                        if (!TextUtils.isEmpty(keys)) {
                            JSONObject object = new JSONObject(keys);
                            platformKey.appPartner = object.optString(StringDecoder.decrypt(new byte[]{}, new byte[]{}));
                            platformKey.appWebKey = object.optString(StringDecoder.decrypt(new byte[]{}, new byte[]{}));
                            platformKey.appSecureKey = object.optString(StringDecoder.decrypt(new byte[]{}, new byte[]{}));
                            if(TextUtils.isEmpty(platformKey.appSecureKey)){
                                platformKey.appSecureKey = object.optString(StringDecoder.decrypt(new byte[]{}, new byte[]{}));
                            }

                            // one platform takes its app id from the nested key object
                            if (StringDecoder.decrypt(new byte[]{}, new byte[]{}).equals(platformKey.platform)) {
                                platformKey.appId = object.optString(StringDecoder.decrypt(new byte[]{}, new byte[]{}));
                            }
                        }


                        // Entries are keyed by platform and platformType concatenated; for
                        // example, platform "qq" and type "1" give "qq1". A duplicate key keeps
                        // the later entry at the first entry's position in the LinkedHashMap.
                        troubletTime.put(platformKey.platform + platformKey.platformType, platformKey);
                    }
                } catch (JSONException e) {
                    ContentLogger.logThrowable(e);
                }

                return troubletTime;
            }
        });

        return request;
    }

    public Context getContext() {
        // Returns the application context rather than the stored one, so callers do not hold on to
        // an Activity.
        return mContext.getApplicationContext();
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    protected String getHost() {
        // The host for getUrl comes from NetworkErrors.getOfflineTip.
        return NetworkErrors.getOfflineTip();
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        super.onStateChanged(source, event);
    }

    /**
     * Affects only events and configs produced after the call; a parser that has already run keeps
     * the old id.
     */
    public void setSessionId(String sessionId) {
        mSessionId = sessionId;
    }
}
