/*
 * Renders an interaction ad style whose pulsing bottom button is both the click target and the
 * place the ad's subtitle is shown. The constructor caches the button, the countdown title row and
 * the scene title image, then starts an endlessly repeating scale animation on the button. The
 * getters map base-class view slots to this layout's views and return null for the title, banner
 * image and icon, which this style does not use. The inner countdown renderer shares the cached
 * views: it writes the remaining seconds while time is left and, at zero, swaps the countdown row
 * for the scene image.
 */
package com.telmeno.core.adcore.ad.view.style;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.R;

import unnamed.BaseNativeAd;
import unnamed.CountdownTextHolder;

public class InteractionStyle12 extends BaseInteractionRender {

    private TextView mBottomBtn;
    private LinearLayout llCountdownTitle;
    private ImageView sceneTitleIv;

    public InteractionStyle12(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
        mBottomBtn = mAdContainer.findViewById(R.id.bottom_btn);
        llCountdownTitle = (LinearLayout) mAdContainer.findViewById(R.id.ll_countdown_title);
        sceneTitleIv = (ImageView) mAdContainer.findViewById(R.id.scene_title_iv);
        // Scales from 90% to 100% about the view's centre; with REVERSE, INFINITE and 200 ms, each
        // grow or shrink takes 200 ms, so a full pulse lasts 400 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleAnimation.setDuration(200);
        mBottomBtn.setAnimation(scaleAnimation);
        scaleAnimation.start();
    }

    @Override
    public int getAdContainerLayout() {
        return R.layout.ssdk_interction_style_12;
    }

    @Override
    public ImageView getAdTagIV() {
        return (ImageView) mAdContainer.findViewById(R.id.ad_tag);
    }

    @Override
    public TextView getAdTitleTV() {
        return null;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return mAdContainer.findViewById(R.id.advanced_view_container);
    }

    @Override
    public ImageView getBannerIV() {
        return null;
    }

    @Override
    @NonNull
    public View getClickView() {
        return mBottomBtn;
    }

    @Override
    public View getCloseBtn() {
        return mAdContainer.findViewById(R.id.close_btn);
    }

    @Override
    public TextView getCountdownTV() {
        return (TextView) mAdContainer.findViewById(R.id.native_interction_countdown_text);
    }

    @Override
    public TextView getDesTV() {
        return (TextView) mAdContainer.findViewById(R.id.sceneadsdk_sub_title);
    }

    @Override
    public TextView getBtnTV() {
        // Resolves to the same view as getClickView, so any text bound here lands on the pulsing
        // button.
        return (TextView) mAdContainer.findViewById(R.id.bottom_btn);

    }

    @Override
    public ImageView getIconIV() {
        return null;
    }

    @Override
    protected int getImageStyle() {
        return 1;
    }

    @Override
    protected void initCountdownRender() {
        // Binds the countdown renderer to the countdown text view looked up by id.
        setCountdownTimeRender(new CountdownTimeRender(getCountdownTV()));
    }

    @Override
    public void setNativeDate(BaseNativeAd<?> nativeAd) {
        super.setNativeDate(nativeAd);
        if (nativeAd != null) {
            // Runs after the base binding, so the subtitle is the text the button ends with,
            // whatever the base call wrote there.
            mBottomBtn.setText(nativeAd.getSubtitle());
        }
    }

    /**
     * Inner, not static, so render can reach the outer instance's cached llCountdownTitle and
     * sceneTitleIv.
     */
    private class CountdownTimeRender extends CountdownTextHolder {

        CountdownTimeRender(TextView mCountDownTextView) {
            super(mCountDownTextView);
        }

        @Override
        public void render(int seconds) {
            TextView textView = getTextView();
            // The countdown view comes from an id lookup, so nothing is drawn and no views are
            // swapped if it is missing.
            if (textView != null) {
                // For example, 5 is formatted into the decoded pattern, while 0 or a negative
                // count takes the else branch and swaps the views instead.
                if (seconds > 0) {
                    textView.setText(String.format(StringDecoder.decode(new byte[]{},
                            new byte[]{}), seconds));
                } else {
                    // Countdown finished: swap the countdown title for the scene title image
                    llCountdownTitle.setVisibility(View.GONE);
                    sceneTitleIv.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
