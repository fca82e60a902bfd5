/*
 * Splash-screen ad worker that reuses ExpressInterstitialLoader's behaviour entirely and differs
 * only by reporting the SPLASH source type.
 */
package unnamed;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;
import com.syvetor.vipgift.StringDecoder;

/**
 * 开屏广告
 */

public class SplashAdWorker extends ExpressInterstitialLoader {

    /**
     * Passes every argument unchanged to the parent constructor and keeps no state of its own.
     */
    public SplashAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigBean, IAdListener adWorkerListener, AdWorkerParams adWorkerParams, String adPosition) {
        super(context, adSource, positionConfigBean, adWorkerListener, adWorkerParams, adPosition);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        // Returns the SPLASH constant on each call; this is the only method this class overrides.
        AdSourceType sourceType = AdSourceType.SPLASH;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449944L) System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                new byte[]{}));
        return sourceType;
    }
}
