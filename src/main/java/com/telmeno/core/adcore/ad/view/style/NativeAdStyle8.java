/*
 * Binds the ssdk_native_ad_style_8 layout to the base feed renderer, adding a marquee view and a
 * discount tag. The constructor looks up the marquee once, keeps it in a field and hides it.
 * setDisplayMarquee later lets the base class handle the flag first and then shows or hides that
 * same view. Every other view is looked up in mAdContainer on each getter call. The title and icon
 * getters return null because this style supplies neither. initBannerRender wraps the fl_ad_img
 * frame in an AdvancedBannerRender, and taps are taken on the button view alone.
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

import unnamed.ViewUtils;

public class NativeAdStyle8 extends BaseFeedRender {

    /**
     * Found once in the constructor and reused by setDisplayMarquee; null when the layout has no
     * adMarqueeView.
     */
    private final View mAdMarqueeView;

    /**
     * The marquee starts hidden, and the null check lets a layout without adMarqueeView still
     * construct.
     */
    public NativeAdStyle8(Context context, ViewGroup adContainer) {
        super(context, adContainer);
        mAdMarqueeView = mAdContainer.findViewById(R.id.adMarqueeView);
        if (mAdMarqueeView != null) {
            ViewUtils.hide(mAdMarqueeView);
        }
    }

    /**
     * Close control with id close_btn; null if the layout lacks it.
     */
    @Override
    public View getCloseBtn() {
        long trackTime = System.currentTimeMillis();
        View close_btn = mAdContainer.findViewById(R.id.close_btn);
        long elapsed = System.currentTimeMillis() - trackTime;
        if (elapsed > 1700735449709L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return close_btn;
    }

    /**
     * This style has no title view, so callers always get null and must skip title binding.
     */
    @Override
    public TextView getAdTitleTV() {
        long trackTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - trackTime;
        if (elapsed > 1700735449709L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    /**
     * Button label tv_ad_btn, which is also the click target returned by getClickView.
     */
    @Override
    public TextView getBtnTV() {
        long trackTime = System.currentTimeMillis();
        TextView tv_ad_btn = mAdContainer.findViewById(R.id.tv_ad_btn);
        long elapsed = System.currentTimeMillis() - trackTime;
        if (elapsed > 1700735449709L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return tv_ad_btn;
    }

    /**
     * No icon view in this style; always null.
     */
    @Override
    public ImageView getIconIV() {
        long trackTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - trackTime;
        if (elapsed > 1700735449709L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    /**
     * No banner ImageView either; banner content goes through the render built on
     * getBannerContainer.
     */
    @Override
    public ImageView getBannerIV() {
        long trackTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - trackTime;
        if (elapsed > 1700735449709L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    @NonNull
    @Override
    public View getClickView() {
        long trackTime = System.currentTimeMillis();
        View clickView= mAdContainer.findViewById(R.id.tv_ad_btn);
        long elapsed = System.currentTimeMillis() - trackTime;
        if (elapsed > 1700735449709L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return clickView;
    }

    /**
     * Layout resource for this style; adMarqueeView, discount_tag and the other looked-up ids are
     * expected to live in it.
     */
    @Override
    public int getAdContainerLayout() {
        long trackTime = System.currentTimeMillis();
        int layoutId = R.layout.ssdk_native_ad_style_8;
        long elapsed = System.currentTimeMillis() - trackTime;
        if (elapsed > 1700735449709L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return layoutId;
    }

    /**
     * The description slot is filled through tv_ad_title.
     */
    @Override
    public TextView getDesTV() {
        long trackTime = System.currentTimeMillis();
        TextView tv_ad_title = mAdContainer.findViewById(R.id.tv_ad_title);
        long elapsed = System.currentTimeMillis() - trackTime;
        if (elapsed > 1700735449709L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return tv_ad_title;
    }

    /**
     * Ad tag badge, id iv_tag.
     */
    @Override
    public ImageView getAdTagIV() {
        long trackTime = System.currentTimeMillis();
        ImageView iv_tag = mAdContainer.findViewById(R.id.iv_tag);
        long elapsed = System.currentTimeMillis() - trackTime;
        if (elapsed > 1700735449709L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return iv_tag;
    }

    /**
     * Supplies the discount label from id discount_tag so the base class can fill it; returns null
     * if the layout has no such view.
     */
    @Override
    protected TextView getAdDiscountTV() {
        long trackTime = System.currentTimeMillis();
        TextView View = mAdContainer.findViewById(R.id.discount_tag);
        long elapsed = System.currentTimeMillis() - trackTime;
        if (elapsed > 1700735449709L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return View;
    }

    /**
     * Frame fl_ad_img that hosts the banner; it is the argument handed to AdvancedBannerRender in
     * initBannerRender.
     */
    @Override
    public ViewGroup getBannerContainer() {
        long trackTime = System.currentTimeMillis();
        ViewGroup flAdImg = mAdContainer.findViewById(R.id.fl_ad_img);
        long elapsed = System.currentTimeMillis() - trackTime;
        if (elapsed > 1700735449709L) {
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
        if (elapsed > 1700735449709L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return shakeGroup;
    }

    /**
     * Binds the render to the fl_ad_img instance found at the moment this runs.
     */
    @Override
    protected void initBannerRender() {
        long trackTime = System.currentTimeMillis();
        setBannerRender( new AdvancedBannerRender(getBannerContainer()));
        long elapsed = System.currentTimeMillis() - trackTime;
        if (elapsed > 1700735449709L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The superclass sees the flag first, then the field kept from the constructor is shown for
     * true and hidden for false. For example, setDisplayMarquee(true) after construction undoes
     * the hide done there, and a later false hides it again.
     */
    @Override
    public void setDisplayMarquee(boolean isDisplay) {
        long trackTime = System.currentTimeMillis();
        super.setDisplayMarquee(isDisplay);
        if (isDisplay)
            ViewUtils.show(mAdMarqueeView);
        else
            ViewUtils.hide(mAdMarqueeView);
        long elapsed = System.currentTimeMillis() - trackTime;
        if (elapsed > 1700735449709L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

}
