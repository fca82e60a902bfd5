/*
 * Picks and constructs the AdLoader for one ad position. Only when the source's type string equals
 * a decoded constant does the position item's ad type, from 2 through 15, select one of fourteen
 * loader classes, each given the same six arguments unchanged. Any other source type or ad type
 * leaves the result null. The whole selection is timed, and an elapsed time above a fixed
 * threshold is printed before returning.
 */
package unnamed;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

public class AdLoaderFactory6 {
    /**
     * Returns null when no branch matches, so callers must check the result before using it.
     */
    public static AdLoader createAdLoader(Context appContext, AdSource config, PositionConfigBean.PositionConfigItem model, IAdListener listener, AdWorkerParams params, String platId) {
        long startTime = System.currentTimeMillis();

        AdLoader adLoader = null;

        // A null config falls back to an empty source type instead of failing on the getSourceType
        // call.
        String sourceType = config != null ? config.getSourceType() : "";

        // A null model gives -1, which matches no case label, so it always yields a null loader
        // whatever the source type is.
        int adPosId = model != null ? model.getAdType() : -1;

        if (sourceType.equals(com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                new byte[]{}))) {

            // Each case hands the same arguments to a different loader class. For example, ad type
            // 4 builds a RewardVideoAdLoader2 and 15 builds a SplashAdWorker. Values 0, 1 or above
            // 15 match no case, and there is no default, so adLoader stays null.
            switch (adPosId) {
                case 2:
                    adLoader = new FullScreenVideoLoader(appContext, config, model, listener, params, platId);
                    break;
                case 3:
                    adLoader = new ExpressInterstitialLoader(appContext, config, model, listener, params, platId);
                    break;
                case 4:
                    adLoader = new RewardVideoAdLoader2(appContext, config, model, listener, params, platId);
                    break;
                case 5:
                    adLoader = new BaiduBannerLoader(appContext, config, model, listener, params, platId);
                    break;
                case 6:
                    adLoader = new BaiduSplashLoader(appContext, config, model, listener, params, platId);
                    break;
                case 7:
                    adLoader = new BaiduFeedAdLoader(appContext, config, model, listener, params, platId);
                    break;
                case 8:
                    adLoader = new BaiduFeedAdLoader2(appContext, config, model, listener, params, platId);
                    break;
                case 9:
                    adLoader = new BaiduFeedAdLoader3(appContext, config, model, listener, params, platId);
                    break;
                case 10:
                    adLoader = new BaiduNativeAdLoader(appContext, config, model, listener, params, platId);
                    break;
                case 11:
                    adLoader = new BaiduNativeAdLoader2(appContext, config, model, listener, params, platId);
                    break;
                case 12:
                    adLoader = new BaiduExpressAd(appContext, config, model, listener, params, platId);
                    break;
                case 13:
                    adLoader = new BaiduFeedAdWorker(appContext, config, model, listener, params, platId);
                    break;
                case 14:
                    adLoader = new RewardVideoAdWorker2(appContext, config,
                            model, listener, params, platId);
                    break;
                case 15:
                    adLoader = new SplashAdWorker(appContext, config, model, listener, params, platId);
                    break;
            }
        }

        // Elapsed wall-clock milliseconds for the selection and construction. Only a value above
        // the constant below is printed.
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;

        if (costTime > 1700735449951L) {
            System.out.println(costTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }

        // Either the built loader or null.
        return adLoader;
    }
}
