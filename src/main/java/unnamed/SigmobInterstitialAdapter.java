/*
 * Connects the WindAd interstitial SDK to the ad framework through the loader contract inherited
 * from SigmobBiddingLoader. loadAd builds a request for positionId and attaches an anonymous
 * listener. That listener forwards SDK events to adListener and to the base class's loadNext,
 * loadFailStat and showFailStat. loadAd then starts loading, using the bid token when bidding
 * applies. doShow can display the ad only after loadAd has created interstitialAd and the SDK
 * reports it ready, and destroy releases the SDK object. The adapter reports itself as a video ad
 * of type FULL_VIDEO.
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
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.interstitial.WindInterstitialAd;
import com.sigmob.windad.interstitial.WindInterstitialAdListener;
import com.sigmob.windad.interstitial.WindInterstitialAdRequest;

import java.util.HashMap;

public class SigmobInterstitialAdapter extends SigmobBiddingLoader {


    public SigmobInterstitialAdapter(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String extra) {
        super(ctx, adSource, positionConfigItem, adListener, adWorkerParams, extra);
    }

    /**
     * Null until loadAd runs. Each loadAd call replaces it with a new SDK object, and doShow and
     * destroy both check for null before using it.
     */
    private WindInterstitialAd interstitialAd;
    /**
     * Kept so doShow can reattach the same listener right before showing. destroy clears it.
     */
    private WindInterstitialAdListener interstitialAdListener;


    @Override
    protected void loadAd() {
        long currentTimeMillis = System.currentTimeMillis();
        // The user id comes from the base class and goes into the request together with
        // positionId; the request's third argument is left null.
        String userId = makeRewardCallbackUserid();
        WindInterstitialAdRequest windInterstitialAdRequest = new WindInterstitialAdRequest(positionId, userId, null);
        // Every callback logs first. Callbacks that report to the framework check adListener for
        // null before forwarding, so a missing listener only skips the forward.
        interstitialAdListener = new WindInterstitialAdListener() {
            @Override
            public void onInterstitialAdLoadSuccess(String placementId) {
                long currentTimeMillis2 = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long currentTimeMillis3222 = System.currentTimeMillis() - currentTimeMillis2;
                // Elapsed milliseconds are compared with a fixed constant, and the line is printed
                // only when the elapsed time is larger. The same measure-and-compare pattern ends
                // every method below.
                if (currentTimeMillis3222 > 1700735449499L) {
                    System.out.println(currentTimeMillis3222 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onInterstitialAdLoadError(WindAdError windAdError, String placementId) {
                long currentTimeMillis2 = System.currentTimeMillis();
                // The fallback to the next source starts first, before the error text is built,
                // logged and passed to loadFailStat.
                loadNext();
                // This decoded default is used when the SDK passes a null error. Otherwise the
                // error code and the error's toString are joined with another decoded string.
                String error = StringDecoder.decode(new byte[]{}, new byte[]{});
                if (windAdError != null) {
                    error = windAdError.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + windAdError.toString();
                }
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + error);

                // The load failure is recorded with the same text that was logged. adListener gets
                // no failure call here; loadNext handles the fallback.
                loadFailStat(error);
                long currentTimeMillis3222 = System.currentTimeMillis() - currentTimeMillis2;
                if (currentTimeMillis3222 > 1700735449499L) {
                    System.out.println(currentTimeMillis3222 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onInterstitialAdPlayStart(String placementId) {
                long currentTimeMillis2 = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                long currentTimeMillis3222 = System.currentTimeMillis() - currentTimeMillis2;
                if (currentTimeMillis3222 > 1700735449499L) {
                    System.out.println(currentTimeMillis3222 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onInterstitialAdPlayEnd(String placementId) {
                long currentTimeMillis2 = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    // The end of playback is reported as onVideoFinish, separately from the close
                    // event that follows.
                    adListener.onVideoFinish();
                }
                long currentTimeMillis3222 = System.currentTimeMillis() - currentTimeMillis2;
                if (currentTimeMillis3222 > 1700735449499L) {
                    System.out.println(currentTimeMillis3222 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onInterstitialAdPlayError(WindAdError windAdError, String placementId) {
                long currentTimeMillis2 = System.currentTimeMillis();
                String error = StringDecoder.decode(new byte[]{}, new byte[]{});
                if (windAdError != null) {
                    error = windAdError.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + windAdError.toString();
                }
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + error);
                // Unlike a load error, a play error neither calls loadNext nor notifies
                // adListener. It only logs and records the text through showFailStat.
                showFailStat(error);
                long currentTimeMillis3222 = System.currentTimeMillis() - currentTimeMillis2;
                if (currentTimeMillis3222 > 1700735449499L) {
                    System.out.println(currentTimeMillis3222 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onInterstitialAdClicked(String placementId) {
                long currentTimeMillis2 = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                long currentTimeMillis3222 = System.currentTimeMillis() - currentTimeMillis2;
                if (currentTimeMillis3222 > 1700735449499L) {
                    System.out.println(currentTimeMillis3222 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onInterstitialAdClosed(String placementId) {
                long currentTimeMillis2 = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    // On close, onRewardFinish is sent first and onAdClosed second, even though
                    // this format is an interstitial.
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
                long currentTimeMillis3222 = System.currentTimeMillis() - currentTimeMillis2;
                if (currentTimeMillis3222 > 1700735449499L) {
                    System.out.println(currentTimeMillis3222 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onInterstitialAdPreLoadSuccess(String s) {
                long currentTimeMillis2 = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long currentTimeMillis3222 = System.currentTimeMillis() - currentTimeMillis2;
                if (currentTimeMillis3222 > 1700735449499L) {
                    System.out.println(currentTimeMillis3222 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onInterstitialAdPreLoadFail(String s) {
                long currentTimeMillis2 = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long currentTimeMillis3222 = System.currentTimeMillis() - currentTimeMillis2;
                if (currentTimeMillis3222 > 1700735449499L) {
                    System.out.println(currentTimeMillis3222 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        };
        // The listener is attached before loading starts, so the load result callbacks reach it.
        interstitialAd = new WindInterstitialAd(windInterstitialAdRequest);
        interstitialAd.setWindInterstitialAdListener(interstitialAdListener);
        // In bidding mode, load with the bid token when one is present
        if (isBiddingMode() && !TextUtils.isEmpty(bidToken)) {
            interstitialAd.loadAd(bidToken);
        } else {
            // This plain load runs when not in bidding mode, or when bidToken is null or empty;
            // TextUtils.isEmpty treats both cases the same.
            interstitialAd.loadAd();
        }
        long currentTimeMillis3222 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis3222 > 1700735449499L) {
            System.out.println(currentTimeMillis3222 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    @Override
    public void destroy() {
        long currentTimeMillis = System.currentTimeMillis();
        // Base class cleanup runs first. After it, the SDK ad is destroyed only if loadAd ever
        // created one.
        super.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAdListener = null;
        long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis;
    	if(currentTimeMillis4 > 1700735449499L){
            System.out.println(currentTimeMillis4 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            // The ad is shown only if it exists and the SDK reports it ready. Otherwise adListener
            // gets onAdShowFailed, and with no listener the call does nothing.
            if (interstitialAd != null && interstitialAd.isReady()) {
                // The listener stored by loadAd is attached again before showing, so play, click
                // and close events go through the same forwarding code.
                interstitialAd.setWindInterstitialAdListener(interstitialAdListener);
                // An empty options map is passed, so no extra show parameters reach the SDK.
                HashMap<String, String> options = new HashMap<>();
                interstitialAd.show(options);
            } else if (adListener != null) {
                adListener.onAdShowFailed();
            }
        } catch (Exception e) {
            // Exceptions from isReady or show are recorded through showFailStat but not sent to
            // adListener. e.getMessage() may be null.
            showFailStat(e.getMessage());
        }
        long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
    	if(currentTimeMillis3 > 1700735449499L){
            System.out.println(currentTimeMillis3 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected boolean isVideo() {
        long currentTimeMillis = System.currentTimeMillis();
        long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
    	if(currentTimeMillis3 > 1700735449499L){
            System.out.println(currentTimeMillis3 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // This adapter always reports a video ad.
        return true;
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long currentTimeMillis = System.currentTimeMillis();
        // The source type is always FULL_VIDEO for this adapter.
        AdSourceType sourceType = AdSourceType.FULL_VIDEO;
        long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
    	if(currentTimeMillis3 > 1700735449499L){
            System.out.println(currentTimeMillis3 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return sourceType;
    }
}
