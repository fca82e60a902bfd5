package com.syvetor.basis.net;

import com.android.volley.Request;

// Handle on a queued request, so that its caller can cancel it.
public final class RequestHandle {
    private final Request<?> request;

    private RequestHandle(Request<?> request) {
        this.request = request;
    }

    public static RequestHandle of(Request<?> request) {
        return new RequestHandle(request);
    }

    public void cancel() {
        request.cancel();
    }
}
