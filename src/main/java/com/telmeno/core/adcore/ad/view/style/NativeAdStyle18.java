/*
 * Fills the feed renderer's view roles for ad style 18 from views found by id inside mAdContainer.
 * The title role uses tv_ad_icon_name, and a single text view serves as both the description and
 * the button. If both roles are written, the later write is the text that stays visible. The icon,
 * banner image and close button are absent.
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

public class NativeAdStyle18 extends BaseFeedRender {

    public NativeAdStyle18(Context context, ViewGroup mAdContainer) {
        super(context, mAdContainer);
    }

    @Override
    public int getAdContainerLayout() {

        return R.layout.ssdk_native_ad_style_18;
    }

    @Override
    public TextView getAdTitleTV() {

        return mAdContainer.findViewById(R.id.tv_ad_icon_name);
    }

    @Override
    public ImageView getAdTagIV() {

        return mAdContainer.findViewById(R.id.iv_tag);
    }

    @Override
    public TextView getDesTV() {

        return mAdContainer.findViewById(R.id.tv_ad_title);
    }

    @Override
    public TextView getBtnTV() {

        // The description view also serves as the button text
        return getDesTV();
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
        // The banner renderer gets no corner radius here, unlike the rounded renderers of styles
        // 16 and 19.
        setBannerRender(new AdvancedBannerRender(getBannerContainer()));
    }

    @Override
    public ViewGroup getBannerContainer() {

        // Styles 18 and 19 both place the banner in a view with id fl_ad_img.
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
