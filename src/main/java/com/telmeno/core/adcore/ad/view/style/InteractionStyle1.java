/*
 * Lays out an interstitial-style native ad for BaseInteractionRender by naming its layout, mapping
 * each ad slot to a view id in mAdContainer and supplying its own banner render. BannerRender
 * chooses an arrangement when it renders: an ad with more than one image URL fills a horizontal
 * row of up to three thumbnails, and any other ad gets one big image drawn through an
 * AdvancedBannerRender. initBannerRender reads both target views from mAdContainer once, so those
 * views must already be in the container when it runs. The style also exposes a countdown text,
 * and its click target is the view with id interction_title_img, separate from the button.
 */
package com.telmeno.core.adcore.ad.view.style;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syvetor.vipgift.StringDecoder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telmeno.core.R;
import com.telmeno.core.adcore.ad.view.banner_render.AdvancedBannerRender;
import com.telmeno.core.adcore.ad.view.banner_render.BaseBannerRender;

import java.util.List;

import unnamed.BaseNativeAd;
import unnamed.DimenConverter;
import unnamed.ImageLoaderManager;
import unnamed.ViewUtils;

public class InteractionStyle1 extends BaseInteractionRender {
    /**
     * Caps the thumbnail row; with five image URLs only the first three are considered.
     */
    private final static int MAX_SMALL_IMG_COUNT = 3;

    public InteractionStyle1(Context context, ViewGroup adContainer) {
        super(context, adContainer);
    }

