/*
 * Maps a second interaction ad layout onto the views BaseInteractionRender needs. It also
 * overrides getImageStyle to return a fixed value. Each getter searches mAdContainer by id and
 * casts the match, so results are null until the layout's views are in that container. The banner
 * image getter returns null outright, while a banner container, a countdown text and a close
 * control are all looked up. This class shares its ids with InteractionStyle3 except for the
 * layout and the banner container.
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

public class InteractionStyle2 extends BaseInteractionRender {
    public InteractionStyle2(Context context, ViewGroup adContainer) {
        super(context, adContainer);
    }

    /**
     * Always returns image style 1. The base class reads this value instead of having the style
     * configure a banner render itself.
     */
    @Override
    protected int getImageStyle() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449699L) {
            System.out.println(elapsed + "" + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return 1;
    }

    /**
     * Selects this style's layout. All the ids used below must exist in it for the getters to
     * return views.
     */
    @Override
    public int getAdContainerLayout() {
        long startTime = System.currentTimeMillis();
        int returnValue = R.layout.ssdk_interction_style_2;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449699L) {
            System.out.println(elapsed + "" + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return returnValue;
    }

    /**
     * title and des are the same ids InteractionStyle3 uses, so each of those layouts must define
     * them.
     */
    @Override
    public TextView getAdTitleTV() {
        long startTime = System.currentTimeMillis();
        TextView textView = (TextView) mAdContainer.findViewById(R.id.title);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449699L) {
            System.out.println(elapsed + "" + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return textView;
    }

    @Override
    public TextView getDesTV() {
        long startTime = System.currentTimeMillis();
        TextView textView = (TextView) mAdContainer.findViewById(R.id.des);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449699L) {
            System.out.println(elapsed + "" + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return textView;
    }

    /**
     * The ad tag is found by its own id; a ClassCastException follows if the layout gives that id
     * a non-ImageView.
     */
    @Override
    public ImageView getAdTagIV() {
        long startTime = System.currentTimeMillis();
        ImageView imageView = (ImageView) mAdContainer.findViewById(R.id.native_interction_ad_tag);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449699L) {
            System.out.println(elapsed + "" + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return imageView;
    }

    /**
     * Returns null because no standalone banner image is exposed; banner content goes into
     * getBannerContainer instead.
     */
    @Override
    public ImageView getBannerIV() {
        long startTime = System.currentTimeMillis();
        ImageView returnValue = null;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449699L) {
            System.out.println(elapsed + "" + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return returnValue;
    }

    /**
     * banner_container_inner is the one lookup id that differs from InteractionStyle3, which uses
     * banner_container.
     */
    @Override
    public ViewGroup getBannerContainer() {
        long startTime = System.currentTimeMillis();
        ViewGroup viewGroup = (ViewGroup) mAdContainer.findViewById(R.id.banner_container_inner);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449699L) {
            System.out.println(elapsed + "" + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return viewGroup;
    }

    /**
     * btn is both the button text and, through getClickView, the click target.
     */
    @Override
    public TextView getBtnTV() {
        long startTime = System.currentTimeMillis();
        TextView textView = (TextView) mAdContainer.findViewById(R.id.btn);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449699L) {
            System.out.println(elapsed + "" + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return textView;
    }

    @Override
    public ImageView getIconIV() {
        long startTime = System.currentTimeMillis();
        ImageView imageView = (ImageView) mAdContainer.findViewById(R.id.little_icon);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449699L) {
            System.out.println(elapsed + "" + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return imageView;
    }

    /**
     * Unlike InteractionStyle14, this layout has countdown text, so a real view is returned rather
     * than null.
     */
    @Override
    public TextView getCountdownTV() {
        long startTime = System.currentTimeMillis();
        TextView textView = (TextView) mAdContainer.findViewById(R.id.native_interction_countdown_text);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449699L) {
            System.out.println(elapsed + "" + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return textView;
    }

    /**
     * The close id is used exactly as spelled in the resources; correcting its spelling here alone
     * would break the lookup.
     */
    @Override
    public View getCloseBtn() {
        long startTime = System.currentTimeMillis();
        View view = mAdContainer.findViewById(R.id.naive_interction_ad_close_btn);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449699L) {
            System.out.println(elapsed + "" + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return view;
    }

    @Override
    public @NonNull
    View getClickView() {
        long startTime = System.currentTimeMillis();
        View view = mAdContainer.findViewById(R.id.btn);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449699L) {
            System.out.println(elapsed + "" + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return view;
    }
}
