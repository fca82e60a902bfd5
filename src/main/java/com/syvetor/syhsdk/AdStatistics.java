/*
 * Forwards SDK statistics uploads to the app's statistics provider, filtered by event name.
 */
package com.syvetor.syhsdk;

import android.content.Context;

import com.syvetor.basis.componentprovider.ComponentManager;
import com.telmeno.core.base.common.statistics.IThirdPartyStatistics;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class AdStatistics implements IThirdPartyStatistics {
    private static final List<String> EVENTS=Arrays.asList(
      );
    @Override
    public void execUpload(Context context, String s, JSONObject jsonObject) {
        // Only names listed in EVENTS are passed to trackEvent with their JSON payload; all others
        // are dropped.
        if (EVENTS.contains(s)) {
            ComponentManager.Companion.getInstance().getStatisticsProvider().trackEvent(s, jsonObject);
        }
    }
}
