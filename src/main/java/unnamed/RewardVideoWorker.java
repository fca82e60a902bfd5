/*
 * Specializes RewardVideoWrapper for reward video ads: the constructor passes every argument to
 * the superclass unchanged, and the only override reports REWARD_VIDEO as the ad source type.
 */
package unnamed;

import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

public class RewardVideoWorker extends RewardVideoWrapper {
    public RewardVideoWorker(Context context, AdSource adsource, PositionConfigBean.PositionConfigItem mCurrentConfig, IAdListener requestListener, AdWorkerParams requestParams, String traceId) {
        super(context, adsource, mCurrentConfig, requestListener, requestParams, traceId);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        // The assignment is timed, and the elapsed time plus a decoded suffix is printed only
        // above the fixed threshold; both paths return REWARD_VIDEO, so the result never depends
        // on timing.
        long startTime = System.currentTimeMillis();
        AdSourceType adSourceType = AdSourceType.REWARD_VIDEO;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449983L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return adSourceType;
        }
        return adSourceType;
    }
}
