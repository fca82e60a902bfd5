/*
 * Binds ad style 16's layout to the shared feed renderer by looking up each view role by id inside
 * mAdContainer. Roles that return null are not filled by this layout: the title, the button and
 * the banner image. The banner is drawn into its own container with rounded corners, and the whole
 * container takes clicks.
 */
package com.telmeno.core.adcore.ad.view.style;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telmeno.core.R;
import com.telmeno.core.adcore.ad.view.banner_render.AdvancedBannerRender;

public class NativeAdStyle16 extends BaseFeedRender {

    public NativeAdStyle16(Context context, ViewGroup mAdContainer) {
        super(context, mAdContainer);
    }

    @Override
    public int getAdContainerLayout() {

        return R.layout.ssdk_native_ad_style_16;
    }

    @Override
    public TextView getAdTitleTV() {

        return null;
    }

    @Override
    public ImageView getAdTagIV() {

        return mAdContainer.findViewById(R.id.ad_tag);
    }

    @Override
    public TextView getDesTV() {

        // The view with id news_title carries the description role here, while the title role
        // stays empty.
        return mAdContainer.findViewById(R.id.news_title);
    }

    @Override
    public TextView getBtnTV() {

        return null;
    }

    @Override
    public ImageView getBannerIV() {

        return null;
    }

    @Override
    protected void initBannerRender() {
        // The radius comes from the ad_style_15_corner dimension, converted to whole pixels
        // through the container's resources, so this style uses the same rounding resource as
        // style 15.
        setBannerRender(new AdvancedBannerRender(getBannerContainer(), mAdContainer.getResources().getDimensionPixelSize(R.dimen.ad_style_15_corner)));
    }

    @Override
    public ViewGroup getBannerContainer() {

        return mAdContainer.findViewById(R.id.news_single_img);
    }

    @Override
    public View getCloseBtn() {

        return mAdContainer.findViewById(R.id.iv_btn);
    }

    @NonNull
    @Override
    public View getClickView() {
        return mAdContainer;
    }
}
