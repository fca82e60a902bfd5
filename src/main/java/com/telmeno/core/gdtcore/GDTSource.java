package com.telmeno.core.gdtcore;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import unnamed.AdLoaderFactory2;

/**
 * The GDT ad SDK as an ad source (key "GDT"), with the app id of the ad core's config; its workers come from
 * AdLoaderFactory2.
 */
public class GDTSource extends AdSource {
    @Override
    public String getSourceType() {
        return "GDT";
    }

    public String getAppId() {
        return AdCoreManager.getAdConfig().getGdtAppId();
    }

    @Override
    public AdLoader createLoader(Context context, PositionConfigBean.PositionConfigItem item, IAdListener listener,
                                 AdWorkerParams params, String positionId) {
        return AdLoaderFactory2.createLoader(context, this, item, listener, params, positionId);
    }
}
