package com.telmeno.core.sigmobtestcore;

import com.telmeno.core.sigmobcore.SigmobSource;

/**
 * The Sigmob source as the tests register it (key "SigmobTest", found by AdSourceFactory's naming): its type is the
 * key AdLoaderFactory3 compares with, which is hidden and so reads as the empty string in this build.
 */
public class SigmobTestSource extends SigmobSource {
    @Override
    public String getSourceType() {
        return "";
    }
}
