package com.telmeno.core.deviceActivate;

/** The activation details that the server sends with a device's activation. */
public class ActivateExtraInfo {
    public boolean enabled;
    public long duration;
}
