package com.telmeno.core.base.services;

import android.content.Context;

// The SDK's settings that statistics attach to their events.
public interface ISdkConfigService {
    String getCity();

    int getAdShowTimes(Context context);

    int getAdClickTimes(Context context);

    void addAdShow(Context context);

    void addAdClick(Context context);
}
