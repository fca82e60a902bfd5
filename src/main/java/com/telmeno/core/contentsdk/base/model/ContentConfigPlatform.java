package com.telmeno.core.contentsdk.base.model;

/** The content platforms a content config names; each content kind (info, video, novel) picks its SDK by them. */
public enum ContentConfigPlatform {
    BAIDU(ContentPlatform.BAIDU),
    XIAOMAN(ContentPlatform.XIAOMAN),
    CSJ_NOVEL(ContentPlatform.CSJ),
    CSJ_VIDEO(ContentPlatform.CSJ),
    CSJ_INFO(ContentPlatform.CSJ),
    KS_VIDEO(ContentPlatform.KUAISHOU),
    KS_SHOP(ContentPlatform.KUAISHOU);

    public final String platform;

    ContentConfigPlatform(String platform) {
        this.platform = platform;
    }

    public String getPlatform() {
        return platform;
    }
}
