package com.telmeno.core.deviceActivate;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The device-activation state the ad core asks before it starts the ad SDKs. Device activation itself (its request
 * and answer, DeviceActivateInfo) is not written yet; until it is, no device counts as blocked.
 */
public class DeviceActivator {
    private static final DeviceActivator INSTANCE = new DeviceActivator();
    private final Map<Integer, String> taskResults = new ConcurrentHashMap<>();

    public static DeviceActivator getInstance() {
        return INSTANCE;
    }

    public boolean isDeviceBlocked() {
        return false;
    }

    /** Keeps the latest result of an eCPM/revenue task (by its ad type) for the activation report. */
    public void recordResult(int adType, String result) {
        if (result != null) {
            taskResults.put(adType, result);
        }
    }
}
