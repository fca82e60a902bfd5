package com.telmeno.core.statistics.cache.repository;

/**
 * One statistics event waiting in the cache (a row of {@link StatDatabase}).
 */
public class Stat {
    public String sessionId;
    public String eventName;
    public String content;
    public long statCacheTime;
    public boolean uploadEnable;
    public boolean uploadSuccess;
}
