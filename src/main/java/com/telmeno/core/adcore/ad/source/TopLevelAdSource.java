package com.telmeno.core.adcore.ad.source;

/** The source registered by class for the top level (the ad core's own, not an SDK): ready without init. */
public class TopLevelAdSource extends AdSource {
    @Override
    public String getSourceType() {
        return getClass().getSimpleName();
    }

    @Override
    public boolean isReady() {
        return true;
    }
}
