/*
 * Maps ad style 17's layout onto the feed renderer's view roles, each found by id inside
 * mAdContainer. The button, icon, banner image and close button return null, so this style
 * supplies none of them. It also exposes a shake container, and its banner renderer gets no corner
 * radius.
 */
package com.telmeno.core.adcore.ad.view.style;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telmeno.core.R;
import com.telmeno.core.adcore.ad.view.banner_render.AdvancedBannerRender;

public class NativeAdStyle17 extends BaseFeedRender {

    public NativeAdStyle17(Context context, ViewGroup mAdContainer) {
        super(context, mAdContainer);
    }

    @Override
    public int getAdContainerLayout() {

        return R.layout.ssdk_native_ad_style_17;
    }

    @Override
    public TextView getAdTitleTV() {

        return mAdContainer.findViewById(R.id.sceneadsdk_default_ad_title);
    }

    @Override
    public ImageView getAdTagIV() {

        return mAdContainer.findViewById(R.id.ad_tag);
    }

    @Override
    public TextView getDesTV() {

        return mAdContainer.findViewById(R.id.ad_subtitle);
    }

    @Override
    public TextView getBtnTV() {

        return null;
    }

    @Override
    public ImageView getIconIV() {

        return null;
    }

    @Override
    public ImageView getBannerIV() {

        return null;
    }

    @Override
    protected void initBannerRender() {
        // Only the container is passed, using the constructor without a corner radius, unlike
        // styles 16 and 19.
        setBannerRender(new AdvancedBannerRender(getBannerContainer()));
    }

    @Override
    public ViewGroup getBannerContainer() {

        return mAdContainer.findViewById(R.id.advanced_view_container);
    }

    @Nullable
    @Override
    public ViewGroup getShakeContainer() {
        // Returns null when the inflated layout has no fl_shake_group view, which the Nullable
        // annotation tells callers to expect.
        return mAdContainer.findViewById(R.id.fl_shake_group);
    }

    @Override
    public View getCloseBtn() {
        return null;
    }

    @NonNull
    @Override
    public View getClickView() {
        // The whole container is the click target, so a tap anywhere on the ad counts as a click.
        return mAdContainer;
    }
}
