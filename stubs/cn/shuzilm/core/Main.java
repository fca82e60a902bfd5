/*
 * Stand-in for the Shuzilm device-id SDK (cn.shuzilm.core.Main), a device service that is not rebuilt: it collects
 * nothing and makes up no id, so each query is answered with the empty string.
 */
package cn.shuzilm.core;

import android.content.Context;

public class Main {

    public interface QueryIdListener {
        void onQueryId(String queryId);
    }

    private Main() {
    }

    public static void init(Context context, String apiKey) {
    }

    public static void setConfig(String key, String value) {
    }

    public static void getQueryID(Context context, String channel, String message, int option, QueryIdListener listener) {
        listener.onQueryId("");
    }
}
