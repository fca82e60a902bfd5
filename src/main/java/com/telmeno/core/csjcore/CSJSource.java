/*
 * One AdSource among the ad core's sources; createLoader adds nothing of its own, passing the
 * context, this source, the position's config item, listener, worker params and position id on
 * unchanged and returning whatever loader the factory builds.
 */
package com.telmeno.core.csjcore;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import unnamed.AdLoaderFactory4;

/**
 * The CSJ/Pangle ad SDK as an ad source (key "CSJ"); its workers come from AdLoaderFactory4.
 */
public class CSJSource extends AdSource {
    @Override
    public String getSourceType() {
        return "CSJ";
    }

    @Override
    public AdLoader createLoader(Context context, PositionConfigBean.PositionConfigItem item, IAdListener listener,
                                 AdWorkerParams params, String positionId) {
        return AdLoaderFactory4.createAdLoader(context, this, item, listener, params, positionId);
    }
}
