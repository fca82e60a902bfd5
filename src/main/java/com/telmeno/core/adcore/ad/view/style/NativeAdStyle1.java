/*
 * Supplies the views for one feed-ad card layout. getAdContainerLayout names the layout resource,
 * and each getter looks its child view up by id in mAdContainer at the moment it is called.
 * Nothing is cached, so every result depends on that container already holding the matching
 * layout. getClickView reuses the button from getBtnTV. getBannerIV returns null because banner
 * content goes through AdvancedBannerRender, which wraps the container from getBannerContainer.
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

public class NativeAdStyle1 extends BaseFeedRender {
    /**
     * Hands the context and container straight to the base class; no view lookups happen here, so
     * a container filled later is still seen by every getter.
     */
    public NativeAdStyle1(Context context, ViewGroup adContainer) {
        super(context, adContainer);
    }

    @Override
    public int getAdContainerLayout() {
        // Each method notes the wall-clock start, does its one piece of work, then computes
        // elapsed milliseconds; the print branch runs only when that value exceeds the fixed
        // threshold, and the returned result never depends on it.
        long b = System.currentTimeMillis();
        // The getters below expect ids such as discount_tag and ad_tag from this layout; if the
        // container holds a different layout, findViewById returns null for each missing id.
        int r = R.layout.ssdk_native_ad_style_1;
        long e = System.currentTimeMillis() - b;

        if (e > 1700735449702L) {
            System.out.println(e + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return r;
    }

    @Override
    protected TextView getAdDiscountTV() {
        long b = System.currentTimeMillis();

        // findViewById returns null when no descendant has this id, so callers of every getter in
        // this class must allow for null.
        TextView r = mAdContainer.findViewById(R.id.discount_tag);

        long e = System.currentTimeMillis() - b;

        if (e > 1700735449702L) {
            System.out.println(e + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return r;
    }

    @Override
    public ImageView getAdTagIV() {
        long b = System.currentTimeMillis();

        ImageView r = mAdContainer.findViewById(R.id.ad_tag);

        long e = System.currentTimeMillis() - b;

        if (e > 1700735449702L) {
            System.out.println(e + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return r;
    }

    @Override
    public TextView getAdTitleTV() {
        long b = System.currentTimeMillis();

        TextView r = mAdContainer.findViewById(R.id.sceneadsdk_default_ad_title);

        long e = System.currentTimeMillis() - b;

        if (e > 1700735449702L) {
            System.out.println(e + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return r;
    }

    @Override
    public ViewGroup getBannerContainer() {
        long b = System.currentTimeMillis();

        ViewGroup r = mAdContainer.findViewById(R.id.advanced_view_container);

        long e = System.currentTimeMillis() - b;

        if (e > 1700735449702L) {
            System.out.println(e + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return r;
    }

    @Override
    public ImageView getBannerIV() {
        long b = System.currentTimeMillis();

        // This style has no separate banner image; banner content goes into getBannerContainer
        // through the render set in initBannerRender, so this is null on every call.
        ImageView r = null;

        long e = System.currentTimeMillis() - b;

        if (e > 1700735449702L) {
            System.out.println(e + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return r;
    }

    @Override
    public TextView getBtnTV() {
        long b = System.currentTimeMillis();

        TextView r = mAdContainer.findViewById(R.id.default_btn);

        long e = System.currentTimeMillis() - b;

        if (e > 1700735449702L) {
            System.out.println(e + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return r;
    }

    @NonNull
    @Override
    public View getClickView() {
        long b = System.currentTimeMillis();

        // The click target is the same default_btn view that getBtnTV finds, so clicks register on
        // the button rather than the whole card.
        TextView r = getBtnTV();

        long e = System.currentTimeMillis() - b;

        if (e > 1700735449702L) {
            System.out.println(e + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return r;
    }

    @Override
    public View getCloseBtn() {
        long b = System.currentTimeMillis();

        View r = mAdContainer.findViewById(R.id.close_btn);

        long e = System.currentTimeMillis() - b;

        if (e > 1700735449702L) {
            System.out.println(e + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return r;
    }

    @Override
    public TextView getDesTV() {
        long b = System.currentTimeMillis();

        TextView r = mAdContainer.findViewById(R.id.ad_subtitle);

        long e = System.currentTimeMillis() - b;

        if (e > 1700735449702L) {
            System.out.println(e + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return r;
    }

    @Override
    public ImageView getIconIV() {
        long b = System.currentTimeMillis();

        ImageView r = mAdContainer.findViewById(R.id.ad_icon);

        long e = System.currentTimeMillis() - b;

        if (e > 1700735449702L) {
            System.out.println(e + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return r;
    }

    @Nullable
    @Override
    public ViewGroup getShakeContainer() {
        long b = System.currentTimeMillis();

        // Returns null when the layout has no fl_shake_group, matching the @Nullable contract.
        ViewGroup r = mAdContainer.findViewById(R.id.fl_shake_group);

        long e = System.currentTimeMillis() - b;

        if (e > 1700735449702L) {
            System.out.println(e + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return r;
    }

    @Override
    protected void initBannerRender() {
        long b = System.currentTimeMillis();

        // getBannerContainer is evaluated here, so the container must already hold its layout; if
        // advanced_view_container is absent, the render is built with null.
        setBannerRender(new AdvancedBannerRender(getBannerContainer()));

        long e = System.currentTimeMillis() - b;

        if (e > 1700735449702L) {
            System.out.println(e + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
