/*
 * Adapts a Baidu NativeResponse to the BaseNativeAd getters, mostly by mapping each getter onto a
 * response field, and builds and binds the views that show the ad. The constructor stores the
 * context that getAdView needs to create an XNativeView; without it getAdView returns null.
 * prepareView checks by reflection whether BaseNativeAd declares a click-binding method and, if
 * not, calls bindClickViews with the ad view alone. bindClickViews registers a container with the
 * response so that exposure and click callbacks reach dispatchAdShowed and dispatchAdClicked.
 * getImageUrls and getAdView cache their results in fields on the first call.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.baiducore.R;

import java.util.ArrayList;
import java.util.List;

public class BaiduNativeAd extends BaseNativeAd<NativeResponse> {

    /**
     * Passes the response and listener to the base class, then stores the context through
     * setContext so getAdView can build its view.
     */
    public BaiduNativeAd(Context context, NativeResponse adObject, IAdListener listener) {
        super(adObject, listener);
        setContext(context);
    }

    /**
     * Used only by getAdView to create nativeView; while it is null no view is created.
     */
    private Context context;
    /**
     * Created lazily in getAdView and reused on every later call, so the response is rendered into
     * it only once.
     */
    private XNativeView nativeView;

    @Override
    public String getHeadline() {
        long startTime = System.currentTimeMillis();
        // Returns the response description, not its title; the title is returned by getBody.
        java.lang.String desc = adData.getDesc();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449939L){System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));}
        return desc;
    }

    @Override
    public String getIconUrl() {
        long startTime = System.currentTimeMillis();
        // Returns a decoded constant rather than a value from the response; the response's icon
        // URL is returned by getCallToAction instead.
        java.lang.String iconUrl = StringDecoder.decode(new byte[]{},new byte[]{});
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449939L){System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));}
        return iconUrl;
    }

    @Override
    public void renderAd() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449939L){System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));}
    }

    public void setContext(Context context) {
        long startTime = System.currentTimeMillis();
        this.context = context;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449939L){System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));}
    }
    @Override
    public int getDefaultIconRes() {
        long startTime = System.currentTimeMillis();
        // Returns the same fixed value for every response, independent of adData.
        int iconRes = R.mipmap.sceneadsdk_module_baidu_ad_logo;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449939L){System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));}
        return iconRes;
    }

    @Override
    protected void bindClickViews(@NonNull ViewGroup viewGroup, @NonNull List<View> clickViews) {
        long startTime = System.currentTimeMillis();
        // Nothing is registered without a response or a view to make clickable; an empty list
        // returns here before clickViews.get(0) below could throw.
        if (adData == null || clickViews == null || clickViews.size() <= 0) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735449939L){System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));}
            return;
        }
        final ViewGroup finalContainer;
        // Without a container, one is derived from the first click view: the view itself if it is
        // a ViewGroup, else its parent, else null. For a button inside a LinearLayout, the
        // LinearLayout becomes the container.
        if (viewGroup == null) {
            View clickView = clickViews.get(0);
            if (clickView instanceof ViewGroup) {
                finalContainer = (ViewGroup) clickView;
            } else if (clickView.getParent() != null) {
                finalContainer = (ViewGroup) clickView.getParent();
            } else {
                finalContainer = null;
            }
        } else {
            finalContainer = viewGroup;
        }
        // The listener captures this copy, so impressions are recorded against the same container
        // that was registered.
        final View anchorView = finalContainer;
        // The same list is passed for both list parameters, so every click view is registered in
        // both roles.
        adData.registerViewForInteraction(finalContainer, clickViews, clickViews,
                new NativeResponse.AdInteractionListener() {
                    @Override
                    public void onADExposureFailed(int i) {
                        long startTime = System.currentTimeMillis();
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1700735449939L){System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));}
                    }

                    @Override
                    public void onADExposed() {
                        long startTime = System.currentTimeMillis();
                        AppLog.warn(null, StringDecoder.decode(new byte[]{},new byte[]{}));
                        adData.recordImpression(anchorView);
                        dispatchAdShowed();
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1700735449939L){System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));}
                    }

                    @Override
                    public void onAdUnionClick() {
                        long startTime = System.currentTimeMillis();
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1700735449939L){System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));}
                    }

                    @Override
                    public void onAdClick() {
                        long startTime = System.currentTimeMillis();
                        AppLog.warn(null, StringDecoder.decode(new byte[]{},new byte[]{}));
                        dispatchAdClicked();
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1700735449939L){System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));}
                    }

                    @Override
                    public void onADStatusChanged() {
                        long startTime = System.currentTimeMillis();
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1700735449939L){System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));}
                    }
                });
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735449939L){System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));}
    }

    @Override
    public String getAdBrand() {
        long startTime = System.currentTimeMillis();
        // Returns the response's logo URL as the brand.
        java.lang.String logoUrl = adData.getBaiduLogoUrl();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449939L){System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));}
        return logoUrl;
    }

    @Override
    public List<String> getImageUrls() {
        long startTime = System.currentTimeMillis();
        // Built on the first call and reused while trackUrls stays non-null. A single image URL
        // wins, and the multi-picture list is used only when that URL is empty; a response with
        // both yields one entry, and one with neither yields an empty list.
        if (trackUrls == null) {
            trackUrls = new ArrayList<>();
            if (!TextUtils.isEmpty(adData.getImageUrl())) {
                trackUrls.add(adData.getImageUrl());
            } else if (adData.getMultiPicUrls() != null && adData.getMultiPicUrls().size() > 0) {
                trackUrls.addAll(adData.getMultiPicUrls());
            }
        }
        java.util.List<java.lang.String> imageUrls = trackUrls;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449939L){System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));}
        return imageUrls;
    }

    @Override
    public String getCallToAction() {
        long startTime = System.currentTimeMillis();
        // Returns the response icon URL, not a button label; the label text comes from
        // getSubtitle.
        java.lang.String iconUrl = adData.getIconUrl();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449939L){System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));}
        return iconUrl;
    }

    @Override
    public String getSubtitle() {
        long startTime = System.currentTimeMillis();
        // Picks the button string from isVideoAd's result and resolves it through AdCoreManager's
        // context rather than the stored context field.
        int resId = isVideoAd() ? R.string.baidu_ad_btn_ad_download : R.string.baidu_ad_btn_ad_detail;
        java.lang.String buttonText = AdCoreManager.getContext().getResources().getString(resId);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449939L){System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));}
        return buttonText;
    }

    @Override
    public String getAdPlatformName() {
        long startTime = System.currentTimeMillis();
        // Returns the response's brand name as the platform name.
        java.lang.String brandName = adData.getBrandName();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449939L){System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));}
        return brandName;
    }

    @Override
    public View getAdView() {
        long startTime = System.currentTimeMillis();
        // Without a context no view can be built, so a warning is logged and null is returned;
        // nothing is cached, so a call made after setContext can still succeed.
        if (context == null) {
            AppLog.warn(null, StringDecoder.decode(new byte[]{},new byte[]{}));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735449939L){System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));}
            return null;
        }
        // Creates, configures and renders the view once; later calls return it even if setContext
        // has since replaced the context. The progress bar is 1 dp high, gray on black.
        if (nativeView == null) {
            nativeView = new XNativeView(context);
            nativeView.setShowProgress(true);
            nativeView.setProgressBarColor(Color.GRAY);
            nativeView.setProgressBackgroundColor(Color.BLACK);
            nativeView.setProgressHeightInDp(1);
            nativeView.setNativeItem(adData);
            nativeView.render();
        }
        XNativeView adView = nativeView;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449939L){System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));}
        return adView;
    }

    @Override
    protected void prepareView(@NonNull ViewGroup viewGroup, @NonNull View adView) {
        long startTime = System.currentTimeMillis();
        boolean hasBindClickViews = false;
        // Binds the ad view itself when the base class lacks the click-binding method
        try {
            // getDeclaredMethod sees only methods declared on BaseNativeAd itself with a
            // (ViewGroup, List) signature; an inherited or absent method raises
            // NoSuchMethodException, which is printed and leaves the flag false.
            BaseNativeAd.class.getDeclaredMethod(StringDecoder.decode(new byte[]{},new byte[]{}), ViewGroup.class, List.class);
            hasBindClickViews = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        // When the method is absent, the ad view alone is bound as the click view, so the whole ad
        // becomes clickable and its exposure is tracked.
        if (!hasBindClickViews) {
            AppLog.warn(null, StringDecoder.decode(new byte[]{},new byte[]{}));
            List<View> clickViews = new ArrayList<>();
            clickViews.add(adView);
            bindClickViews(viewGroup, clickViews);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449939L){System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));}
    }

    @Override
    public String getBody() {
        long startTime = System.currentTimeMillis();
        // Returns the response title as the body text.
        java.lang.String title = adData.getTitle();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449939L){System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));}
        return title;
    }

    @Override
    public boolean isVideoAd() {
        long startTime = System.currentTimeMillis();
        // True only when the response's action type equals 2; getSubtitle uses this result to
        // choose the button text.
        boolean isDownload = adData.getAdActionType() == 2;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449939L){System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));}
        return isDownload;
    }
}
