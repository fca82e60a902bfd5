/*
 * query answers at once on the caller's thread from the stored activation and never calls
 * onFailure; with no answer stored yet it reports false.
 */
package com.telmeno.core.deviceActivate.operation;

import com.telmeno.core.deviceActivate.DeviceActivateManager;

// Answers whether the server's last activation answer restricts this device.
public final class OperationManager {
    private static final OperationManager INSTANCE = new OperationManager();

    private OperationManager() {
    }

    public static OperationManager getInstance() {
        return INSTANCE;
    }

    public void query(OperationCallback callback) {
        callback.onResult(DeviceActivateManager.getInstance().isRestricted());
    }
}
