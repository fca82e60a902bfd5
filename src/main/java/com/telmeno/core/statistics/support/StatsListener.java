package com.telmeno.core.statistics.support;

import org.json.JSONObject;

/** Sees a statistics event; returns true when it handled it. */
public interface StatsListener {
    boolean handleStat(String name, JSONObject param);
}
