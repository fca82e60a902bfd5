package com.telmeno.core.contentsdk.base.model;

/** The keys of one content platform (by platform and platform type) that the content key config hands out. */
public class ContentPlatformKey {
    public String platform;
    public String platformType;
    public String appId;
    public String appKey;
    public String appPartner;
    public String appWebKey;
    public String appSecureKey;
}
