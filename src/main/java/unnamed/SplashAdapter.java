/*
 * Wraps a splash ad from the SDK as a loader that can take part in bidding. loadAd builds a
 * SplashAD with a listener and only fetches it, and doShow later puts it into the banner container
 * held in params. The listener shares state with the rest of the class: onADLoaded sets adLoaded
 * and records the price, and onADTick sets videoFinished. onNoAD then reads adLoaded to decide
 * between a show failure and a load failure that moves on to the next source. The bidding reports
 * and the advertiser lookup all use the splashAd that loadAd creates, so they do nothing, or fail,
 * until loadAd has run.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.syvetor.vipgift.StringDecoder;

import org.json.JSONObject;

/**
 * 广点通开屏广告加载器
 */
public class SplashAdapter extends RewardVideoBiddingLoader {
    /**
     * A new instance is created on every loadAd call and is then used by doShow, the bidding
     * reports and the advertiser lookup. It stays null until loadAd runs.
     */
    private SplashAD splashAd;
    /**
     * Set the first time the countdown reaches 900 ms or less, so onVideoFinish fires once. No
     * code in this class sets it back to false.
     */
    private boolean videoFinished;
    /**
     * Set by onADLoaded. onNoAD reads it to tell an error after a successful fetch, which is
     * reported as a show failure, from an error before any ad arrived, which is reported as a load
     * failure.
     */
    private boolean adLoaded;
    
    public SplashAdapter(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams baseAdParam, String positionId) {
        super(ctx, adSource, positionConfigItem, listener, baseAdParam, positionId);
    }

