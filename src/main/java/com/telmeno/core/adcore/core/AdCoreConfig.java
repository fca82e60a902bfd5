package com.telmeno.core.adcore.core;

/** The ad core's run-time switches: ads on or off, and whether a load session is active. */
public class AdCoreConfig {
    private volatile boolean adEnabled = true;
    private volatile boolean sessionActive;
    /** The class of the task queue that RunnableDispatcher posts to; none by default. */
    private volatile Class<?> taskQueueClass;

    public boolean isAdEnabled() {
        return adEnabled;
    }

    public void setAdEnabled(boolean adEnabled) {
        this.adEnabled = adEnabled;
    }

    public boolean isSessionActive() {
        return sessionActive;
    }

    public void setSessionActive(boolean sessionActive) {
        this.sessionActive = sessionActive;
    }

    public Class<?> getTaskQueueClass() {
        return taskQueueClass;
    }
}
