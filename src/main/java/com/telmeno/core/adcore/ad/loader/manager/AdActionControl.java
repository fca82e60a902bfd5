package com.telmeno.core.adcore.ad.loader.manager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Watches what an ad did while it showed, for the statistics: whether its show went through the app's show call
 * (the monitor started by the worker), and whether the resource shown (and clicked) is the one of the last show.
 */
public class AdActionControl {
    private static final AdActionControl INSTANCE = new AdActionControl();
    private final Map<String, List<String>> monitors = new HashMap<>();
    private final Map<String, String> lastResourceIds = new HashMap<>();
    private boolean sameResource;

    public static AdActionControl getInstance() {
        return INSTANCE;
    }

    /** A worker starts showing its ad under the key. */
    public synchronized void startMonitor(String key, List<String> tags) {
        monitors.put(key, tags);
    }

    /** The ad showed: whether its worker had started the show (the ad showed with the app's view). */
    public synchronized boolean stopMonitor(String key) {
        return monitors.remove(key) != null;
    }

    /** Remembers the resource shown for a kind of ad; whether it is the one shown last time. */
    public synchronized boolean saveResuourceId(String kind, String resourceId) {
        String last = lastResourceIds.put(kind, resourceId);
        sameResource = resourceId != null && resourceId.equals(last);
        return sameResource;
    }

    /** Whether the clicked ad is the resource shown last time. */
    public synchronized boolean isClickSame() {
        return sameResource;
    }
}
