/*
 * Wraps one ad worker that puts a banner into the given container, and tracks the view that banner
 * produced. The constructor builds the worker from the container's activity and the content's
 * value, then registers a listener. When an ad loads, the listener shows it; when it is shown, the
 * listener records the view; when it is closed, the listener passes the content to the close
 * callback. ensureBannerVisible either shows the recorded view or asks the worker to load again.
 * After destroy, the worker, view and callback are cleared, so ensureBannerVisible and
 * getBannerView have no further effect.
 */
package com.telmeno.core.contentsdk.baidu;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.base.common.ad.SceneAdRequest;

import unnamed.AdTimingListener;
import unnamed.StringWrapper;
import unnamed.ViewUtils;

public final class BannerAdController {

    /**
     * Because ensureBannerVisible checks retryCount <= MAX_RETRY_COUNT before incrementing, up to
     * six loads can be issued: counts 0 through 5 each pass the check, and the count then reaches
     * 6.
     */
    private static final int MAX_RETRY_COUNT = 5;

    /**
     * Set only in onAdShowed, so it stays null until the first successful show and is reset by
     * destroy.
     */
    private View bannerView;
    private int retryCount;
    private ContentBaiduInfoItemXmView.CloseListener callback;

    /**
     * Remains null when the container's context does not resolve to an activity. In that case no
     * listener is registered, getBannerView returns null and ensureBannerVisible never loads.
     */
    private AdWorker adWorker;

    public BannerAdController(ViewGroup bannerContainer, StringWrapper content) {
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(bannerContainer);
        Activity activity = ActivityUtils.getActivityByContext(bannerContainer.getContext());
        if (activity == null) {
            return;
        }
        // The constructor issues no load; the first load comes from ensureBannerVisible while
        // bannerView is still null.
        adWorker = new AdWorker( activity, new SceneAdRequest(content.getValue()), params);
        adWorker.setAdListener(new AdTimingListener() {
            @Override
            public void onAdLoaded() {
                long start = System.currentTimeMillis();
                {
                    // Shows the ad as soon as it loads, using the activity resolved in the
                    // constructor.
                    adWorker.show(activity);
                }

                long end = System.currentTimeMillis();
                if (end - start > 1700735449924L) {

                    System.out.println(end - start + StringDecoder.decode(new byte[]{}, new byte[]{}));

                }
            }

            @Override
            public void onAdClosed() {
                long start = System.currentTimeMillis();
                {
                    if (callback != null) {
                        // Hands back the same content object given to the constructor, so the
                        // listener can tell which item's banner closed.
                        callback.onClose(content);
                    }
                }

                long end = System.currentTimeMillis();
                if (end - start > 1700735449924L) {

                    System.out.println(end - start + StringDecoder.decode(new byte[]{}, new byte[]{}));

                }
            }

            @Override
            public void onAdShowed() {
                long start = System.currentTimeMillis();
                {
                    // A show event can still arrive after destroy has cleared the worker, so the
                    // callback exits without touching the container.
                    if (adWorker == null) {
                        long end = System.currentTimeMillis();
                        if (end - start > 1700735449924L) {

                            System.out.println(end - start + StringDecoder.decode(new byte[]{}, new byte[]{}));

                        }
                        return;
                    }
                    AdWorkerParams adWorkerParams = adWorker.getAdWorkerParams();
                    ViewGroup bannerContainer = adWorkerParams == null ? null : adWorkerParams.getBannerContainer();
                    if (bannerContainer != null) {
                        // Takes the container's last child, on the basis that the worker has just
                        // appended the banner there. With an empty container, the index is -1 and
                        // getChildAt returns null, so bannerView stays null.
                        bannerView = bannerContainer.getChildAt(bannerContainer.getChildCount() - 1);
                    }
                }

                long end = System.currentTimeMillis();
                if (end - start > 1700735449924L) {

                    System.out.println(end - start + StringDecoder.decode(new byte[]{}, new byte[]{}));

                }
            }
        });

    }


    /**
     * 销毁
     */
    public void destroy() {
        long start = System.currentTimeMillis();
        {
            if (adWorker != null) {
                adWorker.destroy();
                // Clearing the reference makes later ensureBannerVisible calls skip the reload
                // branch, and makes late onAdShowed events return early.
                adWorker = null;
            }
            this.bannerView = null;
            this.callback = null;
        }

        long end = System.currentTimeMillis();
        if (end - start > 1700735449924L) {

            System.out.println(end - start + StringDecoder.decode(new byte[]{}, new byte[]{}));

        }
    }

    public void setCallback(ContentBaiduInfoItemXmView.CloseListener callback) {
        long start = System.currentTimeMillis();
        {
            this.callback = callback;
        }

        long end = System.currentTimeMillis();
        if (end - start > 1700735449924L) {

            System.out.println(end - start + StringDecoder.decode(new byte[]{}, new byte[]{}));

        }
    }

    public View getBannerView() {
        long start = System.currentTimeMillis();
        View bannerView;
        {
            bannerView = this.bannerView;
        }

        long end = System.currentTimeMillis();
        if (end - start > 1700735449924L) {

            System.out.println(end - start + StringDecoder.decode(new byte[]{}, new byte[]{}));

        }
        return bannerView;
    }

    /**
     * 显示已有的横幅；尚无横幅视图时重新加载广告，重试次数有限
     */
    public void ensureBannerVisible() {
        long start = System.currentTimeMillis();
        {
            if (this.bannerView == null) {
                // The reload is skipped once the worker has been destroyed or the retry budget is
                // used up. The count is never reset, so a banner that later disappears gets no
                // fresh retries.
                if (adWorker != null && retryCount <= MAX_RETRY_COUNT) {
                    retryCount++;
                    adWorker.load();
                }
            } else {
                // Once a view exists, no reload happens; the existing banner is only made visible
                // again.
                ViewUtils.show(bannerView);
            }
        }

        long end = System.currentTimeMillis();
        if (end - start > 1700735449924L) {

            System.out.println(end - start + StringDecoder.decode(new byte[]{}, new byte[]{}));

        }
    }

}
