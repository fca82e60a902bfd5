/*
 * Adapts a Baidu NativeResponse to the BaseNativeAd contract. Text, icon, images, brand and
 * call-to-action are read from the response, and video ads get a lazily built XNativeView. Click
 * and exposure callbacks from the SDK are forwarded to the base class's dispatch methods.
 * prepareView looks up a method on BaseNativeAd by reflection and binds the single clickable view
 * through bindClickViews only when that lookup fails. The context given at construction is used
 * only to build the video view.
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
import com.syvetor.vipgift.StringCodec;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.baiducore.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class BaiduNativeAd2 extends BaseNativeAd<NativeResponse> {
    /**
     * Used only to build the video view; while it is null, getAdView returns null for video ads.
     */
    private Context context;
    /**
     * Built on the first getAdView call for a video ad and reused on every later call.
     */
    protected XNativeView nativeView;

    public BaiduNativeAd2(Context context, NativeResponse nativeResponse, IAdListener adListener) {
        super(nativeResponse, adListener);
        setContext(context);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public int getDefaultIconRes() {
        return R.mipmap.sceneadsdk_module_baidu_ad_logo;
    }

    /**
     * 注册广告的点击与曝光；容器为空时改用第一个点击视图或其父视图作为容器。
     */
    @Override
    protected void bindClickViews(@NonNull ViewGroup adContainer,
                                  @NonNull List<View> clickableViews) {
        // Nothing is registered without ad data and at least one clickable view.
        if (adData == null || clickableViews == null || clickableViews.size() <= 0) {
            return;
        }
        View containerView = adContainer;
        // With no container, the first clickable view becomes the container if it is a ViewGroup,
        // otherwise its parent; a plain view with no parent leaves the container null.
        if (adContainer == null) {
            View firstView = clickableViews.get(0);
            if (firstView instanceof ViewGroup) {
                adContainer = (ViewGroup) firstView;
            } else if (firstView.getParent() != null) {
                adContainer = (ViewGroup) firstView.getParent();
            } else {
                adContainer = null;
            }
            containerView = adContainer;
        }
        // Captured so the exposure callback records the impression against the view chosen as
        // container.
        final View clickView = containerView;
        // The same clickable list is passed for both view-list arguments.
        adData.registerViewForInteraction(adContainer, clickableViews, clickableViews,
                new NativeResponse.AdInteractionListener() {
                    @Override
                    public void onAdClick() {
                        AppLog.warn(null, StringCodec.decode(new byte[]{}, new byte[]{}));
                        dispatchAdClicked();
                    }

                    @Override
                    public void onADExposed() {
                        AppLog.warn(null, StringCodec.decode(new byte[]{}, new byte[]{}));
                        // An exposure both records the impression on the response and notifies the
                        // base class listeners.
                        adData.recordImpression(clickView);
                        dispatchAdShowed();
                    }

                    // Exposure failures are ignored, so no show event is sent for them.
                    @Override
                    public void onADExposureFailed(int i) {

                    }

                    @Override
                    public void onADStatusChanged() {
                        AppLog.warn(null, StringCodec.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onAdUnionClick() {
                        AppLog.warn(null, StringCodec.decode(new byte[]{}, new byte[]{}));
                    }
                });
    }

    @Override
    protected void prepareView(@NonNull ViewGroup nativeAdView, @NonNull View clickableView) {
        String methodName = StringCodec.decode(new byte[]{}, new byte[]{});
        Method method = null;
        try {
            // The lookup asks for a declared BaseNativeAd method taking a ViewGroup and a List; a
            // found method is not called here, it only skips the fallback below.
            method = BaseNativeAd.class.getDeclaredMethod(methodName,ViewGroup.class ,List.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        // 基类中找不到该方法时，直接绑定这个点击视图
        if(method == null) {
            AppLog.warn(null, StringCodec.decode(new byte[]{}, new byte[]{}));
            List<View> clickableList = new ArrayList<>();
            clickableList.add(clickableView);
            bindClickViews(nativeAdView, clickableList);
        }
    }

    @Override
    public String getSubtitle() {
        // The subtitle is a fixed string, not a value from the ad response.
        return StringCodec.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public List<String> getImageUrls() {
        // Built once and cached: a single image URL wins, otherwise all multi-picture URLs are
        // used; with neither, the cached list stays empty and is not rebuilt on later calls.
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
            if (!TextUtils.isEmpty(adData.getImageUrl())) {
                imageUrls.add(adData.getImageUrl());
            } else if (adData.getMultiPicUrls() != null && adData.getMultiPicUrls().size() > 0) {
                imageUrls.addAll(adData.getMultiPicUrls());
            }
        }
        return imageUrls;
    }

    @Override
    public boolean isDownloadAd() {
        // Action type 2 counts as a download ad, which also picks the call-to-action label.
        return adData.getAdActionType() == 2;
    }

    @Override
    public View getAdView() {
        // Only ads with a video URL and a positive duration get a view; image ads return null
        // here.
        if (!TextUtils.isEmpty(adData.getVideoUrl()) && adData.getDuration() > 0) {

            if (context == null) {
                AppLog.warn(null, StringCodec.decode(new byte[]{}, new byte[]{}));
                return null;
            } else {
                // Rendered once; a context set later through setContext does not rebuild the
                // existing view.
                if (nativeView == null) {
                    nativeView = new XNativeView(context);
                    // 显示进度条
                    nativeView.setShowProgress(true);
                    // 进度条颜色
                    nativeView.setProgressBarColor(Color.GRAY);
                    // 进度条背景色
                    nativeView.setProgressBackgroundColor(Color.BLACK);
                    // 进度条高度，单位为 dp
                    nativeView.setProgressHeightInDp(1);
                    // 绑定广告数据
                    nativeView.setNativeItem(adData);
                    // 渲染广告
                    nativeView.render();
                }

                return nativeView;
            }
        } else {
            AppLog.info(null, StringCodec.decode(new byte[]{}, new byte[]{}));
            return null;
        }
    }

    @Override
    public String getAdBrand() {
        // 返回百度 logo 链接
        AppLog.info(null, StringCodec.decode(new byte[]{}, new byte[]{}) + adData.getBaiduLogoUrl());
        return adData.getBaiduLogoUrl();
    }

    @Override
    public String getAdPlatformName() {
        return adData.getBrandName();
    }

    @Override
    public String getBody() {
        // Body takes the response title, while getHeadline takes the description.
        return adData.getTitle();
    }

    @Override
    public String getIconUrl() {
        return adData.getIconUrl();
    }

    @Override
    public String getHeadline() {
        return adData.getDesc();
    }

    @Override
    public String getCallToAction() {
        int resId;
        if(isDownloadAd()) {
            resId = R.string.baidu_ad_btn_ad_download;
        } else {
            resId = R.string.baidu_ad_btn_ad_detail;
        }
        // The label is read through AdCoreManager's context rather than the context field, so it
        // does not depend on setContext.
        return AdCoreManager.getContext().getResources().getString(resId);
    }

    @Override
    public void release() {
    }

}
