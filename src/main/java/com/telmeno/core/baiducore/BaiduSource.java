/*
 * Plugs the Baidu SDK into the ad-source framework: the source names itself by a fixed key and
 * hands each loader request on to AdLoaderFactory6.
 */
package com.telmeno.core.baiducore;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import unnamed.AdLoaderFactory6;

/**
 * The Baidu ad SDK as an ad source (key "Baidu"); its workers come from AdLoaderFactory6.
 */
public class BaiduSource extends AdSource {
    @Override
    public String getSourceType() {
        // BidRecordManager records the winner's source under this same value when a Baidu loader
        // wins.
        return "Baidu";
    }

    @Override
    public AdLoader createLoader(Context context, PositionConfigBean.PositionConfigItem item, IAdListener listener,
                                 AdWorkerParams params, String positionId) {
        // Hands this source itself to the factory, together with the caller's arguments unchanged.
        return AdLoaderFactory6.createAdLoader(context, this, item, listener, params, positionId);
    }
}
