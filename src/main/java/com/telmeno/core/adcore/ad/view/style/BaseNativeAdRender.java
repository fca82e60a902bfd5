/*
 * Builds and fills a native ad view: the constructor inflates the container layout and sets up a
 * banner renderer, and setNativeDate copies one ad's title, discount, logo, button text,
 * description, banner, shake overlay and icon into whichever views the layout getters return.
 * Views a getter returns as null are skipped, so each layout only fills what it has. The setters
 * only store flags and text; they must be called before setNativeDate for it to see them. Click
 * binding happens last, once every view is filled, by handing the container and the clickable
 * views to the ad.
 */
package com.telmeno.core.adcore.ad.view.style;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvetor.vipgift.StringDecoder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telmeno.core.R;
import com.telmeno.core.adcore.ad.view.banner_render.BannerRender;
import com.telmeno.core.adcore.ad.view.banner_render.BannerImageRender;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AppLog;
import unnamed.BaseNativeAd;
import unnamed.ImageLoaderManager;
import unnamed.ViewUtils;

/**
 * 原生广告View渲染器。
 */
public abstract class BaseNativeAdRender implements INativeAdRender {
    protected static final boolean SHOW_AD_MARQUEE_VIEW = false;
    protected ViewGroup mAdContainer;
    protected static final boolean SHOW_BUTTON = true;
    protected boolean wrapHeight;

    /** バナー */
    protected BannerRender mBannerRender;
    /**
     * Only the value 51 is checked here, and only when no shake container exists.
     */
    private int adStyle;
    /**
     * When false, setNativeDate adds no shake layer at all.
     */
    private boolean enableShakeView;
    private Context mContext;
    boolean needDisplayMarquee;
    boolean mEnableDownloadGuide;
    /** 应用名和开发者名，部分渠道AdBanner没有描述 ，使用两者代替*/
    private String appName;
    private String developerName;

    /**
     * getAdContainerLayout and getBannerIV are called from here, before any subclass field
     * initializers have run, so an override may rely only on state that exists at that point. The
     * application context is kept for later use, but inflation uses the passed context, so that
     * context's theme styles the views.
     */
    public BaseNativeAdRender(Context context, ViewGroup parentView) {
        this.mContext = context.getApplicationContext();
        mAdContainer = (ViewGroup)LayoutInflater.from(context).inflate(getAdContainerLayout(), parentView, false);
        initBannerRender();
    }

    /** 初始化itemview内部元素里类型相关的各个Render*/
    protected void initBannerRender() {
        long startTime = System.currentTimeMillis();
        ImageView bannerIV = getBannerIV();
        if (bannerIV != null) {
            setBannerRender(new BannerImageRender(bannerIV));
        }
        long endTim = System.currentTimeMillis() - startTime; if( endTim > 1700735449695L ) { System.out.println(endTim + StringDecoder.decode(new byte[]{}, new byte[]{})); }
    }

    @Nullable
    public ViewGroup getShakeContainer() {
        long startTime = System.currentTimeMillis();
        long endTim = System.currentTimeMillis() - startTime; if( endTim > 1700735449695L ) { System.out.println(endTim + StringDecoder.decode(new byte[]{}, new byte[]{})); }
        return null;
    }

    /**
     * Returning null makes setNativeDate skip the discount step entirely.
     */
    protected TextView getAdDiscountTV() {
        long startTime = System.currentTimeMillis();
        long endTim = System.currentTimeMillis() - startTime; if( endTim > 1700735449695L ) { System.out.println(endTim + StringDecoder.decode(new byte[]{}, new byte[]{})); }
        return null;
    }


    @Override
    public ImageView getIconIV() {
        long startTime = System.currentTimeMillis();
        long endTim = System.currentTimeMillis() - startTime; if( endTim > 1700735449695L ) { System.out.println(endTim + StringDecoder.decode(new byte[]{}, new byte[]{})); }
        return null;
    }

