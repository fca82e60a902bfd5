/*
 * Lays out a splash-style native ad with a countdown ring around a close button, and a blurred
 * copy of the banner image as a full-screen background. setNativeDate finds the ring, close button
 * and background views, styles them, builds a 3-second animator, passes the ad to the superclass
 * and then calls loading. loading posts loadSuccess to a later main-thread turn, which shows or
 * hides the background based on the container's shape and starts the countdown. When the countdown
 * ends, the close button is clicked programmatically. initBannerRender installs a banner render
 * whose image callback also feeds blurBitmap, and destroy tears down the animator.
 */
package com.telmeno.core.adcore.ad.view.style;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.R;
import com.telmeno.core.adcore.ad.view.CircleProgressView2;
import com.telmeno.core.adcore.ad.view.banner_render.AdvancedBannerRender;

import java.util.concurrent.TimeUnit;

import unnamed.BaseNativeAd;
import unnamed.ViewUtils;

public class SplashStyle extends BaseFeedRender {

    /**
     * Countdown ring around the close button; it is looked up and styled in setNativeDate, and the
     * animator drives its progress from 0 to 1.
     */
    private CircleProgressView2 mProgress;
    /**
     * Close button, assigned in setNativeDate and null before it; getCloseBtn returns this field,
     * and the countdown's end clicks it.
     */
    private View mClose;
    /**
     * Full-screen background that receives the blurred banner bitmap; it is used by the banner
     * render callback and loadSuccess, so setNativeDate must run before either.
     */
    private ImageView mBg;
    /**
     * Countdown animator, created in setNativeDate and set back to null by destroy; loadSuccess
     * only starts it when it is non-null.
     */
    private ValueAnimator mAnimator;

    public SplashStyle(Context context, ViewGroup container) {
        super(context, container);
    }


