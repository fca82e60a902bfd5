package com.telmeno.core.gdttestcore;

import com.telmeno.core.gdtcore.GDTSource;

/**
 * The GDT source as the tests register it (key "GDTTest", found by AdSourceFactory's naming): its type is the key
 * AdLoaderFactory2 compares with, which is hidden and so reads as the empty string in this build.
 */
public class GDTTestSource extends GDTSource {
    @Override
    public String getSourceType() {
        return "";
    }
}
