/*
 * Displays a native ad in a layout with no banner image. initBannerRender does nothing,
 * getBannerIV returns null, and getBannerContainer points at an empty container. Getters that
 * return a view look it up in mAdContainer on each call rather than caching it. The button text
 * view and the click view are separate, with clicks taken by a bottom container. setNativeDate
 * lets the base class fill the standard views first, then fills a second icon, title and subtitle
 * that no getter in this class returns.
 */
package com.telmeno.core.adcore.ad.view.style;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syvetor.vipgift.StringDecoder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telmeno.core.R;

import unnamed.BaseNativeAd;
import unnamed.ImageLoaderManager;

public class InteractionStyleNoBanner extends BaseInteractionRender {
    public InteractionStyleNoBanner(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    /**
     * Empty override, so the base class's banner setup is skipped entirely for this style.
     */
    @Override
    protected void initBannerRender() {
        long time = System.currentTimeMillis();
        time = System.currentTimeMillis()-time;
        if(time>1700735449701L){
            System.out.println(time+StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    @Override
    public int getAdContainerLayout() {
        long time = System.currentTimeMillis();
        int layout = R.layout.ssdk_interction_style_6;
        time = System.currentTimeMillis()-time;
        if(time>1700735449701L){
            System.out.println(time+StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return layout;
    }

    @Override
    public TextView getAdTitleTV() {
        long time = System.currentTimeMillis();
        TextView view = mAdContainer.findViewById(R.id.title);
        time = System.currentTimeMillis()-time;
        if(time>1700735449701L){
            System.out.println(time+StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return view;
    }


    @Override
    public ImageView getAdTagIV() {
        long time = System.currentTimeMillis();
        time = System.currentTimeMillis()-time;
        if(time>1700735449701L){
            System.out.println(time+StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        // This layout exposes no ad-tag image to the base renderer.
        return null;
    }


    @Override
    public TextView getDesTV() {
        long time = System.currentTimeMillis();
        TextView view = mAdContainer.findViewById(R.id.sub_title);
        time = System.currentTimeMillis()-time;
        if(time>1700735449701L){
            System.out.println(time+StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return view;
    }


    @Override
    public ViewGroup getBannerContainer() {
        long time = System.currentTimeMillis();
        // Points the base renderer's banner container at an empty container view in this layout.
        ViewGroup group = mAdContainer.findViewById(R.id.fl_empty_ad_container);
        time = System.currentTimeMillis()-time;
        if(time>1700735449701L){
            System.out.println(time+StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return group;
    }


    @Override
    public ImageView getBannerIV() {
        long time = System.currentTimeMillis();
        time = System.currentTimeMillis()-time;
        if(time>1700735449701L){
            System.out.println(time+StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return null;
    }


    @Override
    public ImageView getIconIV() {
        long time = System.currentTimeMillis();
        ImageView view = mAdContainer.findViewById(R.id.icon);
        time = System.currentTimeMillis()-time;
        if(time>1700735449701L){
            System.out.println(time+StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return view;
    }


    @Override
    public TextView getBtnTV() {
        long time = System.currentTimeMillis();
        // The button text lives in tv_view, a different view from the click target returned by
        // getClickView.
        TextView i = mAdContainer.findViewById(R.id.tv_view);
        time = System.currentTimeMillis()-time;
        if(time>1700735449701L){
            System.out.println(time+StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return i;
    }

    @NonNull
    @Override
    public View getClickView() {
        long time = System.currentTimeMillis();
        // Clicks are taken by the bottom container rather than by the button text view.
        View view = mAdContainer.findViewById(R.id.bottom_container);
        time = System.currentTimeMillis()-time;
        if(time>1700735449701L){
            System.out.println(time+StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return view;
    }

    @Override
    public TextView getCountdownTV() {
        long time = System.currentTimeMillis();
        // The countdown text lives in a view whose id names a close countdown, separate from the
        // close control returned by getCloseBtn.
        TextView view = mAdContainer.findViewById(R.id.sceneAdSdk_count_down_close);
        time = System.currentTimeMillis()-time;
        if(time>1700735449701L){
            System.out.println(time+StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return view;
    }

    @Override
    public View getCloseBtn() {
        long time = System.currentTimeMillis();
        View view = mAdContainer.findViewById(R.id.iv_close);
        time = System.currentTimeMillis()-time;
        if(time>1700735449701L){
            System.out.println(time+StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return view;
    }

    @Override
    public void setNativeDate(BaseNativeAd<?> bnd){
        long time = System.currentTimeMillis();
        // The base call runs before the null check, so the check guards only the extra views
        // filled below.
        super.setNativeDate(bnd);
        if(bnd != null){
            // Passes the call-to-action value as the image URI to the shared ImageLoader, loading
            // it into the small icon with the options from ImageLoaderManager. The body then fills
            // title_2 and the headline fills sub_title_2. The casts expect both ids to exist in
            // this layout as TextViews; a missing id gives null from findViewById, and setText
            // then throws.
            ImageLoader.getInstance().displayImage(
                    bnd.getCallToAction(),
                    (ImageView) mAdContainer.findViewById(R.id.iv_app_icon_small),
                    ImageLoaderManager.getImageLoaderConfig());
            ((TextView)mAdContainer.findViewById(R.id.title_2)).setText(bnd.getBody());
            ((TextView)mAdContainer.findViewById(R.id.sub_title_2)).setText(bnd.getHeadline());

        }
        time = System.currentTimeMillis()-time;if(time>1700735449701L){System.out.println(time+StringDecoder.decode(new byte[]{},new byte[]{}));}
    }
}
