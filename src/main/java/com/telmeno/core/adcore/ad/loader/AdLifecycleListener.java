package com.telmeno.core.adcore.ad.loader;

/**
 * The group a loader loads in (the request it belongs to): whether the group stopped waiting.
 */
public interface AdLifecycleListener {
    boolean isTimeOut();
}
