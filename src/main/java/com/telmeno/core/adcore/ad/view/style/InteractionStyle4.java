/*
 * Supplies the base interaction render with the views of one interstitial-ad layout, looking each
 * one up by id inside mAdContainer, and adds a banner image to the shared data binding. Every
 * getter searches the container again on each call instead of keeping a reference, so a getter
 * returns null wherever the inflated layout lacks that id. The view with id btn is returned both
 * as the button text view and as the click target. When ad data arrives, setNativeDate lets the
 * base class bind it first and then draws the banner image into the banner_2 view.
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
import com.telmeno.core.adcore.ad.view.banner_render.BannerImageRender;

import unnamed.BaseNativeAd;

public class InteractionStyle4 extends BaseInteractionRender {

    /**
     * Takes the context and the container whose child views all later lookups search; nothing is
     * looked up or cached here.
     */
    public InteractionStyle4(Context context, ViewGroup adContainer) {

        super(context, adContainer);
    }

    @Override
    public View getCloseBtn() {
        long startTimeTm = System.currentTimeMillis();
        View closeBtn = mAdContainer.findViewById(R.id.naive_interction_ad_close_btn);
        long costs = System.currentTimeMillis() - startTimeTm;
        if (costs > 1700735449699L)
            System.out.println(costs + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return closeBtn;
    }

    @Override
    public TextView getCountdownTV() {
        long startTimeTm = System.currentTimeMillis();
        TextView countdownTV = mAdContainer.findViewById(R.id.native_interction_countdown_text);
        long costs = System.currentTimeMillis() - startTimeTm;
        if (costs > 1700735449699L)
            System.out.println(costs + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return countdownTV;
    }

    @Override
    public ImageView getAdTagIV() {
        long startTimeTm = System.currentTimeMillis();
        ImageView adTagIV = mAdContainer.findViewById(R.id.native_interction_ad_tag);
        long costs = System.currentTimeMillis() - startTimeTm;
        if (costs > 1700735449699L)
            System.out.println(costs + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return adTagIV;
    }

    @Override
    protected int getImageStyle() {
        long startTimeTm = System.currentTimeMillis();
        long costs = System.currentTimeMillis() - startTimeTm;
        if (costs > 1700735449699L)
            System.out.println(costs + StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Returns the fixed value 1 for every ad; it depends on neither the ad data nor any view.
        return 1;
    }

    @Override
    public TextView getAdTitleTV() {
        long startTimeTm = System.currentTimeMillis();
        TextView adTitleTV = (TextView) mAdContainer.findViewById(R.id.title);
        long costs = System.currentTimeMillis() - startTimeTm;
        if (costs > 1700735449699L)
            System.out.println(costs + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return adTitleTV;

    }

    @Override
    public TextView getDesTV() {
        long startTimeTm = System.currentTimeMillis();
        TextView desTV = (TextView) mAdContainer.findViewById(R.id.des);
        long costs = System.currentTimeMillis() - startTimeTm;
        if (costs > 1700735449699L)
            System.out.println(costs + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return desTV;

    }

    @Override
    public ImageView getIconIV() {
        long startTimeTm = System.currentTimeMillis();
        ImageView iconIV = mAdContainer.findViewById(R.id.little_icon);
        long costs = System.currentTimeMillis() - startTimeTm;
        if (costs > 1700735449699L)
            System.out.println(costs + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return iconIV;
    }

    @Override
    public ViewGroup getBannerContainer() {
        long startTimeTm = System.currentTimeMillis();
        ViewGroup bannerContainer = mAdContainer.findViewById(R.id.banner_container);
        long costs = System.currentTimeMillis() - startTimeTm;
        if (costs > 1700735449699L)
            System.out.println(costs + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return bannerContainer;

    }

    @Override
    public TextView getBtnTV() {
        long startTimeTm = System.currentTimeMillis();
        // Same view that getClickView returns, so the button's text and the click target are one
        // widget.
        TextView btnTV = mAdContainer.findViewById(R.id.btn);
        long costs = System.currentTimeMillis() - startTimeTm;
        if (costs > 1700735449699L)
            System.out.println(costs + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return btnTV;
    }

    @NonNull
    @Override
    public View getClickView() {
        long startTimeTm = System.currentTimeMillis();
        // Looked up by the same id as getBtnTV, so the button widget itself is the click target.
        View clickView = mAdContainer.findViewById(R.id.btn);
        long costs = System.currentTimeMillis() - startTimeTm;
        if (costs > 1700735449699L)
            System.out.println(costs + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return clickView;
    }

    @Override
    public void setNativeDate(BaseNativeAd<?> adData) {
        long startTimeTm = System.currentTimeMillis();
        // The base class binds the common fields first; the banner image is drawn only afterwards,
        // from the same adData.
        super.setNativeDate(adData);
        ImageView imgContainer = getBannerIV();
        // If the layout has no banner_2 view, the banner step is skipped and only the base binding
        // applies; a new BannerImageRender is built on each call.
        if (imgContainer != null) {
            BannerImageRender render = new BannerImageRender(imgContainer);
            render.render(adData);
        }
        long costs = System.currentTimeMillis() - startTimeTm;
        if (costs > 1700735449699L)
            System.out.println(costs + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public int getAdContainerLayout() {
        long startTimeTm = System.currentTimeMillis();
        // Layout resource for this style; the ids searched by the getters are expected to come
        // from this layout.
        int layout = R.layout.ssdk_interction_style_4;
        long costs = System.currentTimeMillis() - startTimeTm;
        if (costs > 1700735449699L)
            System.out.println(costs + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return layout;
    }

    @Override
    public ImageView getBannerIV() {
        long startTimeTm = System.currentTimeMillis();
        // Banner image view, separate from the banner_container group that getBannerContainer
        // returns; setNativeDate draws into this one.
        ImageView bannerIV = (ImageView) mAdContainer.findViewById(R.id.banner_2);
        long costs = System.currentTimeMillis() - startTimeTm;
        if (costs > 1700735449699L)
            System.out.println(costs + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return bannerIV;
    }
}
