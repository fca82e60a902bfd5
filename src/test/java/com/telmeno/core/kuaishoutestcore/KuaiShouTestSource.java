package com.telmeno.core.kuaishoutestcore;

import com.telmeno.core.kuaishoucore.KuaiShouSource;

/**
 * The Kuaishou source as the tests register it (key "KuaiShouTest", found by AdSourceFactory's naming): its type is
 * the key AdLoaderFactory5 compares with, which is hidden and so reads as the empty string in this build.
 */
public class KuaiShouTestSource extends KuaiShouSource {
    @Override
    public String getSourceType() {
        return "";
    }
}
