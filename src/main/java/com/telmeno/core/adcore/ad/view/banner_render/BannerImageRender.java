/*
 * Passes the first image URL of a native ad to Universal Image Loader's displayImage for one
 * ImageView. It does nothing when the view, the ad, or its URL list is null or empty.
 */
package com.telmeno.core.adcore.ad.view.banner_render;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import unnamed.BaseNativeAd;
import unnamed.ImageLoaderManager;

/**
 * Shows a native ad's first image in one ImageView.
 */
public class BannerImageRender extends BaseBannerRender {
    private final ImageView imageView;

    public BannerImageRender(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void render(BaseNativeAd<?> ad) {
        List<String> urls = ad == null ? null : ad.getImageUrls();
        if (imageView != null && urls != null && !urls.isEmpty()) {
            ImageLoader.getInstance().displayImage(urls.get(0), imageView, ImageLoaderManager.getImageLoaderConfig());
        }
    }
}
