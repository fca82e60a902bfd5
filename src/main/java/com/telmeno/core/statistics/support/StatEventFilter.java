package com.telmeno.core.statistics.support;

import org.json.JSONObject;

/** Decides which statistics events are kept back from the upload. */
public interface StatEventFilter {
    /** @return true when the event is not to be uploaded */
    boolean shouldFilter(String eventName, JSONObject data);
}
