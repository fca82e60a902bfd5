/*
 * Adds close behaviour to feed-style native ad rendering. After the superclass binds the ad, the
 * close button is shown and wired so that a tap detaches the ad container from its parent, and
 * also the parent itself when its class matches a known wrapper. The tap then tells the ad's
 * listener the ad closed and reports the click to the Sensors Data auto-tracking helper. The close
 * button comes from getCloseBtn and the container from mAdContainer, both held by the superclass.
 */
package com.telmeno.core.adcore.ad.view.style;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.IAdListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.BaseNativeAd;
import unnamed.ViewUtils;

/**
 * feed信息流广告的样式渲染
 */
public abstract class BaseFeedRender extends BaseNativeAdRender {


    public BaseFeedRender(Context context, ViewGroup adContainer) {
        super(context, adContainer);
    }

    @Override
    public void setNativeDate(BaseNativeAd<?> nativeAd) {
        long start = System.currentTimeMillis();
        // Superclass binding runs first. The close button is shown and wired only afterwards, and
        // only when both the ad and the button are non-null, so a null ad leaves the button
        // untouched.
        super.setNativeDate(nativeAd);
        View closeBtn = getCloseBtn();
        if (nativeAd != null && closeBtn != null) {
            closeBtn.setVisibility(View.VISIBLE);
            closeBtn.setOnClickListener(v -> {
                long start2 = System.currentTimeMillis();
                // The parent is read at click time, so it reflects where the container sits when
                // closed. A container with no parent gives null and skips the wrapper check.
                ViewGroup adViewParent = (ViewGroup) mAdContainer.getParent();
                try {
                    // 父布局是已知的包裹布局时，一并移除
                    if (adViewParent != null) {
                        String parentClzType = adViewParent.getClass().getName();
                        // The parent is removed only when its class name equals one of these names
                        // exactly. Any exception here is swallowed so that removing the container
                        // below still runs.
                        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(parentClzType) ||
                                StringDecoder.decode(new byte[]{}, new byte[]{}).equals(parentClzType) ||
                                StringDecoder.decode(new byte[]{}, new byte[]{}).equals(parentClzType) ||
                                StringDecoder.decode(new byte[]{}, new byte[]{}).equals(parentClzType)) {
                            ViewUtils.removeFromParent(adViewParent);
                        }
                    }
                } catch (Exception ignored) {}
                try {
                    // This is guarded separately, so a failure to detach the container still lets
                    // the listener be notified and the click be tracked.
                    ViewUtils.removeFromParent(mAdContainer);
                } catch (Exception ignored) {}
                // The lambda captures nativeAd from this call, so the listener notified belongs to
                // the ad bound when the handler was set.
                IAdListener adListener = nativeAd.getAdListener();
                if (adListener != null) {
                    adListener.onAdClosed();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                long dTime2 = System.currentTimeMillis()-start2;
                if (dTime2> 1700735449694L){
                    System.out.println(dTime2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            });
        }
        long dTime = System.currentTimeMillis()-start;
        if (dTime> 1700735449694L){
            System.out.println(dTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
