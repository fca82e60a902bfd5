package com.telmeno.core.testcore;

import android.app.Activity;
import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdConfig;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A source registered by the tests under the key "Test" (found by AdSourceFactory's naming). Its worker answers an
 * item whose ad id starts with "fail" with a failure, one that starts with "slow" not at all, any other with an ad
 * priced at the item's ecpm.
 */
public class TestSource extends AdSource {
    public static final List<String> LOADS = new ArrayList<>();
    public static final List<String> LOSSES = new ArrayList<>();

    @Override
    public String getSourceType() {
        return "Test";
    }

    @Override
    public void init(Context context, AdConfig config) {
        ready = true;
    }

    @Override
    public AdLoader createLoader(Context context, PositionConfigBean.PositionConfigItem item, IAdListener listener,
                                 AdWorkerParams params, String positionId) {
        return new AdLoader(context, this, item, listener, params, positionId) {
            @Override
            protected void loadAd() {
                LOADS.add(this.positionId);
                if (this.positionId.startsWith("slow")) {
                    return;
                }
                if (this.positionId.startsWith("fail")) {
                    loadNext();
                    loadFailStat("no fill");
                } else {
                    setCurADSourceEcpmPrice(positionConfigItem.getAdEcpm());
                    adListener.onAdLoaded();
                }
            }

            @Override
            protected void doShow(Activity activity) {
                adListener.onAdShowed();
                adListener.onRewardFinish();
                adListener.onAdClosed();
            }

            @Override
            public void biddingECPMLoss(AdLoader winner) {
                LOSSES.add(this.positionId);
            }
        };
    }
}
