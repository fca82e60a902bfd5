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
        try {
            SensorsDataAPI.sharedInstance().profileSet(properties);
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

    void profileSetOnce(JSONObject properties, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        try {
            SensorsDataAPI.sharedInstance().profileSetOnce(properties);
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