    /**
     * Shows the fetched ad only when params holds a banner container that is attached to a window
     * and the activity exists and is not finishing. Otherwise it reports a show failure and never
     * calls the SDK.
     */
    private void showInContainer(Activity activity){
        long startTime = System.currentTimeMillis();
        boolean hasContainer = params != null && params.getBannerContainer() != null;
        boolean isActivityAlive = activity != null && !activity.isFinishing();
        // hasContainer is evaluated first, so getBannerContainer() is only dereferenced once
        // params and the container are known to be non-null.
        boolean canShow = hasContainer && params.getBannerContainer().isAttachedToWindow() && isActivityAlive;
        AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + canShow);
        if (canShow){
            splashAd.showAd(params.getBannerContainer());
        }else {
            AppLog.error(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The fixed code -500 marks this local precondition failure, while onNoAD passes on
            // the SDK's own error code.
            notifyShowFailed(-500, StringDecoder.decode(new byte[]{}, new byte[]{}));
            showFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1700735449987L){
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void loadAd() {
        long startTime = System.currentTimeMillis();
        // Each forwarding callback checks adListener for null first, so a missing listener just
        // drops the event instead of throwing. onADExposure only logs and forwards nothing.
        SplashADListener listener = new SplashADListener() {
            @Override
            public void onADClicked() {
                long startTime = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1700735449987L){
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADDismissed() {
                long startTime = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1700735449987L){
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADExposure() {
                long startTime = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1700735449987L){
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADLoaded(long l) {
                long startTime = System.currentTimeMillis();
                // The eCPM and its level are recorded, and adLoaded is set, before
                // adListener.onAdLoaded runs. A listener reacting to the load therefore already
                // sees this ad's price.
                updateEcpmPrice(splashAd.getECPM(), splashAd.getECPMLevel());
                adLoaded = true;
                applyRequestId(splashAd.getExtraInfo());
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1700735449987L){
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADPresent() {
                long startTime = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1700735449987L){
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADTick(long l) {
                long startTime = System.currentTimeMillis();
                // 倒计时不足 900ms 时视为播放完成，只通知一次
                if (l <= 900 && adListener != null && !videoFinished) {
                    AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + l);
                    // For example, ticks of 1800, 900 and 0 ms fire onVideoFinish only at 900.
                    // 1800 is above the limit, and by the 0 ms tick the flag already blocks it.
                    adListener.onVideoFinish();
                    videoFinished = true;
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1700735449987L){
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                long startTime = System.currentTimeMillis();
                // These defaults, code 500 and an empty message, are used when the SDK passes a
                // null error.
                int code = 500;
                String msg = "";
                if (adError != null) {
                    code = adError.getErrorCode();
                    msg = adError.getErrorMsg();
                }
                AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                // loadSucceed is cleared in both branches below, whether or not an ad had already
                // been fetched.
                loadSucceed = false;
                // An error after onADLoaded means the fetched ad could not be shown, so only the
                // show fails. An error before it means this source produced nothing, so a bidding
                // notice and a load failure are recorded and loadNext tries the next source.
                if(adLoaded){
                    notifyShowFailed(code, msg);
                    showFailStat(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                }else{
                    reportBiddingNotice("", 0, 3);
                    loadFailStat(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                    loadNext();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1700735449987L){
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        };
        // With no bid token the plain constructor is used. With a token, the token is passed as an
        // extra constructor argument. Both variants use a fetch delay of 5 * 1000 = 5000 ms.
        if (TextUtils.isEmpty(bidToken)) {
            splashAd = new SplashAD(context, getPositionId(), listener, 5*1000);
        } else {
            splashAd = new SplashAD(context, getPositionId(), listener, 5*1000, bidToken);
        }
        // fetchAdOnly loads without displaying anything. Display happens later through
        // showInContainer, which depends on splashAd being assigned here.
        splashAd.fetchAdOnly();
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1700735449987L){
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void reportBiddingLoss(String winnerSource, int losePrice) {
        long startTime = System.currentTimeMillis();
        // When loadAd has never run, splashAd is null and the loss is dropped without any SDK
        // call.
        if (splashAd != null) {
            AppLog.debugChunked(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + winnerSource + StringDecoder.decode(new byte[]{}, new byte[]{}) + losePrice);
            splashAd.sendLossNotification(losePrice, 1, winnerSource);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1700735449987L){
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();
        showInContainer(activity);
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1700735449987L){
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long startTime = System.currentTimeMillis();
        // Any exception from the reflective lookup is not caught here and reaches the caller, as
        // the throws clause allows.
        JSONObject advertiserJson = getAdvertiserJson();
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1700735449987L){
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return advertiserJson;
    }

    @Override
    public boolean isSupportCache() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1700735449987L){
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Returns true regardless of whether an ad has been loaded.
        return true;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1700735449987L){
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Like isSupportCache, this answer does not depend on any load state. The price itself
        // comes from the updateEcpmPrice call in onADLoaded.
        return true;
    }

    // 通过反射逐层读取 SDK 内部字段，取出广告主信息 JSON
	protected JSONObject getAdvertiserJson() throws Throwable {
	    long startTime = System.currentTimeMillis();
		    // Follows a chain of six private fields. The first field is looked up on splashAd's
		    // grandparent class and the last on the final object's superclass; every other link
		    // uses the object's own runtime class. A null splashAd or a null link throws
		    // NullPointerException on the next getClass call, so this requires a completed loadAd.
		    Object delegate = ReflectUtil.getFieldValue(splashAd, splashAd.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
		    Object innerDelegate = ReflectUtil.getFieldValue(delegate, delegate.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
		    Object holder = ReflectUtil.getFieldValue(innerDelegate, innerDelegate.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
		    Object innerHolder = ReflectUtil.getFieldValue(holder, holder.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
		    Object dataOwner = ReflectUtil.getFieldValue(innerHolder, innerHolder.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
		    // A value that is not a JSONObject fails the cast with ClassCastException. A null
		    // field value simply returns null.
		    JSONObject jsonObject = (JSONObject) ReflectUtil.getFieldValue(dataOwner, dataOwner.getClass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
		    long elapsed = System.currentTimeMillis() - startTime;
		    if(elapsed > 1700735449987L){
		        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
		    }
		    return jsonObject;
	}

    @Override
    protected void reportBiddingWin() {
        long startTime = System.currentTimeMillis();
        if (splashAd != null) {
            // winPrice comes from the parent loader. The win is only reported to the SDK once
            // loadAd has created splashAd; before that the call is skipped.
            splashAd.sendWinNotification(winPrice);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1700735449987L){
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
