package com.telmeno.core.base.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

// The one Volley queue of the app.
public final class VolleyHelper {
    private static RequestQueue queue;

    private VolleyHelper() {
    }

    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (queue == null) {
            // Built as Volley.newRequestQueue does on current Android, without its legacy HttpClient branch.
            queue = new RequestQueue(new DiskBasedCache(new File(context.getApplicationContext().getCacheDir(), "volley")),
                    new BasicNetwork(new HurlStack()));
            queue.start();
        }
        return queue;
    }
}
