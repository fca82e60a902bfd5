/*
 * Builds an interstitial ad style whose bottom button pulses for as long as the style lives. The
 * constructor finds that button in the base class's mAdContainer, keeps it in a final field and
 * starts the pulse. getBtnTV returns the button and getClickView calls getBtnTV, so taps land on
 * the same view. The other getters find title, subtitle, icon, tag, close button, countdown and
 * banner container views by id, return null for the banner image, or return a constant image
 * style.
 */
package com.telmeno.core.adcore.ad.view.style;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.R;

/**
 * Interstitial style with a pulsing bottom button.
 */
public class InteractionStyle8 extends BaseInteractionRender {
    /**
     * Final and set only in the constructor, so getBtnTV and getClickView always hand back this
     * same view.
     */
    private final TextView mBtn;
    public InteractionStyle8(Context mContext, ViewGroup mAdContainer) {
        super(mContext, mAdContainer);

        // There is no null check before setAnimation, so the layout must contain bottom_btn. If
        // the lookup returns null, the constructor throws a NullPointerException.
        mBtn = this.mAdContainer.findViewById(R.id.bottom_btn);
        int duration = 200;
        float size = 1.05f;
        float size2 = 0.9f;
        // Scales both axes from 90% to 105% about the button's centre, a softer pulse than a wider
        // range would give. Each 200 ms pass reverses, so one grow-and-shrink cycle lasts 400 ms
        // and repeats forever.
        ScaleAnimation scaleAnimation = new ScaleAnimation(size2,size, size2,size,
                Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleAnimation.setDuration(duration);
        // setAnimation attaches the animation, and start() makes it begin on the next draw of the
        // button.
        mBtn.setAnimation(scaleAnimation);
        scaleAnimation.start();
    }

    /**
     * Gives this style's layout resource; every id looked up by the getters below is expected in
     * it.
     */
    @Override
    public int getAdContainerLayout() {
        long currentTimeMillis = System.currentTimeMillis();
        int layout = R.layout.ssdk_interction_style_8;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1700735449700L) {
            System.out.println(l
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return layout;
    }

    @Override
    public ImageView getAdTagIV() {
        long currentTimeMillis = System.currentTimeMillis();
        ImageView view = mAdContainer.findViewById(R.id.ad_tag);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1700735449700L) {
            System.out.println(l
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return view;
    }

    /**
     * Banner content goes into the view with id advanced_view_container.
     */
    @Override
    public ViewGroup getBannerContainer() {
        long currentTimeMillis = System.currentTimeMillis();
        ViewGroup group = mAdContainer.findViewById(R.id.advanced_view_container);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1700735449700L) {
            System.out.println(l
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return group;
    }

    @Override
    public View getCloseBtn() {
        long currentTimeMillis = System.currentTimeMillis();
        View view = mAdContainer.findViewById(R.id.close_btn);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1700735449700L) {
            System.out.println(l
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return view;
    }

    /**
     * The countdown text is read from native_interction_countdown_text.
     */
    @Override
    public TextView getCountdownTV() {
        long currentTimeMillis = System.currentTimeMillis();
        TextView view = mAdContainer.findViewById(R.id.native_interction_countdown_text);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1700735449700L) {
            System.out.println(l
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return view;
    }

    @Override
    public TextView getDesTV() {
        long currentTimeMillis = System.currentTimeMillis();
        TextView view = mAdContainer.findViewById(R.id.sub_title);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1700735449700L) {
            System.out.println(l
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return view;
    }

    @Override
    public TextView getAdTitleTV() {
        long currentTimeMillis = System.currentTimeMillis();
        TextView view = mAdContainer.findViewById(R.id.title);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1700735449700L) {
            System.out.println(l
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return view;
    }

    /**
     * Goes through getBtnTV instead of reading mBtn directly, so a subclass that overrides
     * getBtnTV also changes the clickable view.
     */
    @NonNull
    @Override
    public View getClickView() {
        long currentTimeMillis = System.currentTimeMillis();
        TextView btnTV = getBtnTV();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1700735449700L) {
            System.out.println(l
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return btnTV;
    }

    /**
     * This style always reports image style 1.
     */
    @Override
    protected int getImageStyle() {
        long currentTimeMillis = System.currentTimeMillis();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1700735449700L) {
            System.out.println(l
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return 1;
    }

    /**
     * This style has no banner image view, so it returns null.
     */
    @Override
    public ImageView getBannerIV() {
        long currentTimeMillis = System.currentTimeMillis();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1700735449700L) {
            System.out.println(l
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    @Override
    public TextView getBtnTV() {
        long currentTimeMillis = System.currentTimeMillis();
        TextView mBtn = this.mBtn;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1700735449700L) {
            System.out.println(l
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return mBtn;
    }

    /**
     * This style has an icon, found by id icon in the container.
     */
    @Override
    public ImageView getIconIV() {
        long currentTimeMillis = System.currentTimeMillis();
        ImageView view = mAdContainer.findViewById(R.id.icon);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1700735449700L) {
            System.out.println(l
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return view;
    }
}
