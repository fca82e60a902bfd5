/*
 * Holds the answer as public fields; DeviceActivateManager reads isBlocked from it to tell whether
 * the device is restricted, and reads the enabled switch through DeviceActivateInfo.
 */
package com.telmeno.core.deviceActivate;

import java.util.List;

/** The server's answer to a device activation request. */
public class ActivateResponse extends DeviceActivateInfo {
    public boolean success;
    public String message;
    public String errorMessage;
    public String userId;
    public String sessionId;
    public boolean isNew;
    public boolean isVip;
    public long serverTime;
    public boolean isBlocked;
    public String region;
    public String country;
    public List<String> channels;
    public String appVersion;
    public String extraData;
}
