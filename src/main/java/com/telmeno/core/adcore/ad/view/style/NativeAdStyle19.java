/*
 * Binds ad style 19's layout to the feed renderer. Only the title and tag roles are filled, from
 * views found by id in mAdContainer. The description, button, icon, banner image and close button
 * all return null. The banner is drawn into fl_ad_img with rounded corners, and the whole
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

public class NativeAdStyle19 extends BaseFeedRender {

    public NativeAdStyle19(Context context, ViewGroup mAdContainer) {
        super(context, mAdContainer);
    }

    @Override
    public int getAdContainerLayout() {

        return R.layout.ssdk_native_ad_style_19;
    }

    @Override
    public TextView getAdTitleTV() {

        return mAdContainer.findViewById(R.id.tv_ad_title);
    }

    @Override
    public ImageView getAdTagIV() {

        return mAdContainer.findViewById(R.id.iv_tag);
    }

    @Override
    public TextView getDesTV() {

        return null;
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
        // Reuses the ad_style_15_corner dimension, resolved here through getContext() rather than
        // the container's resources and converted to whole pixels.
        setBannerRender(new AdvancedBannerRender(getBannerContainer(), getContext().getResources().getDimensionPixelSize(R.dimen.ad_style_15_corner)));
    }

    @Override
    public ViewGroup getBannerContainer() {

        return mAdContainer.findViewById(R.id.fl_ad_img);
    }

    @Override
    public View getCloseBtn() {
        return null;
    }

    @NonNull
    @Override
    public View getClickView() {
        return mAdContainer;
    }
}
