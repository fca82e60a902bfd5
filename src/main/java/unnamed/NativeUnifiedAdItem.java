/*
 * Wraps the SDK's NativeUnifiedADData in BaseNativeAd. The text, icon and image getters read
 * straight from that data, and release destroys it. bindClickViews first registers an event
 * listener on the ad data, then binds the data to the container and views. From then on, the SDK's
 * exposure, click and error events become the base class's dispatchAdShowed, dispatchAdClicked and
 * dispatchShowFailed calls.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.bean.ErrorInfo;

import java.util.Collections;
import java.util.List;

/**
 * A GDT native (self-rendered) ad of the GDT native workers: the SDK's ad data, shown through a native render style;
 * binding it to the render's views reports it shown, a click on them clicked.
 */
public class NativeUnifiedAdItem extends BaseNativeAd<NativeUnifiedADData> {
    public NativeUnifiedAdItem(NativeUnifiedADData adData, VideoOption videoOption, String sceneAdId, String sourceType,
                               String positionId, IAdListener adListener) {
        super(adData, adListener);
    }

    public NativeUnifiedAdItem(NativeUnifiedADData adData, String sceneAdId, String sourceType, String positionId,
                               IAdListener adListener) {
        // Same as the full constructor with no VideoOption.
        this(adData, null, sceneAdId, sourceType, positionId, adListener);
    }

    @Override
    public int getDefaultIconRes() {
        // 0 is not a valid resource id, so there is no default icon.
        return 0;
    }

    @Override
    public String getIconUrl() {
        return adData.getIconUrl();
    }

    @Override
    public String getAdPlatformName() {
        return adData.getTitle();
    }

    @Override
    public View getAdView() {
        // Returns null because the ad has no view of its own; the render's views are bound in
        // bindClickViews instead.
        return null;
    }

    @Override
    public List<String> getImageUrls() {
        // Always a one-element list holding the main image URL, even if that URL is null.
        return Collections.singletonList(adData.getImgUrl());
    }

    @Override
    public String getCallToAction() {
        return adData.getButtonText();
    }

    @Override
    public String getHeadline() {
        return adData.getTitle();
    }

    @Override
    public String getSubtitle() {
        return adData.getDesc();
    }

    @Override
    public String getBody() {
        return adData.getDesc();
    }

    @Override
    public void release() {
        // Frees the SDK data, so the item must not be shown again afterwards.
        adData.destroy();
    }

    @Override
    protected void bindClickViews(@NonNull ViewGroup adContainer, @NonNull List<View> views) {
        adData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                dispatchAdShowed();
            }

            @Override
            public void onADClicked() {
                dispatchAdClicked();
            }

            @Override
            public void onADError(AdError error) {
                // Turns GDT's error code and message into the core's ErrorInfo.
                dispatchShowFailed(new ErrorInfo(error.getErrorCode(), error.getErrorMsg()));
            }

            @Override
            public void onADStatusChanged() {
            }
        });
        // The container is passed only when it is a NativeAdContainer, otherwise null; no layout
        // params are given.
        adData.bindAdToView(adContainer.getContext(),
                adContainer instanceof NativeAdContainer ? (NativeAdContainer) adContainer : null, null, views);
    }
}
