package com.telmeno.core.adcore.ad.source;

/** Stands where an SDK key names no source class: never ready, makes no loaders. */
public class PlaceholderAdSource extends AdSource {
    private final String sourceKey;

    public PlaceholderAdSource(String sourceKey) {
        this.sourceKey = sourceKey;
    }

    @Override
    public String getSourceType() {
        return sourceKey;
    }

    @Override
    public boolean isReady() {
        return false;
    }
}
