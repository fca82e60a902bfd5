package com.telmeno.core.adcore.ad.loader.config;

/** The ids of one ad SDK (platform) that the server hands out for sources the app did not configure. */
public class AdSourceIDConfig {
    public String platform;
    public String appId;
    public String appKey;
    public String appSecret;

    @Override
    public String toString() {
        return platform + " " + appId + " " + appKey + " " + appSecret;
    }
}
