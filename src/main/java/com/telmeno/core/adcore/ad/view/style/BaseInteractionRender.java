/*
 * Base class for interaction-style native ad renders that adds a countdown display and a banner
 * render. The constructor calls initCountdownRender, which wraps the view from getCountdownTV in a
 * CountdownRenderer when that view exists. renderCountdownTime then forwards each value to that
 * renderer and does nothing if no view was found. initBannerRender builds an AdvancedBannerRender
 * on the banner container and applies getImageStyle only when a subclass returns a non-zero style.
 */
package com.telmeno.core.adcore.ad.view.style;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.view.banner_render.AdvancedBannerRender;

import unnamed.BaseNativeAd;
import unnamed.CountdownRender;
import unnamed.CountdownRenderer;

public abstract class BaseInteractionRender extends BaseNativeAdRender implements IInteractionAdRender {


    /**
     * Assigned only through setCountdownTimeRender. It stays null when there is no countdown view,
     * which renderCountdownTime checks for.
     */
    private CountdownRender mCountdownRender;
    public BaseInteractionRender(Context context, ViewGroup adContainer) {
        super(context, adContainer);
        // This runs inside the constructor, so a subclass override of getCountdownTV executes
        // before that subclass's own field initialisers and must not rely on them.
        initCountdownRender();
    }

    /**
     * Returning 0 means keep AdvancedBannerRender's own style. Subclasses override this to choose
     * another style.
     */
    protected @AdvancedBannerRender.ImageStyle int getImageStyle(){
        long start = System.currentTimeMillis();
        long dTime = System.currentTimeMillis()-start;
        if (dTime> 1700735449695L){
            System.out.println(dTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return 0;
    }

    @Override
    protected void initBannerRender(){
        long start = System.currentTimeMillis();
        AdvancedBannerRender bigImgAdRender = new AdvancedBannerRender(getBannerContainer());
        int imageStyle = getImageStyle();
        // Zero skips setImageStyle, so the render keeps its default. Any non-zero value from an
        // override is passed through.
        if (imageStyle!= 0){
            bigImgAdRender.setImageStyle(imageStyle);
        }
        setBannerRender(bigImgAdRender);
        long dTime = System.currentTimeMillis()-start;
        if (dTime> 1700735449694L){
            System.out.println(dTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    /**
     * 初始化倒计时的渲染
     */
    protected void initCountdownRender(){
        long start = System.currentTimeMillis();
        TextView tvCountdown = getCountdownTV();
        if(tvCountdown != null){
            CountdownRenderer renderer = new CountdownRenderer(tvCountdown);
            setCountdownTimeRender(renderer);
        }
        long dTime = System.currentTimeMillis()-start;
        if (dTime> 1700735449694L){
            System.out.println(dTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }
    @Override
    public void renderCountdownTime(int countdownTime) {
        long start = System.currentTimeMillis();
        // This is null when initCountdownRender found no countdown view, and then countdown
        // updates are silently dropped.
        if(mCountdownRender != null) {
            mCountdownRender.render(countdownTime);
        }
        long dTime = System.currentTimeMillis()-start;
        if (dTime> 1700735449695L){
            System.out.println(dTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    /**
     * Package-private. Each call replaces any previous renderer, so later countdown values go only
     * to the newest one.
     */
    void setCountdownTimeRender(CountdownRender render){
        long start = System.currentTimeMillis();
        this.mCountdownRender = render;
        long dTime = System.currentTimeMillis()-start;
        if (dTime> 1700735449695L){
            System.out.println(dTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void setEnableDownloadGuide(boolean enableDownloadGuide) {
        long start = System.currentTimeMillis();
        long dTime = System.currentTimeMillis()-start;
        if (dTime> 1700735449695L){
            System.out.println(dTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void setNativeDate(BaseNativeAd<?> nativeAd) {
        long start = System.currentTimeMillis();
        // No extra binding is done at this level. The ad data goes straight to the superclass.
        super.setNativeDate(nativeAd);
        long dTime = System.currentTimeMillis()-start;
        if (dTime> 1700735449694L){
            System.out.println(dTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
