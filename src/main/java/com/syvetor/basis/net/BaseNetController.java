package com.syvetor.basis.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.telmeno.core.base.net.VolleyHelper;

// Base of the app's server clients: the context, the shared Volley queue and the service name of the subclass.
public abstract class BaseNetController {
    protected final Context context;
    protected final RequestQueue requestQueue;

    protected BaseNetController(Context context) {
        this.context = context.getApplicationContext();
        this.requestQueue = VolleyHelper.getRequestQueue(context);
    }

    protected abstract String getFunName();

    protected String getHost() {
        return getFunName();
    }
}
