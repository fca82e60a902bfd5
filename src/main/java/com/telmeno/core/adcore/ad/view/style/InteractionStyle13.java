/*
 * Renders an interaction ad style with a title, a subtitle, an icon, action text and separate
 * click and close buttons, each found by id on every call. It has no countdown text or banner
 * image and returns null for both. Banner setup is extended so that a spacer view matches the
 * device's status bar height.
 */
package com.telmeno.core.adcore.ad.view.style;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telmeno.core.R;

import unnamed.StatusBarHelper;

public class InteractionStyle13 extends BaseInteractionRender{

    public InteractionStyle13(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    @Override
    public int getAdContainerLayout() {
        return R.layout.ssdk_interction_style_13;
    }

    @Override
    public ImageView getAdTagIV() {
        return (ImageView) mAdContainer.findViewById(R.id.native_interction_ad_tag);
    }

    @Override
    public TextView getAdTitleTV() {
        return (TextView) mAdContainer.findViewById(R.id.naive_interction_title_tv);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return mAdContainer.findViewById(R.id.advanced_view_container);
    }

    @Override
    public ImageView getBannerIV() {
        return null;
    }

    @Override
    @NonNull
    public View getClickView() {
        return  mAdContainer.findViewById(R.id.naive_interction_ad_click_btn);
    }

    @Override
    public View getCloseBtn() {
        return mAdContainer.findViewById(R.id.naive_interction_ad_close_btn);
    }

    @Override
    public TextView getCountdownTV() {
        return null;
    }

    @Override
    public TextView getBtnTV() {
        return  mAdContainer.findViewById(R.id.tv_action_text);
    }
    @Override
    public TextView getDesTV() {
        return (TextView) mAdContainer.findViewById(R.id.naive_interction_subTitle_tv);
    }

    @Override
    public ImageView getIconIV() {
        return (ImageView) mAdContainer.findViewById(R.id.iv_ad_icon);
    }

    @Override
    protected int getImageStyle() {
        return 1;
    }

    @Override
    protected void initBannerRender() {
        // The base banner setup runs first, and the spacer is resized afterwards.
        super.initBannerRender();
        View statusBar = mAdContainer.findViewById(R.id.tv_status_bar);
        ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
        // Writes the height into the spacer's existing layout params object; if the layout has no
        // tv_status_bar view, the getLayoutParams call above throws.
        layoutParams.height = StatusBarHelper.resolveStatusBarHeight(getContext().getResources());
    }
}
