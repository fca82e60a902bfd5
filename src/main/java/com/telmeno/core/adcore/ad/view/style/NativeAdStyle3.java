/*
 * Binds native feed ads to the ssdk_native_ad_style_3 layout by returning views found inside
 * mAdContainer for the ad tag, title, description, close button and banner container.
 * initBannerRender wraps that banner container in an AdvancedBannerRender. getClickView reuses
 * getAdTitleTV, so the title text is the click target. This layout has no button or banner image
 * views, and their getters return null.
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

public class NativeAdStyle3 extends BaseFeedRender {
    public NativeAdStyle3(Context context, ViewGroup root) {
        super(context, root);
    }


    @Override
    protected void initBannerRender() {
        long start = System.currentTimeMillis();
        setBannerRender(new AdvancedBannerRender(getBannerContainer()));
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449707L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public int getAdContainerLayout() {
        long start = System.currentTimeMillis();
        int i = R.layout.ssdk_native_ad_style_3;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449707L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return i;
    }


    @Override
    public ImageView getAdTagIV() {
        long start = System.currentTimeMillis();
        ImageView imageView = mAdContainer.findViewById(R.id.ad_tag);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449707L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return imageView;
    }


    @Override
    public TextView getAdTitleTV() {
        long start = System.currentTimeMillis();
        TextView textView = mAdContainer.findViewById( R.id.news_info);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449707L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return textView;
    }

    @Override
    public TextView getDesTV() {
        long start = System.currentTimeMillis();
        TextView textView = mAdContainer.findViewById( R.id.news_title);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449707L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return textView;
    }

    @Override
    public TextView getBtnTV() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449707L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    @Override
    public View getCloseBtn() {
        long start = System.currentTimeMillis();
        View view = mAdContainer.findViewById( R.id.close_btn);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449707L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return view;
    }

    @Override
    public ViewGroup getBannerContainer() {
        long start = System.currentTimeMillis();
        ViewGroup viewGroup = mAdContainer.findViewById( R.id.news_single_img);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449707L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return viewGroup;
    }

    @Override
    public ImageView getBannerIV() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449707L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }


    @NonNull
    @Override
    public View getClickView() {
        long start = System.currentTimeMillis();
        View view = getAdTitleTV();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449707L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return view;
    }
}
