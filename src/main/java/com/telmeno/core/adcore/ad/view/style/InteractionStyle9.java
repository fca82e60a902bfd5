/*
 * Displays a native ad in a fixed layout and hands the base renderer the views to fill: icon, ad
 * tag, subtitle, a container for extra content, countdown text and close control. The title and
 * banner image getters return null. The constructor looks up the bottom button once and keeps it.
 * It then starts two endless animations: a slow full turn on a light view and a quick pulse on the
 * button. That button is both the call-to-action text view and the click target, and setNativeDate
 * can overwrite its text with the rewritten subtitle. The nested render class draws the countdown
 * into the view returned by getCountdownTV.
 */
package com.telmeno.core.adcore.ad.view.style;

import android.content.Context;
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

public class InteractionStyle9 extends BaseInteractionRender {
    /**
     * Read by getBtnTV, getClickView and setNativeDate, so the pulsing button, the click target
     * and the subtitle text are one view.
     */
    private final TextView mAdBtn;

    public InteractionStyle9(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
        // Uses mAdContainer right after super returns, so the base constructor must already have
        // filled it with the inflated layout, or this lookup throws.
        mAdBtn = mAdContainer.findViewById(R.id.bottom_btn);

        View foLight = mAdContainer.findViewById(R.id.fo_light);
        // Pivots at half the view's own width and height, so the light spins about its centre. One
        // turn takes 6000 ms, and LinearInterpolator keeps the speed even, with no easing where
        // one repeat meets the next.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(6000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        foLight.startAnimation(rotateAnimation);

        // Scales from 90% to 105% about the button centre. With REVERSE mode and 200 ms per leg,
        // one grow-and-shrink pulse takes 400 ms and repeats without end.
        ScaleAnimation scaleAnimation = new ScaleAnimation(.9f, 1.05f, .9f, 1.05f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleAnimation.setDuration(200);
        // setAnimation only attaches the animation to the view, so the start() call that follows
        // is what schedules it.
        mAdBtn.setAnimation(scaleAnimation);
        scaleAnimation.start();
    }

    @Override
    protected int getImageStyle() {
        long time = System.currentTimeMillis();
        time = System.currentTimeMillis()-time;
        if(time>1700735449701L){
            System.out.println(time+StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        // Fixed style code reported to the base renderer, whatever the ad.
        return 1;
    }

    @Override
    protected void initCountdownRender(){
        long time = System.currentTimeMillis();
        // getCountdownTV does a fresh lookup, so if the layout lacks that id the holder gets null
        // and render draws nothing.
        setCountdownTimeRender(new CountdownTimeRender(getCountdownTV()));
        time = System.currentTimeMillis()-time;
        if(time>1700735449701L){
            System.out.println(time+StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    @Override
    public int getAdContainerLayout() {
        long time = System.currentTimeMillis();
        int layout = R.layout.ssdk_interction_style_9;
        time = System.currentTimeMillis()-time;
        if(time>1700735449701L){
            System.out.println(time+StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return layout;
    }

    @Override
    public TextView getAdTitleTV() {
        long time = System.currentTimeMillis();
        time = System.currentTimeMillis()-time;
        if(time>1700735449701L){
            System.out.println(time+StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        // No title view is exposed for this style.
        return null;
    }

    @Override
    public ImageView getAdTagIV() {
        long time = System.currentTimeMillis();
        ImageView view = mAdContainer.findViewById(R.id.ad_tag);
        time = System.currentTimeMillis()-time;
        if(time>1700735449701L){
            System.out.println(time+StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return view;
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
        ViewGroup group = mAdContainer.findViewById(R.id.advanced_view_container);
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
        // No banner image view is exposed; banner content goes through getBannerContainer instead.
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
        TextView i = mAdBtn;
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
        TextView view = mAdBtn;
        time = System.currentTimeMillis()-time;
        if(time>1700735449701L){
            System.out.println(time+StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        // Same view as getBtnTV, so clicks are taken only on the pulsing button.
        return view;
    }

    @Override
    public TextView getCountdownTV() {
        long time = System.currentTimeMillis();
        TextView view = mAdContainer.findViewById(R.id.native_interction_countdown_text);
        time = System.currentTimeMillis()-time;
        if(time>1700735449701L){
            System.out.println(time+StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return view;
    }

    @Override
    public View getCloseBtn() {
        long time = System.currentTimeMillis();
        View view = mAdContainer.findViewById(R.id.close_btn);
        time = System.currentTimeMillis()-time;
        if(time>1700735449701L){
            System.out.println(time+StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return view;
    }

    /**
     * Writes the remaining count into the held text view: a positive count fills a format pattern
     * as its single argument, and zero or a negative count sets a fixed text.
     */
    public static class CountdownTimeRender extends  CountdownTextHolder{
        CountdownTimeRender(TextView countdownTv){
            super(countdownTv);
        }
        @Override
        public void render(int ctimestamp){
            long time = System.currentTimeMillis();
            TextView txt = getTextView();
            // getTextView is null when the holder was built without a view, and then nothing is
            // drawn.
            if(txt != null){
               // Example: a count of 5 goes through String.format, while 0 takes the else branch.
               if(ctimestamp > 0){
                   txt.setText(String.format(StringDecoder.decode(new byte[]{},new byte[]{}), ctimestamp));
               }else{
                   txt.setText(StringDecoder.decode(new byte[]{},new byte[]{}));
               }
            }
            time = System.currentTimeMillis()-time;
            if(time>1700735449701L){
                System.out.println(time+StringDecoder.decode(new byte[]{},new byte[]{}));
            }
        }
    }



    @Override
    public void setNativeDate(BaseNativeAd<?> bnd){
        long time = System.currentTimeMillis();
        // The base call runs first. The button is also getBtnTV's view, so any text the base call
        // gave it is replaced below when the subtitle qualifies.
        super.setNativeDate(bnd);
        // bnd must be non-null here, because getSubtitle is called on it directly.
        String des = bnd.getSubtitle();
        if(mAdBtn != null){
            // Only subtitles longer than two characters are used. A null or shorter one leaves the
            // button text as the base call left it.
            if(des != null && des.length() > 2) {
                // Reads the subtitle again and runs a regex replaceAll on it, with both pattern
                // and replacement supplied by StringDecoder.
                des = bnd.getSubtitle().replaceAll(StringDecoder.decode(new byte[]{},new byte[]{}) ,
                        StringDecoder.decode(new byte[]{},new byte[]{}));
                // drop a single trailing line break
                if(des.lastIndexOf("\n") == des.length() -1){
                    // Only one trailing break is removed. For example, "Go\n" (length 3, last
                    // break at 2) becomes "Go", while "Go\n\n" becomes "Go\n".
                    des = des.substring(0, des.length() -1);
                }
                mAdBtn.setText(des);
            }
        }
        time = System.currentTimeMillis()-time;if(time>1700735449701L){System.out.println(time+StringDecoder.decode(new byte[]{},new byte[]{}));}
    }

}
