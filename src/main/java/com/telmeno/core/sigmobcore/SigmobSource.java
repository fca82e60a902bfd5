package com.telmeno.core.sigmobcore;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import unnamed.AdLoaderFactory3;

/**
 * The Sigmob ad SDK as an ad source (key "Sigmob"), with the app id and key of the ad core's config; its workers
 * come from AdLoaderFactory3.
 */
public class SigmobSource extends AdSource {
    @Override
    public String getSourceType() {
        return "Sigmob";
    }

    public String getAppId() {
        return AdCoreManager.getAdConfig().getSigmobAppId();
    }

    public String getSigmobAppKey() {
        return AdCoreManager.getAdConfig().getSigmobAppKey();
    }

    @Override
    public AdLoader createLoader(Context context, PositionConfigBean.PositionConfigItem item, IAdListener listener,
                                 AdWorkerParams params, String positionId) {
        return AdLoaderFactory3.createLoader(context, this, item, listener, params, positionId);
    }
}
