/*
 * Binds the style-4 native ad layout to the slots of BaseFeedRender. Each getter looks up a child
 * of mAdContainer by id, or returns null where this layout offers no such view: button text, ad
 * tag, banner container and banner image. The whole container is the click target. setNativeDate
 * first lets the superclass bind the ad, then fills the row of image views under
 * multiple_img_container from the ad's image URL list. Every lookup runs against mAdContainer on
 * each call, so it returns null until the layout's views are inside that container.
 */
package com.telmeno.core.adcore.ad.view.style;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syvetor.vipgift.StringDecoder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telmeno.core.R;

import java.util.List;

import unnamed.BaseNativeAd;
import unnamed.ImageLoaderManager;
import unnamed.ViewUtils;

/**
 * description: 原生广告模板4
 */
public class NativeAdStyle4 extends BaseFeedRender {
    public NativeAdStyle4(Context context, ViewGroup adContainer) {
        super(context, adContainer);
    }

    /**
     * Names the layout resource for this style; the ids looked up by the getters below must exist
     * in it.
     */
    @Override
    public int getAdContainerLayout() {
        long startTime = System.currentTimeMillis();
        int layoutId = R.layout.ssdk_native_ad_style_4;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449708L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return layoutId;
    }

    /**
     * The description slot is filled from the view with id news_title, so the id names and slot
     * names do not line up one to one.
     */
    @Override
    public TextView getDesTV() {
        long startTime = System.currentTimeMillis();
        TextView view = mAdContainer.findViewById(R.id.news_title);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449708L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return view;
    }

    /**
     * The title slot is filled from the view with id news_info.
     */
    @Override
    public TextView getAdTitleTV() {
        long startTime = System.currentTimeMillis();
        TextView view = mAdContainer.findViewById(R.id.news_info);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449708L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return view;
    }

    /**
     * Returns null because this style supplies no button text view.
     */
    @Override
    public TextView getBtnTV() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449708L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    /**
     * Returns null because this style supplies no ad tag image view.
     */
    @Override
    public ImageView getAdTagIV() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449708L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    /**
     * The close button is looked up by the same close_btn id used by the other styles.
     */
    @Override
    public View getCloseBtn() {
        long startTime = System.currentTimeMillis();
        View view = mAdContainer.findViewById(R.id.close_btn);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449708L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return view;

    }

    @NonNull
    @Override
    public View getClickView() {
        long startTime = System.currentTimeMillis();
        ViewGroup view = mAdContainer;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449708L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return view;
    }


    /**
     * Returns null: this style has no single banner area, and its pictures go through the
     * multi-image row in setNativeDate instead.
     */
    @Override
    public ViewGroup getBannerContainer() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449708L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    /**
     * Returns null for the same reason as getBannerContainer.
     */
    @Override
    public ImageView getBannerIV() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449708L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    /**
     * The superclass binds the common fields first, then the image row is filled. ad must not be
     * null, since getImageUrls is called on it.
     */
    @Override
    public void setNativeDate(BaseNativeAd<?> ad) {
        long startTime = System.currentTimeMillis();
        super.setNativeDate(ad);
        LinearLayout imgLayout = mAdContainer.findViewById(R.id.multiple_img_container);

        // A layout without multiple_img_container simply skips the image row.
        if (imgLayout != null) {
            initImgLayout(imgLayout, ad.getImageUrls());
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449708L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Fills the leading child image views of the row from the URL list, one URL per child in
     * order. A null or empty list hides the whole row and returns early.
     */
    private void initImgLayout(LinearLayout multipleIconView, List<String> imgs) {
        long startTime = System.currentTimeMillis();
        if (imgs == null || imgs.isEmpty()) {
            ViewUtils.hide(multipleIconView);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735449708L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // Caps the count at whichever is smaller. With 5 URLs and 3 children, 3 images load and
        // the last 2 URLs are dropped. With 2 URLs and 3 children, only the first 2 children are
        // touched, and the third keeps whatever state it had.
        int size = Math.min(imgs.size(), multipleIconView.getChildCount());

        for (int i = 0; i < size; i++) {
            // The cast requires every child of the row to be an ImageView; any other child type
            // throws ClassCastException.
            ImageView view = (ImageView) multipleIconView.getChildAt(i);
            if (i < multipleIconView.getChildCount()) {
                ViewUtils.show(view);
                // Starts loading the URL into the view through the shared ImageLoader instance,
                // using the configuration from ImageLoaderManager.
                ImageLoader.getInstance().displayImage(imgs.get(i), view, ImageLoaderManager.getImageLoaderConfig());
            } else {
                view.setVisibility(View.INVISIBLE);
            }
        }
        // Shows the row after filling it, which undoes a hide left by an earlier bind of an ad
        // that had no images.
        ViewUtils.show(multipleIconView);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449708L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
