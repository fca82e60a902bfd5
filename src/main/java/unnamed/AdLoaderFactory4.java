/*
 * Chooses the ad loader for one ad request from the source's type and the position's ad type, and
 * passes the same six arguments to whichever constructor it picks. Only one source type yields a
 * loader: the one that matches a string from StringDecoder. Any other source type, and any ad type
 * not listed in the switch, gives null, so callers must handle a null result. The method also
 * times its own work and prints the time only when it passes a fixed limit.
 */
package unnamed;

import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

public class AdLoaderFactory4 {

    /**
     * A null adSource leaves the source type as the empty string, and a null configItem leaves the
     * ad type at -1, so neither one throws here. Both still reach the constructors as null when
     * the source type matches.
     */
    public static AdLoader createAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem configItem, IAdListener iAdListener, AdWorkerParams params, String ad3dCode) {
        long start = System.currentTimeMillis();
        AdLoader adLoader = null;
        String sourceType = "";
        if (adSource != null) {
            sourceType = adSource.getSourceType();
        }
        int adType = -1;
        if (configItem != null) {
            adType = configItem.getAdType();
        }
        if (sourceType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            // Ad types are sparse. For example, 5 builds a TTFeedAdLoader and 25 builds a
            // SplashAdImpl. Gaps such as 3, 9 to 11, 13, 14, 18, 19 and 24, and the -1 left by a
            // missing configItem, all fall to the default and give null.
            switch (adType) {
                case 1:
                    adLoader = new BannerAdWorker(context, adSource, configItem, iAdListener, params, ad3dCode);
                    break;
                case 2:
                    adLoader = new RewardVideoAdWorker(context, adSource, configItem, iAdListener, params, ad3dCode);
                    break;
                case 4:
                    adLoader = new TTNativeAdWorker2(context, adSource, configItem, iAdListener, params, ad3dCode);
                    break;
                case 5:
                    adLoader = new TTFeedAdLoader(context, adSource, configItem, iAdListener, params, ad3dCode);
                    break;
                case 6:
                    adLoader = new TtInteractionExpressAd(context, adSource, configItem, iAdListener, params, ad3dCode);
                    break;
                case 7:
                    adLoader = new FullScreenVideoAdWorker3(context, adSource, configItem, iAdListener, params, ad3dCode);
                    break;
                case 8:
                    adLoader = new FullScreenVideoAdWorker2(context, adSource, configItem, iAdListener, params, ad3dCode);
                    break;
                case 12:
                    adLoader = new TtSplashAd(context, adSource, configItem, iAdListener, params, ad3dCode);
                    break;
                case 15:
                    adLoader = new NativeInteractionAdWorker(context, adSource, configItem, iAdListener, params, ad3dCode);
                    break;
                case 16:
                    adLoader = new ExpressDrawAdLoader(context, adSource, configItem, iAdListener, params, ad3dCode);
                    break;
                case 17:
                    adLoader = new TypeTwentyThreeAdLoader(context, adSource, configItem, iAdListener, params, ad3dCode);
                    break;
                case 20:
                    adLoader = new TypeSixteenAdLoader(context, adSource, configItem, iAdListener, params, ad3dCode);
                    break;
                case 21:
                    adLoader = new FullScreenVideoAdWorker(context, adSource, configItem, iAdListener, params, ad3dCode);
                    break;
                case 22:
                    adLoader = new DrawFeedAdWorker(context, adSource, configItem, iAdListener, params, ad3dCode);
                    break;
                case 23:
                    adLoader = new TTNativeAdWorker(context, adSource, configItem, iAdListener, params, ad3dCode);
                    break;
                case 25:
                    adLoader = new SplashAdImpl(context, adSource, configItem, iAdListener, params, ad3dCode);
                    break;
                case 26:
                    adLoader = new FullScreenVideoAdapter(context, adSource, configItem, iAdListener, params, ad3dCode);
                    break;
                case 27:
                    adLoader = new BiddingAd(context, adSource, configItem, iAdListener, params, ad3dCode);
                    break;
                default:
                    adLoader = null;
                    break;

            }
        }
        // This is the time in milliseconds spent on the lookup and the construction. The count,
        // followed by a decoded suffix, goes to standard output only when it is larger than the
        // fixed limit below.
        long cost = (System.currentTimeMillis() - start);
        if (cost > 1700735450043L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        // Null when the source type did not match or no case matched the ad type.
        return adLoader;
    }
}
