package com.telmeno.core.base.common.statistics;

import android.content.Context;

import org.json.JSONObject;

/** The app's hook that receives chosen statistics events for a third-party analytics service. */
public interface IThirdPartyStatistics {
    void execUpload(Context context, String eventName, JSONObject data);
}
