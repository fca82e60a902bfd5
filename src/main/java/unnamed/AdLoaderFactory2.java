/*
 * Picks and builds an ad loader for one ad source and position. createLoader reads the source's
 * type string and the ad type from the position config. Only when the type string equals one
 * decoded value does it map the ad type to a loader class; each class gets the same six
 * constructor arguments. Elapsed time around the choice is measured and printed when it exceeds a
 * fixed threshold.
 */
package unnamed;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

public class AdLoaderFactory2 {
    /**
     * Returns null when the source type does not match or the ad type has no case, so callers must
     * handle a null loader.
     */
    public static AdLoader createLoader(Context context, final AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adWorkerListener,
                                        AdWorkerParams params, final String positionId) {
        long start = System.currentTimeMillis();
        AdLoader loader = null;
        // A null source is replaced by an empty type string here, so the equals call below cannot
        // throw on it.
        final String sourceType = source != null?source.getSourceType(): "";
        // A null config item gives -1. No case matches -1, so the loader stays null.
        final int adTypeInConfig =  positionConfigItem != null ? positionConfigItem.getAdType(): -1;
        // 只处理一种广告源，按广告类型选择加载器
        if (sourceType.equals(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            // Example: ad type 7 builds RewardVideoWrapper and 12 builds NativeUnifiedAdWorker. Ad
            // types such as 4 or 5 have no case and leave loader null.
            switch (adTypeInConfig) {
                case 3:
                    loader = new SplashAdapter(context, source, positionConfigItem, adWorkerListener, params, positionId);
                    break;
                case 22:
                    loader = new NativeExpressAdWorker(context, source, positionConfigItem, adWorkerListener, params, positionId);
                    break;
                case 23:
                    loader = new UnifiedBanner(context, source, positionConfigItem, adWorkerListener, params, positionId);
                    break;
                case 6:
                    loader = new SplashAdAdapter(context, source, positionConfigItem, adWorkerListener, params, positionId);
                    break;
                case 7:
                    loader = new RewardVideoWrapper(context, source, positionConfigItem, adWorkerListener, params, positionId);
                    break;
                case 8:
                    loader = new RewardVideoWorker(context, source, positionConfigItem, adWorkerListener, params, positionId);
                    break;
                case 9:
                    loader = new RewardVideoAd2(context, source, positionConfigItem, adWorkerListener, params, positionId);
                    break;
                case 10:
                    loader = new GdtInterstitialAdapter(context, source, positionConfigItem, adWorkerListener, params, positionId);
                    break;
                case 11:
                    loader = new GdtInterstitialWorker(context, source, positionConfigItem, adWorkerListener, params, positionId);
                    break;
                case 12:
                    loader = new NativeUnifiedAdWorker(context, source, positionConfigItem, adWorkerListener, params, positionId);
                    break;
                case 13:
                    loader = new GdtNativeUnifiedAdapter(context, source, positionConfigItem, adWorkerListener, params, positionId);
                    break;
            }
        }
        // Wall-clock milliseconds spent choosing and constructing the loader, including any work
        // done in the constructors.
        long cost = System.currentTimeMillis() - start;
        if (cost > 1700735449989L) {
            // 方法耗时过长
            System.out.println(cost + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Returns either the single loader built in the switch or null.
        return loader;
    }
}
