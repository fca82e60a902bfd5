/*
 * Binds the ssdk_video_home_list_ad_item layout to the base feed renderer with a minimal set of
 * views. Only the close button, the title and the image container are looked up in mAdContainer.
 * The button, icon, banner image, description and ad tag getters all return null, so the base
 * class has none of those views to fill for this style. Clicks are taken on the whole container
 * instead of a button. initBannerRender wraps image_container in an AdvancedBannerRender.
 */
package com.telmeno.core.adcore.ad.view.style;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.R;
import com.telmeno.core.adcore.ad.view.banner_render.AdvancedBannerRender;

public class NativeAdStyle9 extends BaseFeedRender {


    public NativeAdStyle9(Context context, ViewGroup adContainer) {
        super(context, adContainer);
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
     * Title view uses the plain id title, unlike the tv_-prefixed ids of the other styles.
     */
    @Override
    public TextView getAdTitleTV() {
        long trackTime = System.currentTimeMillis();
        TextView title = mAdContainer.findViewById(R.id.title);
        long elapsed = System.currentTimeMillis() - trackTime;
        if (elapsed > 1700735449709L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return title;
    }

    /**
     * No button view in this layout; getClickView returns the whole container instead.
     */
    @Override
    public TextView getBtnTV() {
        long trackTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - trackTime;
        if (elapsed > 1700735449709L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    /**
     * No icon view; always null.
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
     * No banner ImageView; banner content goes through the render on image_container.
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

    /**
     * The entire container is the tap target, so this never depends on a child lookup and cannot
     * be null unless mAdContainer is.
     */
    @NonNull
    @Override
    public View getClickView() {
        long trackTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - trackTime;
        if (elapsed > 1700735449709L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return mAdContainer;
    }

    /**
     * Layout resource whose ids close_btn, title and image_container the getters look up.
     */
    @Override
    public int getAdContainerLayout() {
        long trackTime = System.currentTimeMillis();
        int layoutId = R.layout.ssdk_video_home_list_ad_item;
        long elapsed = System.currentTimeMillis() - trackTime;
        if (elapsed > 1700735449709L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return layoutId;
    }

    /**
     * No description view in this layout; always null.
     */
    @Override
    public TextView getDesTV() {
        long trackTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - trackTime;
        if (elapsed > 1700735449709L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    /**
     * No ad tag image in this layout; always null.
     */
    @Override
    public ImageView getAdTagIV() {
        long trackTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - trackTime;
        if (elapsed > 1700735449709L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    /**
     * Frame image_container that hosts the banner and is passed to AdvancedBannerRender.
     */
    @Override
    public ViewGroup getBannerContainer() {
        long trackTime = System.currentTimeMillis();
        ViewGroup image_container = mAdContainer.findViewById(R.id.image_container);
        long elapsed = System.currentTimeMillis() - trackTime;
        if (elapsed > 1700735449709L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return image_container;
    }

    /**
     * The render is bound to whatever image_container lookup returns when this runs, null
     * included.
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

}
