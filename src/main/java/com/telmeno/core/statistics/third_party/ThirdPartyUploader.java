package com.telmeno.core.statistics.third_party;

import android.content.Context;

import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.base.common.statistics.IThirdPartyStatistics;

import org.json.JSONObject;

/** Hands events to the third-party statistics class that the app names in its ad config. */
public final class ThirdPartyUploader {
    private static final ThirdPartyUploader INSTANCE = new ThirdPartyUploader();
    private IThirdPartyStatistics statistics;

    private ThirdPartyUploader() {
    }

    public static ThirdPartyUploader getInstance() {
        return INSTANCE;
    }

    public void execUpload(Context context, String eventName, JSONObject data) {
        IThirdPartyStatistics target = resolve();
        if (target != null) {
            target.execUpload(context, eventName, data);
        }
    }

    private synchronized IThirdPartyStatistics resolve() {
        if (statistics == null) {
            Class<? extends IThirdPartyStatistics> type = AdCoreManager.getAdConfig().getThirdPartyStatistics();
            if (type != null) {
                try {
                    statistics = type.getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return statistics;
    }
}
