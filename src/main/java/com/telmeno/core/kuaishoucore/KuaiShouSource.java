/*
 * Registers the Kuaishou ad SDK with the ad core as an ad source: the source is known by its type
 * key, and each loader it is asked for is built by AdLoaderFactory5 from this source and the
 * caller's position config, listener, params and position id.
 */
package com.telmeno.core.kuaishoucore;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import unnamed.AdLoaderFactory5;

/**
 * The Kuaishou ad SDK as an ad source (key "KuaiShou"); its workers come from AdLoaderFactory5.
 */
public class KuaiShouSource extends AdSource {
    @Override
    public String getSourceType() {
        return "KuaiShou";
    }

    @Override
    public AdLoader createLoader(Context context, PositionConfigBean.PositionConfigItem item, IAdListener listener,
                                 AdWorkerParams params, String positionId) {
        return AdLoaderFactory5.createLoader(context, this, item, listener, params, positionId);
    }
}
