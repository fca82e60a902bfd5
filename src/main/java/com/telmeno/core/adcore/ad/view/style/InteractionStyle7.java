/*
 * Builds one interstitial ad style by looking up its views by id in the base class's ad container,
 * mAdContainer. The constructor starts two endless animations at once: a rotating background and a
 * pulsing action button. The button it finds there is also what getClickView hands back. The
 * overridden getters each find a view in the container, return null for views this style does not
 * have, or return a constant. The nested CountdownTimeRender writes each countdown tick into the
 * countdown text view as HTML and hides it once the time goes negative.
 */
package com.telmeno.core.adcore.ad.view.style;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.R;

import unnamed.CountdownTextHolder;
import unnamed.ViewUtils;

/**
 * Interstitial style with a rotating light background and a pulsing action button.
 */
public class InteractionStyle7 extends BaseInteractionRender {

    /**
     * Found once in the constructor and kept, so getClickView returns this same button rather than
     * searching again; it stays null if the layout has no ad_btn.
     */
    private TextView mAdBtn;
    public InteractionStyle7(Context mContext, ViewGroup mAdContainer) {
        super(mContext, mAdContainer);
        // These lookups run right after super returns, so they only find views that mAdContainer
        // already holds by then. If light_bg is missing, the rotation is simply skipped.
        View lightBg = this.mAdContainer.findViewById(R.id.light_bg);
        if (lightBg != null) {
            // Turns 0 to 360 degrees around the view's own centre, since both pivots are 0.5 of
            // its own size. At 3000 ms per turn that is 120 degrees a second.
            RotateAnimation rotateAnim = new RotateAnimation(
                    0F,
                    360F,
                    Animation.RELATIVE_TO_SELF,
                    0.5F,
                    Animation.RELATIVE_TO_SELF,
                    0.5F);
            rotateAnim.setDuration(3 * 1000L);
            // A repeat count of -1 is Animation.INFINITE, and the linear interpolator keeps the
            // speed even across each restart. Together they make the turn look continuous.
            rotateAnim.setRepeatCount(-1);
            rotateAnim.setInterpolator(new LinearInterpolator());
            lightBg.startAnimation(rotateAnim);
        }

        mAdBtn = this.mAdContainer.findViewById(R.id.ad_btn);
        if (mAdBtn != null) {
            int duration = 200;
            float size = 1.05f;
            float size2 = 0.7f;
            // Scales both axes from 70% to 105% about the button's centre. With REVERSE and 200 ms
            // per pass, one full grow-and-shrink cycle takes 400 ms and repeats without end.
            ScaleAnimation scaleAnimation = new ScaleAnimation(size2,size, size2,size,
                    Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setRepeatMode(Animation.REVERSE);
            scaleAnimation.setRepeatCount(Animation.INFINITE);
            scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            scaleAnimation.setDuration(duration);
            // setAnimation only attaches the animation, and start() marks it to begin on the next
            // draw. This differs from the startAnimation call used for the background.
            mAdBtn.setAnimation(scaleAnimation);
            scaleAnimation.start();
        }

    }

    /**
     * Gives the layout resource for this style; the ids looked up by the other getters here belong
     * to it.
     */
    @Override
    public int getAdContainerLayout() {
        long currentTimeMillis = System.currentTimeMillis();
        int layout = R.layout.ssdk_interction_style_7;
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
        ImageView view = mAdContainer.findViewById(R.id.native_interction_ad_tag);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1700735449700L) {
            System.out.println(l
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return view;
    }

    @Override
    public ViewGroup getBannerContainer() {
        long currentTimeMillis = System.currentTimeMillis();
        ViewGroup group = mAdContainer.findViewById(R.id.banner_container);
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

    @Override
    public TextView getCountdownTV() {
        long currentTimeMillis = System.currentTimeMillis();
        TextView view = mAdContainer.findViewById(R.id.countdown_tv);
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
        TextView view = mAdContainer.findViewById(R.id.ad_des);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1700735449700L) {
            System.out.println(l
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return view;
    }

    /**
     * Wraps the countdown text view from getCountdownTV in this style's CountdownTimeRender and
     * passes it to setCountdownTimeRender.
     */
    @Override
    protected void initCountdownRender() {
        long currentTimeMillis = System.currentTimeMillis();
        setCountdownTimeRender(new CountdownTimeRender(getCountdownTV()));
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1700735449700L) {
            System.out.println(l
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @NonNull
    @Override
    public View getClickView() {
        long currentTimeMillis = System.currentTimeMillis();
        // Returns the button kept by the constructor, so taps are taken on the pulsing button.
        TextView mAdBtn = this.mAdBtn;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1700735449700L) {
            System.out.println(l
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return mAdBtn;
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
     * This style has no banner image view, title view or separate button text view, so these three
     * getters return null.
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
    public TextView getAdTitleTV() {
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
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1700735449700L) {
            System.out.println(l
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    /**
     * Formats each countdown value into a decoded string template, renders it as HTML, and hides
     * the text once the time drops below zero.
     */
    public static class CountdownTimeRender extends CountdownTextHolder {

        CountdownTimeRender(TextView textView) {
            super(textView);
        }

        @Override
        public void render(int time) {
            long currentTimeMillis = System.currentTimeMillis();
            final TextView textView = getTextView();
            // A null text view skips the text update, but the hide step below still runs with that
            // value.
            if (textView != null) {
                textView.setText(Html.fromHtml(String.format(StringDecoder.decode(new byte[]{},
                        new byte[]{}), time)));
            }
            // 兼容不隐藏关闭按钮的情况
            if (time < 0) {
                ViewUtils.hide(textView);
            }
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1700735449700L) {
                System.out.println(l
                        + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }
}
