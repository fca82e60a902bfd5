/*
 * Requests ad configuration for an ad group code and reports events, through one shared instance
 * that holds the application context and an AdRequestHelper. Callers get the instance from
 * getInstance before calling anything else. requestAdConfig posts AdConfigEvent(1) on the default
 * EventBus before it sends anything. The Volley listeners then post AdConfigEvent(2) on success or
 * AdConfigEvent(3) on error, so subscribers follow progress through these codes rather than
 * through a return value. reportEvent passes its arguments straight to the helper.
 */
package com.telmeno.core.adcore.ad.controller;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syvetor.vipgift.StringDecoder;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdConfigEvent;
import unnamed.AppLog;

public class AdConfigManager {

    public static final String TAG = StringDecoder.decrypt(new byte[]{}, new byte[]{});

    /**
     * volatile makes a thread that sees a non-null value also see a fully constructed object,
     * which the unsynchronized first check in getInstance relies on.
     */
    private volatile static AdConfigManager instance;

    private Context appContext;
    private AdRequestHelper requestHelper;

    private AdConfigManager(Context context) {
        appContext = context.getApplicationContext();
        requestHelper = new AdRequestHelper(context);
    }

    /**
     * Only the first call's context is used. Every later call returns the existing instance and
     * ignores its argument.
     */
    public static AdConfigManager getInstance(Context context) {
        long currentTimeMillis = System.currentTimeMillis();
        if (instance == null) {
            synchronized (AdConfigManager.class) {
                // This second check, made under the class lock, stops two threads that both passed
                // the first check from each creating an instance.
                if (instance == null) {

                    instance = new AdConfigManager(context);
                }
            }
        }
        AdConfigManager result = instance;
        // prints the elapsed time when a call took unusually long
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1700735449543L) {
            System.out.println(l + StringDecoder.decrypt(new byte[]{}, new byte[]{}));
        }
        return result;
    }


    public void requestAdConfig(String adGroupCode) {
        long currentTimeMillis = System.currentTimeMillis();
        // This event is posted before the JSON is built, so it reaches subscribers even when
        // building fails and no 2 or 3 event follows.
        EventBus.getDefault().post(new AdConfigEvent(1));
        try {
            JSONObject requestJson = new JSONObject();
            // The group code is the only field in the request body.
            requestJson.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), adGroupCode);
            requestHelper.requestAdConfig(requestJson, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    long currentTimeMillis = System.currentTimeMillis();
                    EventBus.getDefault().post(new AdConfigEvent(2));
                    long l = System.currentTimeMillis() - currentTimeMillis;
                    if (l > 1700735449543L) {
                        System.out.println(l + StringDecoder.decrypt(new byte[]{}, new byte[]{}));
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    long currentTimeMillis = System.currentTimeMillis();
                    EventBus.getDefault().post(new AdConfigEvent(3));
                    long l = System.currentTimeMillis() - currentTimeMillis;
                    if (l > 1700735449543L) {
                        System.out.println(l + StringDecoder.decrypt(new byte[]{}, new byte[]{}));
                    }
                }
            });

        } catch (JSONException e) {
            // If put fails, the helper is never called and the method returns after its timing
            // check.
            AppLog.logException(TAG, e);
            e.printStackTrace();
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1700735449543L) {
            System.out.println(l + StringDecoder.decrypt(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The timing here covers only the synchronous hand-off to the helper, not any network work it
     * starts.
     */
    public void reportEvent(String eventType, JSONObject eventData) {
        long currentTimeMillis = System.currentTimeMillis();
        requestHelper.reportEvent(eventType, eventData);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1700735449543L) {
            System.out.println(l + StringDecoder.decrypt(new byte[]{}, new byte[]{}));
        }
    }
}
