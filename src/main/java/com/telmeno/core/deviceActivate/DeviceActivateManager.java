package com.telmeno.core.deviceActivate;

import com.telmeno.core.sensorsdata.EventTracker;

/**
 * The device's activation as the server last answered it. Disabled: the answer turns the device's switch off, and
 * analytics keep their events until it is on. Restricted: the server marks the device as blocked.
 */
public final class DeviceActivateManager {
    private static final DeviceActivateManager INSTANCE = new DeviceActivateManager();
    private volatile DeviceActivateInfo activateInfo;

    private DeviceActivateManager() {
    }

    public static DeviceActivateManager getInstance() {
        return INSTANCE;
    }

    public void setActivateInfo(DeviceActivateInfo info) {
        activateInfo = info;
        if (!isDisabled()) {
            EventTracker.getInstance().setDisabled(false);
        }
    }

    public boolean isDisabled() {
        DeviceActivateInfo info = activateInfo;
        return info != null && !info.isEnabled();
    }

    public boolean isRestricted() {
        DeviceActivateInfo info = activateInfo;
        return info instanceof ActivateResponse && ((ActivateResponse) info).isBlocked;
    }

    /** Whether the server has answered the device check. */
    public boolean hasActivateInfo() {
        return activateInfo != null;
    }
}
