/*
 * Loads a banner ad position that is no longer served: loading reports a failure at once and hands
 * off to the next source, so no ad is requested here. The other methods handle display in the
 * shared banner container, opt out of caching and leave cleanup to the base loader. addBannerView
 * hides the container while attaching the ad view, and doShow later makes it visible.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.baidu.mobads.sdk.api.AdView;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.syvetor.vipgift.StringDecoder;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 百度横幅广告加载器，已弃用：加载时直接上报失败并加载下一个
 */
@Deprecated
public class BaiduBannerLoader extends AdLoader{

    private AdView adView;
    private final AtomicBoolean loadStarted = new AtomicBoolean(false);

    public BaiduBannerLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                             IAdListener adListener, AdWorkerParams adWorkerParams, String posId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, posId);
    }

    @Override
    protected void loadAfterInit() {
        // Reports the load as failed with code -100 before calling loadNext, so the failure for
        // this source is recorded before the loader chain moves on to the next one.
        long startTime = System.currentTimeMillis();
        loadFailStat(-100, StringDecoder.decode(new byte[]{}, new byte[]{}));
        loadNext();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449949L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();
        // Reveals the container that addBannerView left hidden; nothing is attached here, so what
        // appears is whatever that method added.
        params.getBannerContainer().setVisibility(View.VISIBLE);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449949L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void addBannerView() {
        long startTime = System.currentTimeMillis();
        // Hides the container first so the ad view is attached out of sight until doShow runs; the
        // view is sized to fill the container in both directions.
        params.getBannerContainer().setVisibility(View.GONE);
        //广告展示区域是bannerContainer
        params.getBannerContainer().addView(adView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449949L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public boolean isSupportCache() {
        // Returns false unconditionally; no state of this loader changes the answer.
        long startTime = System.currentTimeMillis();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449949L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return false;
    }

    @Override
    public void destroy() {
        long startTime = System.currentTimeMillis();

        // All cleanup is done by the base class; nothing extra is released here.
        super.destroy();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449949L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
