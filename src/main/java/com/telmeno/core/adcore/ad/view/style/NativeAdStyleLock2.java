/*
 * A feed ad render that maps the child views of one locker-style layout onto the view slots its
 * base class asks for. It supplies the layout resource. It finds the banner container, button,
 * description, ad tag, icon, title and close button inside mAdContainer by id. It installs an
 * AdvancedBannerRender on the banner container it finds. The click view is the same view getBtnTV
 * finds, and no banner ImageView is given, so getBannerIV returns null. Each method times its own
 * body and prints only when the elapsed milliseconds pass a fixed threshold.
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

public class NativeAdStyleLock2 extends BaseFeedRender {
    public NativeAdStyleLock2(Context context, ViewGroup customView) {
        super(context, customView);
    }

    @Override
    protected void initBannerRender() {
        // Each method here records a start time, does its one step, then compares the elapsed
        // milliseconds with a fixed threshold. It prints the elapsed value plus decoded text only
        // when that threshold is passed, and the returned value never depends on this check.
        long startTime = System.currentTimeMillis();
        // The render is built around the container that getBannerContainer returns, so
        // mAdContainer must already hold the inflated layout. A null mAdContainer throws here, and
        // a layout without banner_container hands the render a null container.
        setBannerRender(new AdvancedBannerRender(getBannerContainer()));

        long tt = System.currentTimeMillis() - startTime;
        if (tt > 1700735449709L){
            System.out.println(tt + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }



    @Override
    public int getAdContainerLayout() {
        long startTime = System.currentTimeMillis();
        // This resource must contain every id looked up below: banner_container, btn, des, ad_tag,
        // icon and title, plus close_btn, which getCloseBtn looks up.
        int layoutId = R.layout.ssdk_native_ad_style_locker2;

        long tt = System.currentTimeMillis() - startTime;
        if (tt > 1700735449709L){
            System.out.println(tt + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return layoutId;
    }

    @Override
    public ViewGroup getBannerContainer() {
        long startTime = System.currentTimeMillis();
        ViewGroup viewGroup = mAdContainer.findViewById(R.id.banner_container);

        long tt = System.currentTimeMillis() - startTime;
        if (tt > 1700735449709L){
            System.out.println(tt + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return viewGroup;
    }

    @Override
    public ImageView getBannerIV() {
        long startTime = System.currentTimeMillis();

        long tt = System.currentTimeMillis() - startTime;
        if (tt > 1700735449709L){
            System.out.println(tt + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        // This style has no banner image view, so callers always get null here and must handle it.
        return null;
    }

    @Override
    public TextView getBtnTV() {
        long startTime = System.currentTimeMillis();
        TextView textView = mAdContainer.findViewById(R.id.btn);

        long tt = System.currentTimeMillis() - startTime;
        if (tt > 1700735449709L){
            System.out.println(tt + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return textView;
    }

    @Override
    public TextView getDesTV() {
        long startTime = System.currentTimeMillis();
        TextView textView = mAdContainer.findViewById(R.id.des);

        long tt = System.currentTimeMillis() - startTime;
        if (tt > 1700735449709L){
            System.out.println(tt + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return textView;
    }

    @Override
    public ImageView getAdTagIV() {
        long startTime = System.currentTimeMillis();
        ImageView imageView = mAdContainer.findViewById(R.id.ad_tag);

        long tt = System.currentTimeMillis() - startTime;
        if (tt > 1700735449709L){
            System.out.println(tt + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return imageView;
    }

    @Override
    public ImageView getIconIV() {
        long startTime = System.currentTimeMillis();
        ImageView imageView = mAdContainer.findViewById(R.id.icon);

        long tt = System.currentTimeMillis() - startTime;
        if (tt > 1700735449709L){
            System.out.println(tt + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return imageView;
    }

    @Override
    public TextView getAdTitleTV() {
        long startTime = System.currentTimeMillis();
        TextView title = mAdContainer.findViewById(R.id.title);

        long tt = System.currentTimeMillis() - startTime;
        if (tt > 1700735449709L){
            System.out.println(tt + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return title;
    }

    @Override
    @NonNull
    public View getClickView() {
        long startTime = System.currentTimeMillis();
        // The button also serves as the click target, so the @NonNull promise holds only while the
        // layout has a view with id btn; findViewById returns null when nothing matches.
        TextView btnTV = getBtnTV();

        long tt = System.currentTimeMillis() - startTime;
        if (tt > 1700735449709L){
            System.out.println(tt + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return btnTV;
    }

    @Override
    public View getCloseBtn() {
        long startTime = System.currentTimeMillis();
        // findViewById searches mAdContainer and all its descendants, and returns null if the
        // layout has no close_btn.
        View view = mAdContainer.findViewById(R.id.close_btn);

        long tt = System.currentTimeMillis() - startTime;
        if (tt > 1700735449709L){
            System.out.println(tt + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return view;
    }
}
