/*
 * Supplies the base interaction render with the views of another interstitial-ad layout and keeps
 * it in motion, with a background view spinning without end and a button that pulses in size. The
 * button is found once in the constructor and kept in mAdBtn. That field then serves as the button
 * text view, the click target and the place where the ad's subtitle is written. This style has no
 * title view and no banner image, and its own countdown render formats the remaining time as HTML.
 */
package com.telmeno.core.adcore.ad.view.style;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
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

import unnamed.BaseNativeAd;
import unnamed.CountdownTextHolder;
import unnamed.ViewUtils;

public class InteractionStyle5 extends BaseInteractionRender {

    /**
     * Cached action button, set once by the constructor; if the container has no ad_btn view it
     * stays null, so getBtnTV and getClickView return null and setNativeDate writes no subtitle.
     */
    private TextView mAdBtn;

    public InteractionStyle5(Context context, ViewGroup adContainer) {
        super(context, adContainer);
        // These lookups run straight after the base constructor, so they only find views the
        // container already holds at that point.
        View lightBg = mAdContainer.findViewById(R.id.light_bg);
        if (lightBg != null) {
            // A pivot type of 1 means relative to the view itself, so 0.5 on both axes turns it
            // about its own centre; one turn takes 3000 ms, the count -1 repeats it forever and
            // the linear interpolator keeps the speed steady.
            RotateAnimation rotateAnimation = new RotateAnimation(0.0F, 360.0F, 1, 0.5F, 1, 0.5F);
            rotateAnimation.setDuration(3000L);
            rotateAnimation.setRepeatCount(-1);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            lightBg.startAnimation(rotateAnimation);
        }
        mAdBtn = (TextView) mAdContainer.findViewById(R.id.ad_btn);

        if (mAdBtn != null) {
            // Scales from 70% to 105% about the button's centre; REVERSE with an endless repeat
            // grows it over 200 ms and shrinks it over the next 200 ms, making a 400 ms pulse.
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.7F, 1.05F, 0.7F, 1.05F, 1, 0.5F, 1, 0.5F);
            scaleAnimation.setRepeatMode(Animation.REVERSE);
            scaleAnimation.setRepeatCount(-1);
            scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            scaleAnimation.setDuration(200L);
            mAdBtn.setAnimation(scaleAnimation);
            scaleAnimation.start();
        }
    }

    @Override
    public int getAdContainerLayout() {
        long startTimeTm = System.currentTimeMillis();
        int layout = R.layout.ssdk_interction_style_5;
        long costs = System.currentTimeMillis() - startTimeTm;
        if (costs > 1700735449700L)
            System.out.println(costs + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return layout;
    }

    @Override
    public View getCloseBtn() {
        long startTimeTm = System.currentTimeMillis();
        View closeBtn = mAdContainer.findViewById(R.id.close_btn);
        long costs = System.currentTimeMillis() - startTimeTm;
        if (costs > 1700735449700L)
            System.out.println(costs + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return closeBtn;

    }

    @Override
    public TextView getCountdownTV() {
        long startTimeTm = System.currentTimeMillis();
        TextView countdownTV = mAdContainer.findViewById(R.id.countdown_tv);
        long costs = System.currentTimeMillis() - startTimeTm;
        if (costs > 1700735449700L)
            System.out.println(costs + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return countdownTV;
    }

    @Override
    public ImageView getAdTagIV() {
        long startTimeTm = System.currentTimeMillis();
        ImageView adTagIV = (ImageView) mAdContainer.findViewById(R.id.native_interction_ad_tag);
        long costs = System.currentTimeMillis() - startTimeTm;
        if (costs > 1700735449700L)
            System.out.println(costs + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return adTagIV;

    }

    @Override
    protected int getImageStyle() {
        long startTimeTm = System.currentTimeMillis();
        long costs = System.currentTimeMillis() - startTimeTm;
        if (costs > 1700735449700L)
            System.out.println(costs + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return 1;
    }

    @Override
    public TextView getAdTitleTV() {
        long startTimeTm = System.currentTimeMillis();
        long costs = System.currentTimeMillis() - startTimeTm;
        if (costs > 1700735449700L)
            System.out.println(costs + StringDecoder.decode(new byte[]{}, new byte[]{}));
        // This layout has no title view, so null is returned for every ad.
        return null;
    }

    @Override
    public TextView getDesTV() {
        long startTimeTm = System.currentTimeMillis();
        TextView desTV = (TextView) mAdContainer.findViewById(R.id.ad_des);
        long costs = System.currentTimeMillis() - startTimeTm;
        if (costs > 1700735449700L)
            System.out.println(costs + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return desTV;


    }

    @Override
    public ViewGroup getBannerContainer() {
        long startTimeTm = System.currentTimeMillis();
        ViewGroup bannerContainer = mAdContainer.findViewById(R.id.banner_container);
        long costs = System.currentTimeMillis() - startTimeTm;
        if (costs > 1700735449700L)
            System.out.println(costs + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return bannerContainer;

    }

    @Override
    public TextView getBtnTV() {
        long startTimeTm = System.currentTimeMillis();
        // Returns the view cached in the constructor instead of searching the container again.
        TextView adBtn = mAdBtn;
        long costs = System.currentTimeMillis() - startTimeTm;
        if (costs > 1700735449700L)
            System.out.println(costs + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return adBtn;
    }

    @NonNull
    @Override
    public View getClickView() {
        long startTimeTm = System.currentTimeMillis();
        TextView adBtn = mAdBtn;
        long costs = System.currentTimeMillis() - startTimeTm;
        if (costs > 1700735449700L)
            System.out.println(costs + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return adBtn;
    }

    @Override
    public void setNativeDate(BaseNativeAd<?> adData) {
        long startTimeTm = System.currentTimeMillis();
        // adData must not be null, because its subtitle is read directly after the base binding.
        super.setNativeDate(adData);
        String subtitle = adData.getSubtitle();
        // Only a subtitle longer than two characters replaces the button text; a null or
        // two-character subtitle leaves the button as the layout and base class set it.
        if (mAdBtn != null && subtitle != null && subtitle.length() > 2) {
            subtitle = adData.getSubtitle();
            // replaceAll treats the first decoded string as a regular expression and the second as
            // its replacement, applied to every match.
            subtitle = subtitle.replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            // drop a single trailing line break
            if (subtitle.lastIndexOf("\n")
                    == subtitle.length() - 1) {
                // For example, 11 letters followed by a line break give length 12 with the break
                // at index 11, which equals 12 - 1, so the break is cut; a break earlier in the
                // text is kept.
                subtitle = subtitle.substring(0, subtitle.length() - 1);
            }
            mAdBtn.setText(subtitle);
        }
        long costs = System.currentTimeMillis() - startTimeTm;
        if (costs > 1700735449700L)
            System.out.println(costs + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public ImageView getBannerIV() {
        long startTimeTm = System.currentTimeMillis();
        long costs = System.currentTimeMillis() - startTimeTm;
        if (costs > 1700735449700L)
            System.out.println(costs + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return null;
    }

    /**
     * Countdown render for this style: each tick puts the remaining time into a decoded format
     * pattern and parses the result as HTML, so markup in the pattern can style the number.
     */
    public static class CountdownTimeRender extends CountdownTextHolder {

        CountdownTimeRender(TextView textView) {

            super(textView);
        }

        @Override
        public void render(int time) {
            long startTimeTm = System.currentTimeMillis();
            TextView tv = getTextView();

            // A missing view skips the text update, but the negative-time check below still runs.
            if (tv != null) {
                String itemString = StringDecoder.decode(new byte[]{}, new byte[]{});
                String formatStr = String.format(itemString, time);
                Spanned html = Html.fromHtml(formatStr);
                tv.setText(html);
            }

            // A negative time hides the view after that tick's text has already been set; zero or
            // more leaves visibility unchanged.
            if (time < 0) {

                ViewUtils.hide(tv);
            }
            long costs = System.currentTimeMillis() - startTimeTm;
            if (costs > 1700735449699L)
                System.out.println(costs + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void initCountdownRender() {
        long startTimeTm = System.currentTimeMillis();
        // Wraps the countdown_tv view from getCountdownTV in the render above and registers it
        // through setCountdownTimeRender; if the layout lacks that view, the render holds null and
        // skips every text update.
        setCountdownTimeRender(new CountdownTimeRender(getCountdownTV()));
        long costs = System.currentTimeMillis() - startTimeTm;
        if (costs > 1700735449700L)
            System.out.println(costs + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
