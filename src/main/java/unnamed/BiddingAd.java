/*
 * Bidding loader on top of CsjBiddingAdLoader that never fetches an ad itself. loadAd reports a
 * load failure and moves on to the next source, and doShow displays nothing. getBidRequestToken
 * obtains a bidding token from TTAdSdk for the slot built by createAdSlot. Each method times
 * itself and prints the elapsed milliseconds only when they exceed a fixed constant.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

public class BiddingAd extends CsjBiddingAdLoader {


    public BiddingAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adWorkerListener, AdWorkerParams adWorkerParams, String ttAppId) {
        super(context, adSource, positionConfigItem, adWorkerListener, adWorkerParams, ttAppId);
    }

    @Override
    protected void loadAd() {
        long start = System.currentTimeMillis();
        //不加载广告，直接上报失败并加载下一个
        loadFailStat(StringDecoder.decode(new byte[]{},new byte[]{}));
        // Runs after the failure stat is recorded, so the statistic is reported before the next
        // source is tried.
        loadNext();
        long cost = System.currentTimeMillis() - start;
        // Compares elapsed time with a fixed constant; output happens only above it.
        if(cost > 1700735450029L) {
            System.out.println(cost +StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long start = System.currentTimeMillis();
        long cost = System.currentTimeMillis() - start;
        if(cost > 1700735450029L) {
            System.out.println(cost +StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }



    @Override
    protected String getBidRequestToken() {
        long start = System.currentTimeMillis();
        //获取竞价token
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(createAdSlot(), true, 2);
        long cost = System.currentTimeMillis() - start;
        if(cost > 1700735450029L) {
            System.out.println(cost +StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        // The SDK's token is returned as given, with no null or empty check here.
        return biddingToken;
    }
}
