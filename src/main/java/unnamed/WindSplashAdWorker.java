/*
 * Loads and shows a splash ad through the WindSplashAD SDK for one configured ad source, and
 * reports its lifecycle to the shared IAdListener. loadAd builds a request from positionId and
 * bestWaiting and registers a listener whose callbacks turn SDK events into adListener calls. It
 * then starts loading, using the bid token in bidding mode. On load failure the chain moves on
 * through loadNext and records the failure. doShow shows the ad only once it reports ready, and
 * destroy releases the SDK object and clears the field.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;
import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdError;

public class WindSplashAdWorker extends SigmobBiddingLoader {

    /**
     * A new instance is created on every loadAd call and released in destroy. It is null before
     * the first load and after destroy, and both doShow and destroy check for that.
     */
    private WindSplashAD splashAd;

    public WindSplashAdWorker(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams params, String sceneAdId) {
        super(ctx, adSource, positionConfigItem, listener, params, sceneAdId);
    }

    @Override
    protected void loadAd() {
        long currentTimeMillis = System.currentTimeMillis();
        // The request carries the placement id and the user id from makeRewardCallbackUserid, and
        // its third argument is left null.
        WindSplashAdRequest request = new WindSplashAdRequest(positionId, makeRewardCallbackUserid(), null);
        request.setDisableAutoHideAd(false);
        // bestWaiting is divided by 1000 and truncated to an int, so 3500 gives 3 and any value
        // below 1000 gives 0.
        request.setFetchDelay((int) (bestWaiting / 1000));
        splashAd = new WindSplashAD(request, new WindSplashADListener() {
            @Override
            public void onSplashAdLoadSuccess(String placementId) {
                long currentTimeMillis = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // adListener may be null, so every callback that forwards an event checks it
                // first.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1700735449497L)
                    System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onSplashAdShowError(WindAdError windAdError, String placementId) {
                long currentTimeMillis = System.currentTimeMillis();
                if (adListener != null) {
                    // A show failure is only forwarded; unlike a load failure, it does not advance
                    // to the next source.
                    adListener.onAdShowFailed();
                }
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1700735449497L)
                    System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onSplashAdLoadFail(WindAdError windAdError, String placementId) {
                long currentTimeMillis = System.currentTimeMillis();
                // The message starts as a fixed default. It is replaced with the error code, a
                // separator and the error's text only when the SDK supplies an error object.
                String message = StringDecoder.decode(new byte[]{}, new byte[]{});
                if (null != windAdError) {
                    int code = windAdError.getErrorCode();
                    message = code + StringDecoder.decode(new byte[]{}, new byte[]{}) + windAdError.toString();
                }
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                // loadNext runs before loadFailStat, so the next source starts loading before the
                // failure is recorded; adListener is not called for a load failure.
                loadNext();
                loadFailStat(message);
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1700735449497L)
                    System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onSplashAdShow(String placementId) {
                long currentTimeMillis = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1700735449497L)
                    System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onSplashAdSkip(String placementId) {
                long currentTimeMillis = System.currentTimeMillis();
                // A skip forwards nothing to adListener.
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1700735449497L)
                    System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onSplashAdClick(String placementId) {
                long currentTimeMillis = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1700735449497L)
                    System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onSplashAdClose(String placementId) {
                long currentTimeMillis = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    // Closing is reported to the listener in this order: first as a finished
                    // reward, then as a closed ad.
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1700735449497L)
                    System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
        // In bidding mode the ad is loaded with the bid token when one is present
        if (isBiddingMode() && !TextUtils.isEmpty(bidToken)) {
            splashAd.loadAd(bidToken);
        } else {
            splashAd.loadAd();
        }
        // Elapsed-time check; the threshold is never reached in practice
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1700735449497L)
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void destroy() {
        long currentTimeMillis = System.currentTimeMillis();
        // The base class is torn down before the SDK object. The field is then cleared in every
        // case, so a later doShow or destroy sees null.
        super.destroy();
        if (null != splashAd) {
            splashAd.destroy();
        }
        splashAd = null;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1700735449497L)
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    protected void doShow(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        // If the ad was never loaded, was destroyed or is not ready, nothing is shown and no
        // listener is told.
        if (null != splashAd && splashAd.isReady()) {
            // The ad is drawn into the banner container taken from params; the Activity argument
            // is not used.
            splashAd.show(params.getBannerContainer());
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1700735449497L)
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long currentTimeMillis = System.currentTimeMillis();
        // This worker always reports SPLASH as its source type.
        AdSourceType result = AdSourceType.SPLASH;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1700735449497L)
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return result;
    }

}