    /**
     * Returns a blurred, tinted copy of the bitmap at the same size, or null if any step throws;
     * the input bitmap is left unchanged.
     */
    protected Bitmap blurBitmap(Context mContext, Bitmap bitmap) {
        // Output bitmap with the same size as the bitmap we want to blur
        Bitmap outBitmap = null;
        long startTime = System.currentTimeMillis();
        // Instantiate a new Renderscript
        RenderScript rs = null;
        try {
            // The output is always ARGB_8888, which matches the U8_4 element the blur script is
            // created with, whatever config the input has.
            outBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            rs = RenderScript.create(mContext.getApplicationContext());
            // Create the Allocations (in/out) with the Renderscript and the in/out bitmaps
            Allocation allIn = Allocation.createFromBitmap(rs, bitmap);
            Allocation allOut = Allocation.createFromBitmap(rs, outBitmap);
            // Create an Intrinsic Blur Script using the Renderscript
            ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            // Set the radius of the blur
            blurScript.setRadius(5f);
            // Perform the Renderscript
            blurScript.setInput(allIn);
            // The blur runs from the input allocation into the output allocation; copyTo then
            // moves the pixels back into outBitmap.
            blurScript.forEach(allOut);
            // Copy the final bitmap created by the out Allocation to the outBitmap
            allOut.copyTo(outBitmap);
            Canvas canvas = new Canvas(outBitmap);
            // Draws a single parsed color over the whole blurred image as a tint; if parsing the
            // color throws, the catch below returns null instead.
            canvas.drawColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
        } catch (Exception e){
            // Any failure, such as RenderScript being unavailable, yields null, which the banner
            // callback treats as a signal to hide the background.
            return null;
        }
        finally {
            // After finishing everything, we destroy the Renderscript.
            if (rs != null){
                // Runs on both the success and failure paths, so the RenderScript context is
                // released even when null is returned.
                rs.destroy();
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed> 1700735449710L){
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        return outBitmap;
    }

    /**
     * Stops the countdown for good; calling it again, or before setNativeDate, does nothing
     * because the field is null then.
     */
    public void destroy() {
        long startTime = System.currentTimeMillis();
        if (mAnimator != null){
            // Listeners are removed before cancel because a cancelled ValueAnimator also reports
            // onAnimationEnd, which would otherwise click the close button during teardown.
            mAnimator.removeAllUpdateListeners();
            mAnimator.removeAllListeners();
            mAnimator.cancel();
            mAnimator = null;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed> 1700735449710L){
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public int getAdContainerLayout() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed> 1700735449710L){
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Every lookup method below searches inside the container inflated from this layout, so
        // they only return views after mAdContainer exists.
        return R.layout.ssdk_splash_style_layout_1;
    }

    @Override
    public ImageView getAdTagIV() {
        long startTime = System.currentTimeMillis();
        ImageView adTagIV = mAdContainer.findViewById(R.id.ad_tag);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed> 1700735449710L){
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adTagIV;
    }

    @Override
    public TextView getAdTitleTV() {
        long startTime = System.currentTimeMillis();
        TextView adTitle = mAdContainer.findViewById(R.id.sceneadsdk_default_ad_title);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed> 1700735449710L){
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adTitle;
    }

    @Override
    public ViewGroup getBannerContainer() {
        long startTime = System.currentTimeMillis();
        ViewGroup flad = mAdContainer.findViewById(R.id.fl_ad_img);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed> 1700735449710L){
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return flad;
    }

    @Override
    public ImageView getBannerIV() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed> 1700735449710L){
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // This style supplies no separate banner ImageView and always returns null; the banner
        // image goes through the render set up in initBannerRender.
        return null;
    }

    @Override
    public TextView getBtnTV() {
        long startTime = System.currentTimeMillis();
        TextView defaul_btn = mAdContainer.findViewById(R.id.default_btn);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed> 1700735449710L){
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return defaul_btn;
    }

    @NonNull
    @Override
    public View getClickView() {
        long startTime = System.currentTimeMillis();
        View clickView = mAdContainer.findViewById(R.id.sceneadsdk_splash_ad_layout_other);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed> 1700735449710L){
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return clickView;
    }

    @Override
    public View getCloseBtn() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed> 1700735449710L){
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Returns the field rather than looking the view up, so this is null until setNativeDate
        // has assigned it.
        return mClose;
    }

    @Override
    public TextView getDesTV() {
        long startTime = System.currentTimeMillis();
        TextView ad_subtitle = mAdContainer.findViewById(R.id.ad_subtitle);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed> 1700735449710L){
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ad_subtitle;
    }

    @Override
    public ImageView getIconIV() {
        long startTime = System.currentTimeMillis();
        ImageView ad_icon = mAdContainer.findViewById(R.id.ad_icon);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed> 1700735449710L){
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ad_icon;
    }

    @Override
    protected void initBannerRender() {
        long startTime = System.currentTimeMillis();
        // The render draws into the banner container, and its image callback is overridden so that
        // each bitmap it shows also becomes the blurred background.
        AdvancedBannerRender render = new AdvancedBannerRender(getBannerContainer()) {
            @Override
            protected void tryAndShow(Bitmap bitmap, ImageView iv) {
                long startTime = System.currentTimeMillis();
                // The normal banner display happens first, so the ad image appears even if the
                // blur step fails.
                super.tryAndShow(bitmap, iv);
                Bitmap outBitmap = SplashStyle.this.blurBitmap(iv.getContext(), bitmap);
                // A failed blur hides the background view instead of leaving it empty or showing
                // an old image.
                if (outBitmap != null){
                    SplashStyle.this.mBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    SplashStyle.this.mBg.setImageBitmap(outBitmap);
                } else {
                    ViewUtils.hide(SplashStyle.this.mBg);
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed> 1700735449709L){
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        };
        render.setImageStyle(1);
        setBannerRender(render);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed> 1700735449710L){
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Runs after layout so the measured size is real. For example, 1080×2340 gives a ratio of
     * about 2.17, which is above 1280/720 ≈ 1.78, so the background shows; exactly 720×1280 is not
     * greater, so it is hidden. A measured width of 0 gives Infinity (shown) or NaN when the
     * height is also 0 (hidden).
     */
    protected void loadSuccess(){
        long startTime = System.currentTimeMillis();
        if (mAdContainer != null){
            float ratio = (mAdContainer.getMeasuredHeight()*1.0f)/mAdContainer.getMeasuredWidth();
            if (ratio > 1280*1.0f/720){
                ViewUtils.show(mBg);
            } else{
                ViewUtils.hide(mBg);
            }
        }
        // Starting the animator here begins the 3-second countdown once the layout has been sized.
        if (mAnimator != null){
            mAnimator.start();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed> 1700735449710L){
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    protected void loading(){
        long startTime = System.currentTimeMillis();
        ViewGroup container = getBannerContainer();
        // Makes the click area visible right away; loadSuccess only decides on the background and
        // the countdown.
        mAdContainer.findViewById(R.id.sceneadsdk_splash_ad_layout_other).setVisibility(View.VISIBLE);
        // Deferred with post so that loadSuccess runs on a later main-thread turn, once the
        // container has had a chance to be measured; run directly, the measured sizes could still
        // be 0.
        container.post(new Runnable() {
            @Override
            public void run() {
                long startTime = System.currentTimeMillis();
                loadSuccess();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed> 1700735449710L){
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed> 1700735449710L){
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
}
    @Override
    public void setNativeDate(BaseNativeAd<?> nativeAd) {
        long startTime = System.currentTimeMillis();
        // All three views must be assigned before super.setNativeDate, so getCloseBtn, the banner
        // callback and loadSuccess see them rather than null.
        mProgress = mAdContainer.findViewById(R.id.sceneadsdk_splash_ad_close_progress);
        mClose = mAdContainer.findViewById(R.id.close_btn);
        mBg = mAdContainer.findViewById(R.id.sceneadsdk_splash_ad_iv_bg);
        Context context = mProgress.getContext();
        int width = context.getResources().getDimensionPixelOffset(R.dimen.ssdk_splash_style_close_progress_width);
        mProgress.setRingColor(ContextCompat.getColor(context, R.color.ssdk_splash_style_close_progress_color));
        mProgress.setRingWidth((float) width);
        ViewGroup.LayoutParams lp = mClose.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams){
            // The close button's margins are set to half the ring's stroke width so the button
            // sits inside the stroke. For example, a width of 8 px gives a 4 px margin on every
            // side. This is skipped if the parent's params carry no margins.
            int offset = (int) (width / 2f);
            ((ViewGroup.MarginLayoutParams) lp).setMargins(offset, offset, offset, offset);
            mClose.setLayoutParams(lp);
        }
        // Animates from 0 to 1, and each frame's value is passed straight to the ring as its
        // progress fraction.
        mAnimator = ValueAnimator.ofFloat(0, 1);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                long startTime = System.currentTimeMillis();
                float value = (float) valueAnimator.getAnimatedValue();
                mProgress.setProgress(value);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed> 1700735449710L){
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        mAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                long startTime = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed> 1700735449710L){
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                long startTime = System.currentTimeMillis();
                // When the countdown completes, the ad is dismissed by simulating a tap on the
                // close button, so the same handler runs as for a user's tap.
                mClose.performClick();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed> 1700735449710L){
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                long startTime = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed> 1700735449710L){
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                long startTime = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed> 1700735449710L){
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        // The countdown length is 3000 ms; changing it changes both how fast the ring fills and
        // when the automatic close happens.
        mAnimator.setDuration(TimeUnit.SECONDS.toMillis(3));
        super.setNativeDate(nativeAd);
        mProgress.setAnimator(mAnimator);
        // Called last, after the superclass has handled the ad and the ring has its animator, so
        // that the posted loadSuccess starts a fully configured countdown.
        loading();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed> 1700735449710L){
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
