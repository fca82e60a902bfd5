package com.syvetor.basis.crashreport;

import org.json.JSONObject;

// Writes the server's error answers, its replies and network failures of the app's requests to the crash log.
public final class CrashReporter {
    private static final String TAG = "CrashReporter";
    private static final CrashReporter INSTANCE = new CrashReporter();

    private CrashReporter() {
    }

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public void reportServerError(String path, String body, JSONObject response) {
        CrashLogger.log(TAG, "server error " + path + " " + body + " -> " + response);
    }

    public void reportResponse(String path, String body, JSONObject response) {
        CrashLogger.log(TAG, path + " " + body + " -> " + response);
    }

    public void reportNetworkError(String path, String message) {
        CrashLogger.log(TAG, "network error " + path + ": " + message);
    }
}
