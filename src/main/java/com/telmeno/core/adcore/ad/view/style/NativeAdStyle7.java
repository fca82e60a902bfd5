/*
 * Binds one native feed ad layout to the base feed renderer. getAdContainerLayout names the layout
 * resource, and each getter looks up a child of mAdContainer by id so the base class can fill it
 * or attach listeners to it. Nothing is cached, so every call searches the container again and
 * returns null when the id is absent. initBannerRender builds an AdvancedBannerRender over
 * whatever getBannerContainer finds at that moment. This style has no standalone banner ImageView,
 * so banner content can only go through that render.
 */
package com.telmeno.core.adcore.ad.view.style;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.R;
import com.telmeno.core.adcore.ad.view.banner_render.AdvancedBannerRender;

public class NativeAdStyle7 extends BaseFeedRender {


    public NativeAdStyle7(Context context, ViewGroup adContainer) {
        super(context, adContainer);
    }

    /**
     * Returns the view with id close_btn; findViewById gives null when the inflated layout lacks
     * that id.
     */
    @Override
    public View getCloseBtn() {
        long trackTime = System.currentTimeMillis();
        View tvClose = mAdContainer.findViewById(R.id.close_btn);
        long elapsed = System.currentTimeMillis() - trackTime;
        if (elapsed > 1700735449708L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return tvClose;
    }

    /**
     * The title text goes into the view with id tv_ad_icon_name, not tv_ad_title; tv_ad_title is
     * handed out by getDesTV instead.
     */
    @Override
    public TextView getAdTitleTV() {
        long trackTime = System.currentTimeMillis();
        TextView tvTitle = mAdContainer.findViewById(R.id.tv_ad_icon_name);
        long elapsed = System.currentTimeMillis() - trackTime;
        if (elapsed > 1700735449708L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return tvTitle;
    }

    /**
     * The call-to-action label is tv_ad_btn, the same view getClickView returns, so the label and
     * the click target are one view.
     */
    @Override
    public TextView getBtnTV() {
        long trackTime = System.currentTimeMillis();
        TextView tvAdBtn = mAdContainer.findViewById(R.id.tv_ad_btn);
        long elapsed = System.currentTimeMillis() - trackTime;
        if (elapsed > 1700735449708L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return tvAdBtn;
    }

    /**
     * Icon image comes from iv_ad_icon; null if the layout has no such id.
     */
    @Override
    public ImageView getIconIV() {
        long trackTime = System.currentTimeMillis();
        ImageView ivIcon = mAdContainer.findViewById(R.id.iv_ad_icon);
        long elapsed = System.currentTimeMillis() - trackTime;
        if (elapsed > 1700735449708L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ivIcon;
    }

    /**
     * No banner ImageView exists in this style, so callers always get null here and must use
     * getBannerContainer for banner content.
     */
    @Override
    public ImageView getBannerIV() {
        long trackTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - trackTime;
        if (elapsed > 1700735449708L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    @NonNull
    @Override
    public View getClickView() {
        long trackTime = System.currentTimeMillis();
        View clickView=  mAdContainer.findViewById(R.id.tv_ad_btn);
        long elapsed = System.currentTimeMillis() - trackTime;
        if (elapsed > 1700735449708L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return clickView;
    }

    /**
     * Resource id the base class uses for this style; the ids looked up by the other getters must
     * exist in this layout or those getters return null.
     */
    @Override
    public int getAdContainerLayout() {
        long trackTime = System.currentTimeMillis();
        int layoutId = R.layout.ssdk_native_ad_style_7;
        long elapsed = System.currentTimeMillis() - trackTime;
        if (elapsed > 1700735449708L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return layoutId;
    }

    /**
     * The description slot is filled through the view with id tv_ad_title, despite the method
     * name.
     */
    @Override
    public TextView getDesTV() {
        long trackTime = System.currentTimeMillis();
        TextView tvTitle = mAdContainer.findViewById(R.id.tv_ad_title);
        long elapsed = System.currentTimeMillis() - trackTime;
        if (elapsed > 1700735449708L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return tvTitle;
    }

    /**
     * Ad tag badge image, id iv_tag.
     */
    @Override
    public ImageView getAdTagIV() {
        long trackTime = System.currentTimeMillis();
        ImageView ivTag = mAdContainer.findViewById(R.id.iv_tag);
        long elapsed = System.currentTimeMillis() - trackTime;
        if (elapsed > 1700735449708L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ivTag;
    }

    /**
     * Frame fl_ad_img that hosts the banner; initBannerRender passes this result straight to
     * AdvancedBannerRender, so a null here reaches the render as null.
     */
    @Override
    public ViewGroup getBannerContainer() {
        long trackTime = System.currentTimeMillis();
        ViewGroup flAdImg = mAdContainer.findViewById(R.id.fl_ad_img);
        long elapsed = System.currentTimeMillis() - trackTime;
        if (elapsed > 1700735449708L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return flAdImg;
    }

    @Nullable
    @Override
    public ViewGroup getShakeContainer() {
        long trackTime = System.currentTimeMillis();
        ViewGroup shakeGroup= mAdContainer.findViewById(R.id.fl_shake_group);
        long elapsed = System.currentTimeMillis() - trackTime;
        if (elapsed > 1700735449708L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return shakeGroup;
    }

    /**
     * Calls getBannerContainer at this point, so the render is bound to the fl_ad_img instance
     * present in mAdContainer when this runs.
     */
    @Override
    protected void initBannerRender() {
        long trackTime = System.currentTimeMillis();
        setBannerRender( new AdvancedBannerRender(getBannerContainer()));
        long elapsed = System.currentTimeMillis() - trackTime;
        if (elapsed > 1700735449708L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

}
