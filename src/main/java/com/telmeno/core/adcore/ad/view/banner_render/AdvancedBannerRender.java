/*
 * Renders into a single container and clears it first. For a video ad, the SDK's view is moved in
 * and fills the container. For any other ad, an ImageView is added and the first image URL is
 * loaded asynchronously through Universal Image Loader, with the bitmap set in tryAndShow. The
 * four corner values collapse to their largest, which is applied as a rounded outline clip on the
 * container. setImageStyle only affects later render calls.
 */
package com.telmeno.core.adcore.ad.view.banner_render;

import android.graphics.Bitmap;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import androidx.annotation.IntDef;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import unnamed.BaseNativeAd;
import unnamed.ImageLoaderManager;

/**
 * Fills a banner container with a native ad's banner: the SDK's own view for a video ad, else its first image
 * (style 0 keeps the image's aspect, style 1 crops it to the container), with rounded corners when given.
 */
public class AdvancedBannerRender extends BaseBannerRender {
    /**
     * These are the values for setImageStyle. With source retention the annotation is not kept in
     * the class file, so nothing checks the value at run time.
     */
    @IntDef({0, 1})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ImageStyle {
    }

    private final ViewGroup container;
    private final float[] corners;
    private final boolean wrapHeight;
    private int imageStyle;

    public AdvancedBannerRender(ViewGroup container) {
        this(container, 0, 0, 0, 0, false);
    }

    public AdvancedBannerRender(ViewGroup container, int corner) {
        this(container, corner, corner, corner, corner, false);
    }

    public AdvancedBannerRender(ViewGroup container, boolean wrapHeight) {
        this(container, 0, 0, 0, 0, wrapHeight);
    }

    public AdvancedBannerRender(ViewGroup container, int topLeft, int topRight, int bottomRight, int bottomLeft) {
        this(container, topLeft, topRight, bottomRight, bottomLeft, false);
    }

    private AdvancedBannerRender(ViewGroup container, int topLeft, int topRight, int bottomRight, int bottomLeft,
                                 boolean wrapHeight) {
        this.container = container;
        // The order is top-left, top-right, bottom-right, bottom-left, but applyCorners uses only
        // the largest of the four.
        this.corners = new float[]{topLeft, topRight, bottomRight, bottomLeft};
        this.wrapHeight = wrapHeight;
    }

    public void setImageStyle(@ImageStyle int imageStyle) {
        this.imageStyle = imageStyle;
    }

    @Override
    public void render(BaseNativeAd<?> ad) {
        if (container == null || ad == null) {
            return;
        }
        // Clearing first lets the same container be rendered again without stacking the previous
        // ad's views.
        container.removeAllViews();
        // Ads that are not video take the image path even if the SDK offers a view.
        View adView = ad.isVideoAd() ? ad.getAdView() : null;
        if (adView != null) {
            // A view can have only one parent, and addView throws IllegalStateException if the
            // view still sits in another.
            if (adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            container.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            List<String> urls = ad.getImageUrls();
            // With no image URL the container stays empty, and this return also skips
            // applyCorners.
            if (urls == null || urls.isEmpty()) {
                return;
            }
            final ImageView iv = new ImageView(container.getContext());
            // Adjusting bounds lets the ImageView size itself to the image's aspect ratio; with
            // wrapHeight, this is what gives it a height taken from the image.
            iv.setAdjustViewBounds(wrapHeight || imageStyle == 0);
            iv.setScaleType(imageStyle == 1 ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
            container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT,
                    wrapHeight ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT);
            // loadImage returns at once. The listener is called later with the decoded bitmap,
            // which is set on the ImageView captured above.
            ImageLoader.getInstance().loadImage(urls.get(0), ImageLoaderManager.getImageLoaderConfig(),
                    new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            tryAndShow(loadedImage, iv);
                        }
                    });
        }
        applyCorners();
    }

    /** Shows the loaded image. */
    protected void tryAndShow(Bitmap bitmap, ImageView iv) {
        // A null bitmap leaves the ImageView blank.
        if (bitmap != null) {
            iv.setImageBitmap(bitmap);
        }
    }

    private void applyCorners() {
        // A single radius, the largest given, rounds every corner; for example, corners 0, 8, 4, 0
        // round all four corners by 8.
        final float radius = Math.max(Math.max(corners[0], corners[1]), Math.max(corners[2], corners[3]));
        // All zeros, as the default and wrapHeight constructors pass, leave the outline and
        // clipping unchanged.
        if (radius <= 0) {
            return;
        }
        container.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline is computed from the container's size each time it is asked for, so
                // it follows resizes.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Clipping to the outline is what gives the child image or video its rounded corners.
        container.setClipToOutline(true);
    }
}