    protected void setBannerRender(BannerRender mBannerRender) {
        long startTime = System.currentTimeMillis();
        this.mBannerRender = mBannerRender;
        long endTim = System.currentTimeMillis() - startTime; if( endTim > 1700735449695L ) { System.out.println(endTim + StringDecoder.decode(new byte[]{}, new byte[]{})); }
    }

    public BannerRender getBannerRender(){
        long startTime = System.currentTimeMillis();
        BannerRender bannerRender = mBannerRender;
        long endTim = System.currentTimeMillis() - startTime; if( endTim > 1700735449695L ) { System.out.println(endTim + StringDecoder.decode(new byte[]{}, new byte[]{})); }
        return bannerRender;
    }


    public void setAdStyle(int adStyle) {
        long startTime = System.currentTimeMillis();
        this.adStyle = adStyle;
        long endTim = System.currentTimeMillis() - startTime; if( endTim > 1700735449695L ) { System.out.println(endTim + StringDecoder.decode(new byte[]{}, new byte[]{})); }
    }

    /**
     * Set广告类型是否启用摇一摇窗口
     */
    public void setShakeEnable(boolean enable) {
        long startTime = System.currentTimeMillis();
        enableShakeView = enable;
        long endTim = System.currentTimeMillis() - startTime; if( endTim > 1700735449695L ) { System.out.println(endTim + StringDecoder.decode(new byte[]{}, new byte[]{})); }
    }

    @Override
    public void setWrapHeight(boolean wrapHeight){
        long startTime = System.currentTimeMillis();
        this.wrapHeight = wrapHeight;
        long endTim = System.currentTimeMillis() - startTime; if( endTim > 1700735449695L ) { System.out.println(endTim + StringDecoder.decode(new byte[]{}, new byte[]{})); }
    }

    @Override
    public void setDisplayMarquee(boolean play){
        long startTime = System.currentTimeMillis();
        needDisplayMarquee = play;
        long endTim = System.currentTimeMillis() - startTime; if( endTim > 1700735449695L ) { System.out.println(endTim + StringDecoder.decode(new byte[]{}, new byte[]{})); }
    }

    @Override
    public void setEnableDownloadGuide(boolean mEnableDownloadGuide) {
        long startTime = System.currentTimeMillis();
        this.mEnableDownloadGuide = mEnableDownloadGuide;
        long endTim = System.currentTimeMillis() - startTime; if( endTim > 1700735449695L ) { System.out.println(endTim + StringDecoder.decode(new byte[]{}, new byte[]{})); }
    }

    /**
     * Reads the app name and developer name from the map; a null or empty map leaves any earlier
     * values in place.
     */
    public void setExtraInfos(Map<String, String> extras) {
        long startTime = System.currentTimeMillis();
        if (extras!=null && extras.size()>0) {
            appName = extras.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
            developerName = extras.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLog.debugChunked(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + appName + StringDecoder.decode(new byte[]{}, new byte[]{}) + developerName);
        }
        long endTim = System.currentTimeMillis() - startTime; if( endTim > 1700735449695L ) { System.out.println(endTim + StringDecoder.decode(new byte[]{}, new byte[]{})); }
    }

    @Override
    public <T extends ViewGroup> T getAdContainer() {
        long startTime = System.currentTimeMillis();
        ViewGroup container = mAdContainer;
        long endTim = System.currentTimeMillis() - startTime; if( endTim > 1700735449695L ) { System.out.println(endTim + StringDecoder.decode(new byte[]{}, new byte[]{})); }
        return (T)container;
    }


    /**
     * クリック対象のView要素
     */
    protected List<View> getClickViews() {
        long startTime = System.currentTimeMillis();
        List<View> clickables = new ArrayList<>();
        checkAndSetView(clickables, getBtnTV());
        // 背景
        checkAndSetView(clickables, getBannerContainer());
        // タイトル画像
        checkAndSetView(clickables, getIconIV());
        // タイトル
        checkAndSetView(clickables, getAdTitleTV());
        // 説明
        checkAndSetView(clickables, getDesTV());

        // カスタムのViewを追加されば
        checkAndSetView(clickables, getClickView());
        long endTim = System.currentTimeMillis() - startTime; if( endTim > 1700735449695L ) { System.out.println(endTim + StringDecoder.decode(new byte[]{}, new byte[]{})); }
        return clickables;
    }

