package com.telmeno.core.deviceActivate;

import android.text.TextUtils;

import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.deviceActivate.controller.BlackPkgNetController;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.DeviceFingerprint;

/**
 * The device-activation state the ad core asks before it starts the ad SDKs: blocked when the server's device check
 * marks the device so (DeviceActivateManager).
 */
public class DeviceActivator {
    private static final DeviceActivator INSTANCE = new DeviceActivator();
    private final Map<Integer, String> taskResults = new ConcurrentHashMap<>();

    public static DeviceActivator getInstance() {
        return INSTANCE;
    }

    public boolean isDeviceBlocked() {
        return DeviceActivateManager.getInstance().isRestricted();
    }

    /** Keeps the latest result of an eCPM/revenue task (by its ad type) for the activation report. */
    public void recordResult(int adType, String result) {
        if (result != null) {
            taskResults.put(adType, result);
        }
    }

    /** The app is in front again: while the server has not answered the device check, it is sent again with the device's fingerprint. */
    public void onAppForeground() {
        String token = DeviceFingerprint.getDeviceId();
        if (!DeviceActivateManager.getInstance().hasActivateInfo() && !TextUtils.isEmpty(token)) {
            new BlackPkgNetController(AdCoreManager.getContext()).requestWithToken(token, null, null);
        }
    }
}
