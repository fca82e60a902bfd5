package com.telmeno.core.deviceActivate.operation;

// The answer of OperationManager.query: whether the device is under the server's restriction.
public interface OperationCallback {
    void onResult(boolean result);

    void onFailure();
}
