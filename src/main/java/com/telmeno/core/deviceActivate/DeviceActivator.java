package com.telmeno.core.deviceActivate;

/**
 * The device-activation state the ad core asks before it starts the ad SDKs. Device activation itself (its request
 * and answer, DeviceActivateInfo) is not written yet; until it is, no device counts as blocked.
 */
public class DeviceActivator {
    private static final DeviceActivator INSTANCE = new DeviceActivator();

    public static DeviceActivator getInstance() {
        return INSTANCE;
    }

    public boolean isDeviceBlocked() {
        return false;
    }
}
