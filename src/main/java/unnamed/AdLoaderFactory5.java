/*
 * Chooses and builds one ad loader for an ad source and a position config. createLoader first
 * compares the source's type string with one expected value. Only on a match does it switch on the
 * config's ad type. It passes the same six arguments unchanged to whichever loader class that type
 * selects. Every other path leaves the result null, so callers get null rather than an exception
 * when nothing fits.
 */
package unnamed;

import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

public class AdLoaderFactory5 {


    /**
     * Returns null when the source type does not match or the ad type has no case. For example, a
     * matching source with ad type 6 or 8 falls to default and yields null, so callers must check
     * for a null loader.
     */
    public static AdLoader createLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem config, IAdListener adListener, AdWorkerParams adParams, String clientFrom) {
        long startTime = System.currentTimeMillis();
        // Using an empty string when source is null keeps the equals call below from throwing a
        // NullPointerException.
        String adSourceType = source != null ? source.getSourceType() : "";
        // -1 matches no case in the switch, so a null config always produces a null loader.
        int adType = config != null ? config.getAdType() : -1;
        AdLoader adLoader = null;
        if (adSourceType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            // The cases skip 6 and 8, so those types produce no loader.
            switch (adType) {
                case 1:
                    adLoader = new KsFullScreenVideoAdapter(context, source, config, adListener, adParams, clientFrom);
                    break;
                case 2:
                    adLoader = new RewardVideoAdLoader(context, source, config, adListener, adParams, clientFrom);
                    break;
                case 3:
                    adLoader = new KsInterstitialAdapter(context, source, config, adListener, adParams, clientFrom);
                    break;
                case 4:
                    adLoader = new NativeInteractionAd(context, source, config, adListener, adParams, clientFrom);
                    break;
                case 5:
                    adLoader = new FullScreenVideoAdapter2(context, source, config, adListener, adParams, clientFrom);
                    break;
                case 7:
                    adLoader = new DrawAdLoader(context, source, config, adListener, adParams, clientFrom);
                    break;
                case 9:
                    adLoader = new KsFeedAdWorker(context, source, config, adListener, adParams, clientFrom);
                    break;
                case 10:
                    adLoader = new KsNativeAdWorker(context, source, config, adListener, adParams, clientFrom);
                    break;
                case 11:
                    adLoader = new KsSplashAdapter(context, source, config, adListener, adParams, clientFrom);
                    break;
                default:
                    break;

            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450145L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adLoader;
    }

}
