package com.telmeno.core.base.log;

import java.util.HashSet;
import java.util.Set;

// The log tags that have been switched on by name.
public final class LogManager {
    private static final LogManager INSTANCE = new LogManager();
    private final Set<String> enabledTags = new HashSet<>();

    private LogManager() {
    }

    public static LogManager getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isTagEnabled(String tag) {
        return enabledTags.contains(tag);
    }
}
