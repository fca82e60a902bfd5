package com.telmeno.core.base.net;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.telmeno.core.base.utils.toast.ToastUtils2;

// Tells the user why a request failed: the server's own message when it sent one.
public final class NetErrorHandler {
    private NetErrorHandler() {
    }

    public static void handleVolleyError(Context context, VolleyError error) {
        if (error instanceof StarbabaServerError && !TextUtils.isEmpty(error.getMessage())) {
            ToastUtils2.show(context, error.getMessage());
        }
    }
}
