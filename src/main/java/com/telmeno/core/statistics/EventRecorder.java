/*
 * Keeps event keys in two places: an in-memory set for the current process, and a string set in
 * the "event_recorder" preferences that survives restarts. Both writers lock the single instance.
 */
package com.telmeno.core.statistics;

import android.content.SharedPreferences;

import com.syvetor.basis.utils.AppContext;

import java.util.HashSet;
import java.util.Set;

/** Remembers the keys of reported events: for this run, and across runs once saved. */
public final class EventRecorder {
    private static final EventRecorder INSTANCE = new EventRecorder();
    private final Set<String> recorded = new HashSet<>();

    private EventRecorder() {
    }

    public static EventRecorder getInstance() {
        return INSTANCE;
    }

    public synchronized void recordKey(String key) {
        recorded.add(key);
    }

    public synchronized void saveKey(String key) {
        SharedPreferences prefs = AppContext.getContext().getSharedPreferences("event_recorder", 0);
        // Copies the stored set before adding, since the set getStringSet returns must not be
        // modified; a key already saved leaves the set unchanged.
        Set<String> saved = new HashSet<>(prefs.getStringSet("keys", new HashSet<>()));
        saved.add(key);
        prefs.edit().putStringSet("keys", saved).apply();
    }
}
