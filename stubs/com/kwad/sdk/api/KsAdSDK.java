/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk; GUIDE decision 9, a plain stand-in): the entry point. Its load manager
 * answers ad loads with plain ads and serves tube (short drama) pages from the content catalogue.
 */
package com.kwad.sdk.api;

public final class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManagerImpl();

    private KsAdSDK() {
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }

    /** Pauses the content page that plays now. */
    public static void pauseCurrentPlayer() {
        if (ContentPageImpl.current != null) ContentPageImpl.current.pause();
    }

    public static void resumeCurrentPlayer() {
        if (ContentPageImpl.current != null) ContentPageImpl.current.resume();
    }
}
