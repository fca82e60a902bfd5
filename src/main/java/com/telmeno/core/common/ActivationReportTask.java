/*
 * Reports one activation event, built from a timestamp and a status code fixed at construction.
 * run checks the timestamp and only then calls sendReport. sendReport puts both values into a JSON
 * property object, logs them and passes them to the EventTracker singleton.
 */
package com.telmeno.core.common;

import com.telmeno.core.sensorsdata.EventTracker;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppLog;
import com.syvetor.vipgift.StringDecoder;

public class ActivationReportTask implements Runnable {
    private final long timestamp;
    private final int statusCode;

    public ActivationReportTask(long timestamp, int statusCode) {
        this.timestamp = timestamp;
        this.statusCode = statusCode;
    }

    /**
     * Building, logging and tracking all sit in one try block, so a JSONException from put skips
     * both the log line and the tracked event.
     */
    private void sendReport() {
        long startTime = System.currentTimeMillis();
        final JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), this.timestamp);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), this.statusCode);
            AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + this.timestamp + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.statusCode);
            EventTracker.getInstance().trackWithProperties(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1700735449787L) {
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void run() {
        long startTime = System.currentTimeMillis();
        // A negative timestamp sends nothing. Zero still reports, so -1 is skipped but 0 is sent.
        if (this.timestamp >= 0L) {
            this.sendReport();
        }
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1700735449787L) {
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
