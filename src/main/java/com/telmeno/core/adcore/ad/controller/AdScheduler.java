package com.telmeno.core.adcore.ad.controller;

import com.telmeno.core.adcore.core.ResultCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The loads that wait for the position configs: each is told (true) once a config is in AdCache. */
public class AdScheduler {
    private static final AdScheduler INSTANCE = new AdScheduler();
    private final List<ResultCallback<Boolean>> waiting = new CopyOnWriteArrayList<>();

    public static AdScheduler getInstance() {
        return INSTANCE;
    }

    public void register(ResultCallback<Boolean> callback) {
        waiting.add(callback);
    }

    public void unregister(ResultCallback<Boolean> callback) {
        waiting.remove(callback);
    }

    /** A position config came: the waiting loads go on. */
    public void onConfigReady() {
        for (ResultCallback<Boolean> each : waiting) {
            waiting.remove(each);
            each.onResult(Boolean.TRUE);
        }
    }
}
