package com.telmeno.core.adcore.ad.loader;

/** How a loader group runs its chain: the task that starts it, and what it does when asked again, stopped or refreshed. */
interface AdLoadStep {
    Runnable createLoadTask();

    /** Whether the group may go on loading; a finished group is refreshed instead. */
    boolean tryLoadNext();

    void requestLoad();

    void finish();

    void refreshAd();

    void release();
}