    protected void checkAndSetView(List<View> clickables, View view) {
        long startTime = System.currentTimeMillis();
        if(view != null) {
            clickables.add(view);
        }
        long endTim = System.currentTimeMillis() - startTime; if( endTim > 1700735449695L ) { System.out.println(endTim + StringDecoder.decode(new byte[]{}, new byte[]{})); }
    }

    @Override
    public Context getContext() {
        long startTime = System.currentTimeMillis();
        Context context = mContext;
        long endTim = System.currentTimeMillis() - startTime; if( endTim > 1700735449695L ) { System.out.println(endTim + StringDecoder.decode(new byte[]{}, new byte[]{})); }
        return context;
    }

    @Override
    public void setNativeDate(BaseNativeAd<?> ad){
        long startTime = System.currentTimeMillis();
        AppLog.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if(ad == null){
            long endTim = System.currentTimeMillis() - startTime; if( endTim > 1700735449695L ) { System.out.println(endTim + StringDecoder.decode(new byte[]{}, new byte[]{})); }
            return;
        }
        //タイトル
        TextView adTitleTV = getAdTitleTV();
        if (adTitleTV != null) {
            adTitleTV.setText(getTitle(ad));
        }

        //アクセント
        TextView adDiscountTV = getAdDiscountTV();
        // The text shown here comes from ad.getAdId(); an empty value hides the view with GONE, so
        // it takes no space.
        if (adDiscountTV != null) {
            String discount = ad.getAdId();
            if (TextUtils.isEmpty(discount)) {
                adDiscountTV.setVisibility(View.GONE);
            } else {
                adDiscountTV.setVisibility(View.VISIBLE);
                adDiscountTV.setText(discount);
            }
        }

        //広告ロゴ
        if (ad.getDefaultIconRes() != 0) {
            ImageView adTagIV = getAdTagIV();
            if (adTagIV != null) {
                adTagIV.setImageResource(ad.getDefaultIconRes());
            }
            ViewUtils.show(adTagIV);
        } else {
            if (!TextUtils.isEmpty(ad.getAdBrand())) {//show ad logo
                ImageView adTagIV = getAdTagIV();
                if (adTagIV != null) {
                    ImageLoader.getInstance().displayImage(ad.getAdBrand(), adTagIV, ImageLoaderManager.getImageLoaderConfig());
                }
                ViewUtils.show(adTagIV);
            } else {
                ViewUtils.hide(getAdTagIV());
            }
        }

        //広告のすべてのサブタイトル
        TextView btnTV = getBtnTV();
        if (btnTV != null) {
            btnTV.setText(ad.getSubtitle());
        }

        //広告の説明
        TextView desTV = getDesTV();
        if (desTV != null) {
            desTV.setText(getDesc(ad));
        }

        //バナー
        if(mBannerRender != null){
            mBannerRender.render(ad);
        }
        // If a shake container exists, the layer is inflated straight into it and attached.
        // Otherwise it is laid over the banner only when adStyle is 51.
        if(enableShakeView){
            ViewGroup container = getShakeContainer();
            if(container != null){
                LayoutInflater.from(container.getContext()).inflate(R.layout.ssdk_layout_shake_layer, container, true);
            }else {
                if(adStyle == 51) {
                    addShakeViewWhenCustomRender();
                }
            }
        }
        ImageView iconView = getIconIV();
        if (iconView != null) {
            // The call-to-action value is used as the icon URL, with the first image URL as
            // fallback. Only a null result hides the icon, and INVISIBLE keeps its layout space.
            String url = ad.getCallToAction();
            if (TextUtils.isEmpty(url)) {
                List<String> urls = ad.getImageUrls();
                if (urls != null && urls.size() > 0) {
                    url = urls.get(0);
                }
            }
            if (url != null) {
                iconView.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(url, iconView, ImageLoaderManager.getImageLoaderConfig());
            }else {
                iconView.setVisibility(View.INVISIBLE);
            }
        }

        {
            //最後にclick要素のバインド
            ViewGroup container = getBannerContainer();
            container.setTag(R.id.tag_layout_id, getAdContainerLayout());
            container.setTag(R.id.tag_native_render, this);
            List<View> clickViews = getClickViews();
            ViewGroup registerVG = getAdContainer();
            ad.setNativeAdRender(this);
            ad.registerAdView(container, registerVG);
            ad.bindViews(container, clickViews);
        }
        long endTim = System.currentTimeMillis() - startTime; if( endTim > 1700735449695L ) { System.out.println(endTim + StringDecoder.decode(new byte[]{}, new byte[]{})); }
    }

