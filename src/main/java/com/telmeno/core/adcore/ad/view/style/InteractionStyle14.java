/*
 * Supplies the layout resource and the views of one interaction ad style to BaseInteractionRender.
 * Most getters look up an id inside mAdContainer, the container handed to the constructor, and
 * cast the result to the type the base class asks for. Views this layout lacks (discount,
 * countdown, banner image) are returned as null. The click view is the same view as the button.
 * initBannerRender builds an AdvancedBannerRender around the banner container, so the layout's
 * views must already be in mAdContainer when it runs.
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

public class InteractionStyle14 extends BaseInteractionRender {
    public InteractionStyle14(Context context, ViewGroup adContainer) {
        super(context, adContainer);
    }

    /**
     * Names the layout this style uses. Every lookup below searches mAdContainer for ids this
     * layout is expected to hold, so renaming an id in the layout makes the matching getter return
     * null.
     */
    @Override
    public int getAdContainerLayout() {
        long startTime = System.currentTimeMillis();
        int returnValue = R.layout.ssdk_interction_style_14;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1700735449699L) {
            System.out.println(elapsed + "" + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return returnValue;
    }

    /**
     * The title comes from news_title. The cast throws ClassCastException if the layout gives that
     * id a view that is not a TextView.
     */
    @Override
    public TextView getAdTitleTV() {
        long startTime = System.currentTimeMillis();
        TextView textView = (TextView) mAdContainer.findViewById(R.id.news_title);
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1700735449699L) {
            System.out.println(elapsed + "" + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return textView;
    }

    /**
     * Returns null because this style has no discount view.
     */
    @Override
    protected TextView getAdDiscountTV() {
        long startTime = System.currentTimeMillis();
        TextView returnValue = null;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1700735449699L) {
            System.out.println(elapsed + "" + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return returnValue;
    }

    /**
     * Returns null because this style shows no countdown text.
     */
    @Override
    public TextView getCountdownTV() {
        long startTime = System.currentTimeMillis();
        TextView returnValue = null;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1700735449699L) {
            System.out.println(elapsed + "" + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return returnValue;
    }

    /**
     * The description text is read from news_info.
     */
    @Override
    public TextView getDesTV() {
        long startTime = System.currentTimeMillis();
        TextView textView = (TextView) mAdContainer.findViewById(R.id.news_info);
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1700735449699L) {
            System.out.println(elapsed + "" + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return textView;
    }

    @Override
    public ImageView getAdTagIV() {
        long startTime = System.currentTimeMillis();
        ImageView imageView = (ImageView) mAdContainer.findViewById(R.id.ad_tag);
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1700735449699L) {
            System.out.println(elapsed + "" + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return imageView;
    }

    /**
     * Returns null because there is no separate banner image here. The banner is drawn into
     * getBannerContainer by the render set up in initBannerRender.
     */
    @Override
    public ImageView getBannerIV() {
        long startTime = System.currentTimeMillis();
        ImageView returnValue = null;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1700735449699L) {
            System.out.println(elapsed + "" + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return returnValue;
    }

    /**
     * news_single_img is the ViewGroup handed to AdvancedBannerRender, so it must be a ViewGroup
     * in the layout.
     */
    @Override
    public ViewGroup getBannerContainer() {
        long startTime = System.currentTimeMillis();
        ViewGroup viewGroup = (ViewGroup) mAdContainer.findViewById(R.id.news_single_img);
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1700735449699L) {
            System.out.println(elapsed + "" + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return viewGroup;
    }

    /**
     * default_btn also serves as the click target, through getClickView.
     */
    @Override
    public TextView getBtnTV() {
        long startTime = System.currentTimeMillis();
        TextView textView = (TextView) mAdContainer.findViewById(R.id.default_btn);
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1700735449699L) {
            System.out.println(elapsed + "" + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return textView;
    }

    @Override
    public ImageView getIconIV() {
        long startTime = System.currentTimeMillis();
        ImageView imageView = (ImageView) mAdContainer.findViewById(R.id.iv_ad_icon);
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1700735449699L) {
            System.out.println(elapsed + "" + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return imageView;
    }


    @Override
    public @NonNull
    View getClickView() {
        long startTime = System.currentTimeMillis();
        View view = getBtnTV();
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1700735449699L) {
            System.out.println(elapsed + "" + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return view;
    }

    /**
     * Returned as a plain View, so the close control can be any view type in the layout.
     */
    @Override
    public View getCloseBtn() {
        long startTime = System.currentTimeMillis();
        View view = mAdContainer.findViewById(R.id.close_btn);
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1700735449699L) {
            System.out.println(elapsed + "" + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return view;
    }


    /**
     * The radius is read in whole pixels from a dimension resource. getDimensionPixelSize scales
     * and rounds it; for example, 6dp at density 2.0 gives 12. The radius is passed twice and
     * followed by two zeros, so the render receives two equal radius values and two zero values.
     */
    @Override
    protected void initBannerRender() {
        long startTime = System.currentTimeMillis();
        int radius = mAdContainer.getResources().getDimensionPixelSize(R.dimen.ad_style_15_corner);
        // getBannerContainer is called here, so this must run after the layout is in mAdContainer,
        // or the render gets a null container.
        AdvancedBannerRender bannerRender = new AdvancedBannerRender(getBannerContainer(), radius, radius, 0, 0);
        // Image style 1 is set on the render directly, the same value the other styles return from
        // getImageStyle.
        bannerRender.setImageStyle(1);
        // Hands the configured render to the base class, which keeps it for drawing the banner.
        setBannerRender(bannerRender);
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1700735449699L) {
            System.out.println(elapsed + "" + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
