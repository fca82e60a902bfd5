package com.syvetor.basis.componentprovider.config;

/** The cached switch config (JSON kept by ConfigCache): its time and the ids it lets through. */
public class ConfigInfo {
    public long currentTime;
    public String idWhitelist;
}
