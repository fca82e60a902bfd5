package com.telmeno.core.adcore.ad.source;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdConfig;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

/**
 * One ad SDK: its type key, its init, and the loaders (SDK workers) it makes for a position's config item.
 */
public abstract class AdSource {
    protected boolean ready;
    protected boolean personalEnabled = true;

    public abstract String getSourceType();

    public boolean isReady() {
        return ready;
    }

    public void init(Context context, AdConfig config) {
        ready = true;
    }

    public boolean isSupportAsynCallback() {
        return false;
    }

    public void personalEnable(boolean enable) {
        personalEnabled = enable;
    }

    /** The SDK worker for one config item, or null when this source has none for its ad type. */
    public AdLoader createLoader(Context context, PositionConfigBean.PositionConfigItem item, IAdListener listener,
                                 AdWorkerParams params, String positionId) {
        return null;
    }
}