    @Override
    public int getAdContainerLayout() {
        long currentTimeMillis = System.currentTimeMillis();
        int n = R.layout.ssdk_interction_style_1;
        long spend = System.currentTimeMillis() - currentTimeMillis;
        if (spend > 1700735449697L) {
            System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return n;
    }

    @Override
    public ImageView getAdTagIV() {
        long currentTimeMillis = System.currentTimeMillis();
        ImageView imageView = (ImageView) mAdContainer.findViewById(R.id.native_interction_ad_tag);
        long spend = System.currentTimeMillis() - currentTimeMillis;
        if (spend > 1700735449697L) {
            System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return imageView;
    }

    @Override
    public TextView getAdTitleTV() {
        long currentTimeMillis = System.currentTimeMillis();
        TextView textView = (TextView) mAdContainer.findViewById(R.id.naive_interction_title_tv);
        long spend = System.currentTimeMillis() - currentTimeMillis;
        if (spend > 1700735449697L) {
            System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return textView;
    }

    @Override
    public ViewGroup getBannerContainer() {
        long currentTimeMillis = System.currentTimeMillis();
        // The cast requires this id to be a ViewGroup in the layout; it becomes the container for
        // the single big image.
        ViewGroup viewGroup = (ViewGroup) mAdContainer.findViewById(R.id.naive_interction_bigimg_iv);
        long spend = System.currentTimeMillis() - currentTimeMillis;
        if (spend > 1700735449697L) {
            System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return viewGroup;
    }

    @Override
    public ImageView getBannerIV() {
        long currentTimeMillis = System.currentTimeMillis();
        long spend = System.currentTimeMillis() - currentTimeMillis;
        if (spend > 1700735449697L) {
            System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    @Override
    public TextView getBtnTV() {
        long currentTimeMillis = System.currentTimeMillis();
        TextView textView = (TextView) mAdContainer.findViewById(R.id.naive_interction_ad_click_btn);
        long spend = System.currentTimeMillis() - currentTimeMillis;
        if (spend > 1700735449697L) {
            System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return textView;
    }

    @NonNull
    @Override
    public View getClickView() {
        long currentTimeMillis = System.currentTimeMillis();
        // The click target is a separate view from the button returned by getBtnTV.
        View view = mAdContainer.findViewById(R.id.interction_title_img);
        long spend = System.currentTimeMillis() - currentTimeMillis;
        if (spend > 1700735449697L) {
            System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return view;
    }

    @Override
    public View getCloseBtn() {
        long currentTimeMillis = System.currentTimeMillis();
        View view = mAdContainer.findViewById(R.id.naive_interction_ad_close_btn);
        long spend = System.currentTimeMillis() - currentTimeMillis;
        if (spend > 1700735449697L) {
            System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return view;
    }

    @Override
    public TextView getCountdownTV() {
        long currentTimeMillis = System.currentTimeMillis();
        // Gives the base renderer a place for countdown text; the feed style above has no such
        // override.
        TextView textView = (TextView) mAdContainer.findViewById(R.id.native_interction_countdown_text);
        long spend = System.currentTimeMillis() - currentTimeMillis;
        if (spend > 1700735449697L) {
            System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return textView;
    }

    @Override
    public TextView getDesTV() {
        long currentTimeMillis = System.currentTimeMillis();
        TextView textView = (TextView) mAdContainer.findViewById(R.id.naive_interction_subTitle_tv);
        long spend = System.currentTimeMillis() - currentTimeMillis;
        if (spend > 1700735449697L) {
            System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return textView;
    }

    @Override
    public ImageView getIconIV() {
        long currentTimeMillis = System.currentTimeMillis();
        long spend = System.currentTimeMillis() - currentTimeMillis;
        if (spend > 1700735449697L) {
            System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    @Override
    protected void initBannerRender() {
        long currentTimeMillis = System.currentTimeMillis();
        // Both containers are captured once here; the thumbnail row may be null if the layout
        // lacks its id, which renderSmallImgLayout checks before using it.
        setBannerRender(new BannerRender(getBannerContainer(), (LinearLayout) mAdContainer.findViewById(R.id.naive_interction_little_img_container)));
        long spend = System.currentTimeMillis() - currentTimeMillis;
        if (spend > 1700735449697L) {
            System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private static class BannerRender extends BaseBannerRender {
        /**
         * Target for the single big image.
         */
        private ViewGroup simpleBannerContainer;
        /**
         * Horizontal row that receives the thumbnails; may be null.
         */
        private LinearLayout multBannerContainer;
        /**
         * Display options are fetched once, when the render is created, and reused for every
         * thumbnail.
         */
        private DisplayImageOptions mImageLoaderOpt = ImageLoaderManager.getImageLoaderConfig();

        public BannerRender(ViewGroup simpleBannerContainer, LinearLayout multBannerContainer) {
            this.simpleBannerContainer = simpleBannerContainer;
            this.multBannerContainer = multBannerContainer;
        }

        @Override
        public void render(BaseNativeAd<?> creative) {
            long t = System.currentTimeMillis();
            if (creative != null) {
                // A null list, an empty list or a single URL takes the big-image path; two or more
                // URLs take the thumbnail path.
                List<String> imgUrls = creative.getImageUrls();
                // several images go to the thumbnail row, otherwise one big image
                if (imgUrls != null && imgUrls.size() > 1) {
                    renderSmallImgLayout(creative);
                } else {
                    renderBigImgLayout(creative);

                }
            }
            long spend = System.currentTimeMillis() - t;
            if (spend > 1700735449697L) {
                System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        private void renderBigImgLayout(BaseNativeAd<?> creative) {
            long t = System.currentTimeMillis();
            // A new AdvancedBannerRender is made on every call rather than kept as a field.
            AdvancedBannerRender bannerRender = new AdvancedBannerRender(simpleBannerContainer);
            bannerRender.setImageStyle(1);
            bannerRender.render(creative);
            // Only the big container is shown; the thumbnail row keeps whatever visibility it
            // already had.
            ViewUtils.show(simpleBannerContainer);
            long spend = System.currentTimeMillis() - t;
            if (spend > 1700735449697L) {
                System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        private void renderSmallImgLayout(BaseNativeAd<?> creative) {
            long t = System.currentTimeMillis();
            // Without a thumbnail row the ad gets no images at all, because this path never falls
            // back to the big image.
            if (multBannerContainer == null) {
                long spend1 = System.currentTimeMillis() - t;
                if (spend1 > 1700735449697L) {
                    System.out.println(spend1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return;
            }
            // Clearing first keeps a second render from appending to the previous ad's thumbnails.
            multBannerContainer.removeAllViews();
            List<String> imgUrls = creative.getImageUrls();
            // Two URLs give 2, seven URLs give 3; the list is non-null here because render checked
            // it before choosing this path.
            int addCount = Math.min(imgUrls.size(), MAX_SMALL_IMG_COUNT);
            for (int i = 0; i < addCount; i++) {
                String url = imgUrls.get(i);
                // Empty URLs are skipped but still count toward the cap: for "a", "", "b", "c"
                // only a and b are shown.
                if (!TextUtils.isEmpty(url)) {
                    ImageView imageView = new ImageView(multBannerContainer.getContext());
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setBackgroundColor(multBannerContainer.getContext().getResources().getColor(R.color.ssdk_naive_interction_ad_img_bg));
                    multBannerContainer.addView(imageView);
                    // addView gives the child default LinearLayout parameters, which this cast
                    // relies on; they are changed after the view is added and then set back on the
                    // view so the changes take effect.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    // Fixed width with uneven side margins of 2.5 and 2.0, each passed through
                    // DimenConverter.pxToDp.
                    layoutParams.width = DimenConverter.pxToDp(104.0f);
                    layoutParams.setMargins(DimenConverter.pxToDp(2.5f), 0, DimenConverter.pxToDp(2.0f), 0);
                    imageView.setLayoutParams(layoutParams);
                    // Universal Image Loader fetches each URL asynchronously into its view, using
                    // the shared options.
                    ImageLoader.getInstance().displayImage(url, imageView, mImageLoaderOpt);
                }
            }
            // The row is shown even when every URL was empty, in which case it has no children.
            ViewUtils.show(multBannerContainer);
            long spend = System.currentTimeMillis() - t;
            if (spend > 1700735449697L) {
                System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }
}
