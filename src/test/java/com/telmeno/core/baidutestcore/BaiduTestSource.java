package com.telmeno.core.baidutestcore;

import com.telmeno.core.baiducore.BaiduSource;

/**
 * The Baidu source as the tests register it (key "BaiduTest", found by AdSourceFactory's naming): its type is the
 * key AdLoaderFactory6 compares with, which is hidden and so reads as the empty string in this build.
 */
public class BaiduTestSource extends BaiduSource {
    @Override
    public String getSourceType() {
        return "";
    }
}
