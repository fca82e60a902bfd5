package com.telmeno.core.base.net;

// Result of a core request.
public interface ResponseCallback<T> {
    void onSuccess(T data);

    void onFail(String message);
}