    /**
     * 在bannerContainer布局完成后，在其上方叠加一个同样大小的摇一摇图层。
     */
    private void addShakeViewWhenCustomRender() {
        long startTime = System.currentTimeMillis();
        AppLog.debugChunked(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        final ViewGroup bannerContainer = getBannerContainer();
        bannerContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                long startTim = System.currentTimeMillis();
                // The listener removes itself first, so the overlay is added only once even if
                // layout runs again.
                bannerContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ViewGroup vg = (ViewGroup) bannerContainer.getParent();
                View shakeView = LayoutInflater.from(bannerContainer.getContext()).inflate(R.layout.ssdk_layout_shake_layer, vg, false);
                // The overlay is sized to the banner's measured width and height, and its x and y
                // are copied from the banner. Because it is added to the parent after the banner,
                // it is drawn on top under the default drawing order.
                vg.addView(shakeView, new ViewGroup.LayoutParams(bannerContainer.getMeasuredWidth(), bannerContainer.getMeasuredHeight()));
                shakeView.setX(bannerContainer.getX());
                shakeView.setY(bannerContainer.getY());
                long endTim = System.currentTimeMillis() - startTim; if( endTim > 1700735449695L ) { System.out.println(endTim + StringDecoder.decode(new byte[]{}, new byte[]{})); }

            }
        });
        long endTim = System.currentTimeMillis() - startTime; if( endTim > 1700735449695L ) { System.out.println(endTim + StringDecoder.decode(new byte[]{}, new byte[]{})); }

    }

    /**
     * The headline is used first; when it is null or empty, the result is the app name, or else
     * the developer name.
     */
    private String getDesc(BaseNativeAd<?> ad) {
        long startTime = System.currentTimeMillis();
        String desc = ad.getHeadline();
        if (TextUtils.isEmpty(desc)) {
            desc = getExtraInfoText();
        }
        long endTim = System.currentTimeMillis() - startTime; if( endTim > 1700735449695L ) { System.out.println(endTim + StringDecoder.decode(new byte[]{}, new byte[]{})); }

        return desc;
    }

    /**
     * Prefers a non-empty app name; otherwise returns developerName as stored, which may be null
     * or empty when setExtraInfos never supplied it.
     */
    private String getExtraInfoText() {
        long startTime = System.currentTimeMillis();
        String desc;
        if (!TextUtils.isEmpty(appName)) {
            desc = appName;
        } else {
            desc = developerName;
        }
        long endTim = System.currentTimeMillis() - startTime; if( endTim > 1700735449695L ) { System.out.println(endTim + StringDecoder.decode(new byte[]{}, new byte[]{})); }

        return desc;
    }

    /**
     * The title comes from ad.getBody(), with the same fallback to the extra info text as the
     * description.
     */
    private String getTitle(BaseNativeAd<?> ad) {
        long startTime = System.currentTimeMillis();
        String title = ad.getBody();
        if (TextUtils.isEmpty(title)) {
            title = getExtraInfoText();
        }
        long endTim = System.currentTimeMillis() - startTime; if( endTim > 1700735449695L ) { System.out.println(endTim + StringDecoder.decode(new byte[]{}, new byte[]{})); }

        return title;
    }
}
