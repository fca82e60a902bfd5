package com.telmeno.core.csjtestcore;

import com.telmeno.core.csjcore.CSJSource;

/**
 * The CSJ source as the tests register it (key "CSJTest", found by AdSourceFactory's naming): its type is the key
 * AdLoaderFactory4 compares with, which is hidden and so reads as the empty string in this build.
 */
public class CSJTestSource extends CSJSource {
    @Override
    public String getSourceType() {
        return "";
    }
}
