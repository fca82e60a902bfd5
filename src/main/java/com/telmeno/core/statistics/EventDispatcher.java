/*
 * Hands events to StatFlushManager for this context and fires tracking URLs as GET requests whose
 * answers are ignored, only failures being logged.
 */
package com.telmeno.core.statistics;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

import unnamed.AppLog;
import unnamed.StatFlushManager;

/** Sends the reporter's events into the batching pipeline and fires tracking URLs. */
final class EventDispatcher {
    private final Context context;
    private RequestQueue queue;

    EventDispatcher(Context context) {
        this.context = context;
    }

    void dispatch(String eventName, JSONObject params) {
        // A null params becomes an empty JSONObject, so the receiver always gets an object.
        StatFlushManager.getInstance(context).send(eventName, params == null ? new JSONObject() : params);
    }

    /**
     * Synchronized so two threads can't both see a null queue and each create one; the Volley
     * queue is made on first use and then reused.
     */
    synchronized void trackUrl(String url) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context);
        }
        queue.add(new StringRequest(Request.Method.GET, url, response -> { },
                error -> AppLog.warn(null, String.valueOf(error))));
    }
}
