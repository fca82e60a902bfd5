/*
 * Forwards events and profile changes to the shared Sensors Analytics instance through one
 * process-wide reporter. Profile calls answer in Volley listener form: the listener gets back the
 * properties it was given when the SDK call returns normally, and the error listener gets a
 * VolleyError wrapping any runtime exception the call throws.
 */
package com.telmeno.core.sensorsdata;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

/** Hands the tracker's events and profile changes to the Sensors Analytics SDK. */
final class StatisticsReporter {
    private static final StatisticsReporter INSTANCE = new StatisticsReporter();

    static StatisticsReporter getInstance() {
        return INSTANCE;
    }

    void track(String eventName, JSONObject properties) {
        SensorsDataAPI.sharedInstance().track(eventName, properties);
    }

    void profileSet(JSONObject properties, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        answer(() -> SensorsDataAPI.sharedInstance().profileSet(properties), properties, listener, errorListener);
    }

    void profileSetOnce(JSONObject properties, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        answer(() -> SensorsDataAPI.sharedInstance().profileSetOnce(properties), properties, listener, errorListener);
    }

    private static void answer(Runnable change, JSONObject properties, Response.Listener<JSONObject> listener,
                               Response.ErrorListener errorListener) {
        // The early return keeps a failed change from also reaching the success listener; either
        // listener may be null and is then skipped.
        try {
            change.run();
        } catch (RuntimeException e) {
            if (errorListener != null) {
                errorListener.onErrorResponse(new VolleyError(e));
            }
            return;
        }
        if (listener != null) {
            listener.onResponse(properties);
        }
    }
}
