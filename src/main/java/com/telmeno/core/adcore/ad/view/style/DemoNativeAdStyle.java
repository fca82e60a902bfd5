/*
 * Supplies a feed-style native ad layout to BaseFeedRender by naming the layout resource and the
 * child view that fills each ad slot. Each getter searches mAdContainer by id, so it yields null
 * until that container holds the matching views. The banner image, description and icon slots
 * return null, so this style fills only the tag, title, button, close button and a banner area.
 * initBannerRender hands the banner area to an AdvancedBannerRender, and the click target is the
 * same view as the button.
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

public class DemoNativeAdStyle extends BaseFeedRender{

    public DemoNativeAdStyle(Context context, ViewGroup adContainer) {
        super(context, adContainer);
        throw new IllegalStateException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public int getAdContainerLayout() {
        long currentTimeMillis = System.currentTimeMillis();
        int n = R.layout.ssdk_native_ad_style_2;
        long spend = System.currentTimeMillis() - currentTimeMillis;
        if (spend > 1700735449695L) {
            System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return n;
    }

    @Override
    public ImageView getAdTagIV() {
        long currentTimeMillis = System.currentTimeMillis();
        // findViewById returns null when ad_tag is absent, and the cast throws ClassCastException
        // if the view with that id is not an ImageView.
        ImageView imageView = (ImageView) mAdContainer.findViewById(R.id.ad_tag);
        long spend = System.currentTimeMillis() - currentTimeMillis;
        if (spend > 1700735449695L) {
            System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return imageView;
    }

    @Override
    public TextView getAdTitleTV() {
        long currentTimeMillis = System.currentTimeMillis();
        TextView textView = (TextView) mAdContainer.findViewById(R.id.sceneadsdk_default_ad_title);
        long spend = System.currentTimeMillis() - currentTimeMillis;
        if (spend > 1700735449695L) {
            System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return textView;
    }

    @Override
    public ViewGroup getBannerContainer() {
        long currentTimeMillis = System.currentTimeMillis();
        // The same lookup is repeated each time it is called; initBannerRender passes its result
        // straight to AdvancedBannerRender, so a null here reaches that render.
        ViewGroup viewGroup = (ViewGroup) mAdContainer.findViewById(R.id.advanced_view_container);
        long spend = System.currentTimeMillis() - currentTimeMillis;
        if (spend > 1700735449695L) {
            System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return viewGroup;
    }

    @Override
    public ImageView getBannerIV() {
        long currentTimeMillis = System.currentTimeMillis();
        long spend = System.currentTimeMillis() - currentTimeMillis;
        if (spend > 1700735449695L) {
            System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // No standalone banner image; banner content is drawn through the render attached to
        // getBannerContainer instead.
        return null;
    }

    @Override
    public TextView getBtnTV() {
        long currentTimeMillis = System.currentTimeMillis();
        TextView textView = (TextView) mAdContainer.findViewById(R.id.default_btn);
        long spend = System.currentTimeMillis() - currentTimeMillis;
        if (spend > 1700735449695L) {
            System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return textView;
    }

    @NonNull
    @Override
    public View getClickView() {
        long currentTimeMillis = System.currentTimeMillis();
        // The click target is the TextView that getBtnTV looks up, so the button slot and the
        // click slot share one view.
        TextView textView = getBtnTV();
        long spend = System.currentTimeMillis() - currentTimeMillis;
        if (spend > 1700735449695L) {
            System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return textView;
    }

    @Override
    public View getCloseBtn() {
        long currentTimeMillis = System.currentTimeMillis();
        View view = mAdContainer.findViewById(R.id.close_btn);
        long spend = System.currentTimeMillis() - currentTimeMillis;
        if (spend > 1700735449695L) {
            System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return view;
    }

    @Override
    public TextView getDesTV() {
        long currentTimeMillis = System.currentTimeMillis();
        long spend = System.currentTimeMillis() - currentTimeMillis;
        if (spend > 1700735449695L) {
            System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // This style has no description view.
        return null;
    }

    @Override
    public ImageView getIconIV() {
        long currentTimeMillis = System.currentTimeMillis();
        long spend = System.currentTimeMillis() - currentTimeMillis;
        if (spend > 1700735449695L) {
            System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // This style has no icon view.
        return null;
    }

    @Override
    protected void initBannerRender() {
        long currentTimeMillis = System.currentTimeMillis();
        // The banner container is looked up again here rather than cached, and the render is
        // handed to the base class through setBannerRender.
        setBannerRender(new AdvancedBannerRender(getBannerContainer()));
        long spend = System.currentTimeMillis() - currentTimeMillis;
        if (spend > 1700735449695L) {
            System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

}
