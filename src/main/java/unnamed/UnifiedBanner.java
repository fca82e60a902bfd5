/*
 * Loads a banner ad through the com.qq.e UnifiedBannerView and fits it into the bidding loader it
 * extends. loadAd builds a listener whose callbacks pass load, show, click and close events to
 * adListener. On success it also records the eCPM and request id, and on failure it moves on to
 * the next source. doShow later attaches the loaded view to the banner container from params, and
 * the win or loss result of bidding is sent back to the view. Every method uses the bannerView
 * field, which only loadAd sets, so the show and bidding-report methods do nothing until a load
 * has started.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.controller.BannerContainerController;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

public class UnifiedBanner extends RewardVideoBiddingLoader {
    private UnifiedBannerView bannerView;
    /**
     * Guards onNoAD so the failure path runs at most once for this instance, even if the SDK
     * reports no ad more than once.
     */
    private boolean hasFailed;
    public UnifiedBanner(Context context, AdSource config, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String loaderName) {
        super(context, config, positionConfigItem, adListener, adWorkerParams, loaderName);
    }
    @Override
    protected void loadAd() {
        // The SDK view needs an Activity, so without one the load fails at once. The decoded
        // message is logged, the next source is tried and a fail stat is recorded; in debug mode a
        // toast also shows sceneAdId with the message.
        if(getActivity() == null) {
            String msg = StringDecoder.decode(new byte[]{}, new byte[]{});
            AppLog.error(AD_LOG_TAG, msg);
            loadNext();
            loadFailStat(msg);
            if (AdCoreManager.getInstance().isDebugMode()) {
                Toast.makeText(context, StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + " " + msg, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        UnifiedBannerADListener bannerADListener = new UnifiedBannerADListener() {
            @Override
            public void onADReceive() {
                // Price, level and request id are stored before onAdLoaded, so anything reacting
                // to the load already sees this ad's eCPM.
                updateEcpmPrice(bannerView.getECPM(), bannerView.getECPMLevel());
                applyRequestId(bannerView.getExtraInfo());
                if(adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onNoAD(final AdError error) {
                AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + error.getErrorCode());
                if(!hasFailed) {
                    // Sends a bidding notice with empty text, price 0 and code 3 before the chain
                    // moves to the next loader; the fail stat joins the error code and message
                    // around a decoded separator.
                    reportBiddingNotice("", 0, 3);
                    loadNext();
                    loadFailStat(error.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + error.getErrorMsg());
                    hasFailed = true;
                }
            }

            @Override
            public void onADExposure() {
                if(adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADClicked() {
                if(adListener != null) {
                    adListener.onAdClicked();
                }
            }

            // Leaving the application is not passed on to adListener.
            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClosed() {
                if(adListener != null) {
                    adListener.onAdClosed();
                }
            }
        };
        Activity activity = getActivity();
        // With no bidToken the view makes a plain request; otherwise the token is passed in the
        // five-argument constructor, with null in the fourth slot.
        if(TextUtils.isEmpty(bidToken)){
            bannerView = new UnifiedBannerView(activity, positionId, bannerADListener);
        } else {
            bannerView = new UnifiedBannerView(activity, positionId, bannerADListener, null, bidToken);
        }
        // The refresh interval is set before loadAD so it applies to this load.
        bannerView.setRefresh(0);
        bannerView.loadAD();
    }

    @Override
    protected void reportBiddingLoss(String tacticsAdn, int winPrice) {
        // Loss is reported only once a view exists, with the winning price, reason 1 and the
        // winning network name tacticsAdn.
        if(bannerView != null) {
            AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + tacticsAdn + StringDecoder.decode(new byte[]{}, new byte[]{}) + winPrice);
            bannerView.sendLossNotification(winPrice, 1, tacticsAdn);
        }
    }
    @Override
    public void destroy() {
        // The parent teardown runs first; the null check covers a destroy that comes before any
        // load.
        super.destroy();
        String msg = StringDecoder.decode(new byte[]{}, new byte[]{});
        AppLog.error(null, msg);
        if(bannerView != null) {
            bannerView.destroy();
        }
    }
    @Override
    protected void doShow(Activity activity) {
        // The view is added only when it has no parent, so a repeated doShow does not add it a
        // second time. The container is then bound to this::destroy so the ad is torn down
        // together with it.
        if(bannerView != null && params != null && params.getBannerContainer() != null && bannerView.getParent() == null) {
            params.getBannerContainer().addView(bannerView);
            BannerContainerController.bindDestroyCallback(params.getBannerContainer(), bannerView, this::destroy);
        }
    }
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        return extractAdJson();
    }
    // Follows a chain of private SDK fields by reflection down to the ad's JSON data.
    protected JSONObject extractAdJson() throws Throwable {
        Object firstLevel = ReflectUtil.getFieldValue(bannerView, bannerView.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Each field is looked up on the class that declares it, here the grandparent class. A
        // null at any level makes the next getClass throw, and the Throwable reaches callers of
        // getAdvertisersInformation.
        Object secondLevel = ReflectUtil.getFieldValue(firstLevel, firstLevel.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object thirdLevel = ReflectUtil.getFieldValue(secondLevel, secondLevel.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object fourthLevel = ReflectUtil.getFieldValue(thirdLevel, thirdLevel.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object fifthLevel = ReflectUtil.getFieldValue(fourthLevel, fourthLevel.getClass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object sixthLevel = ReflectUtil.getFieldValue(fifthLevel, fifthLevel.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object seventhLevel = ReflectUtil.getFieldValue(sixthLevel, sixthLevel.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object eighthLevel = ReflectUtil.getFieldValue(seventhLevel, seventhLevel.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object ninthLevel = ReflectUtil.getFieldValue(eighthLevel, eighthLevel.getClass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject adJson = (JSONObject) ReflectUtil.getFieldValue(ninthLevel, ninthLevel.getClass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        return adJson;
    }
    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }
    @Override
    protected void reportBiddingWin() {
        if(bannerView != null) {
            // Sends the inherited winPrice; nothing is sent if no view was created.
            bannerView.sendWinNotification(winPrice);
        }
    }
}
