/*
 * Adapts a TTNativeAd from the CSJ SDK to the BaseNativeAd API. Each accessor reads one value from
 * the wrapped adData and returns it as is, except that getSubtitle substitutes a default and
 * getImageUrls caches its list. bindClickViews registers the click views with the SDK and forwards
 * its click and show callbacks to the base class's dispatch methods. prepareView falls back to
 * bindClickViews for a single view. Every overridden method times itself and prints the elapsed
 * time when it exceeds a fixed threshold.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.syvetor.vipgift.StringCipher;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.csjcore.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CsjNativeAdWrapper extends BaseNativeAd<TTNativeAd> {

    /**
     * Used only to build the AdDownloadListener attached to adData in bindClickViews.
     */
    private AdLoader adLoader;

/**
 * Whatever loader is given here, including null, is handed to each download listener created
 * later.
 */
public CsjNativeAdWrapper(TTNativeAd data,  IAdListener adListener,AdLoader loader) {
        super(data, adListener);
        this.adLoader = loader;
        }

@Override
public String getHeadline() {
    long start = System.currentTimeMillis();
    long threshold = 1700735450024L;
        String description = adData.getDescription();
    long end = System.currentTimeMillis();
    // elapsed-time check against a fixed threshold
    if (end-start>threshold)System.out.println(end-start+StringCipher.decode(new byte[]{},new byte[]{}));
    return description;
        }

@Override
public String getIconUrl() {
    long start = System.currentTimeMillis();
    long threshold = 1700735450024L;
        String iconUrl = StringCipher.decode(new byte[]{},new byte[]{});
    long end = System.currentTimeMillis();
    if (end-start>threshold)System.out.println(end-start+StringCipher.decode(new byte[]{},new byte[]{}));
    return iconUrl;
        }

@Override
public void renderAd() {
    long start = System.currentTimeMillis();
    long threshold = 1700735450024L;
        try {
        adData.destroy();
        }
    catch(Exception e){
        }
    long end = System.currentTimeMillis();
    if (end-start>threshold)System.out.println(end-start+StringCipher.decode(new byte[]{},new byte[]{}));
        }

@Override
public int getDefaultIconRes() {
    long start = System.currentTimeMillis();
    long threshold = 1700735450024L;
        int adTagRes = R.drawable.sceneadsdk_module_csj_ad_tag;
    long end = System.currentTimeMillis();
    if (end-start>threshold)System.out.println(end-start+StringCipher.decode(new byte[]{},new byte[]{}));
        return adTagRes;
        }

@Override
protected void bindClickViews(@NonNull ViewGroup container, @NonNull List<View> clickViews) {
    long start = System.currentTimeMillis();
    long threshold = 1700735450024L;
        // With no ad or an empty click list nothing is registered, not even the download listener;
        // only the timing print runs.
        if ( adData != null && clickViews != null && clickViews.size()>0) {
        // A null container is taken from the first click view: the view itself if it is a
        // ViewGroup, otherwise its parent; if it is neither and has no parent, null is passed on
        // to the SDK.
        if (container == null) {
        View oneView = clickViews.get(0);
        if (oneView instanceof ViewGroup ) {
        container = (ViewGroup)oneView;
        } else if (oneView.getParent() != null) {
        container = (ViewGroup) oneView.getParent();
        }
        }
        // Two separate copies, so the SDK's creative and clickable lists share no storage with
        // each other or with the caller's list.
        List<View> creativeViews = new ArrayList<>(clickViews);
        List<View> clickableViews = new ArrayList<>(clickViews);
        // Each call creates a fresh AdDownloadListener built from the loader given to the
        // constructor.
        adData.setDownloadListener(new AdDownloadListener(adLoader));
        // A plain click and a creative click both reach dispatchAdClicked, so the base class sees
        // them identically; onAdShow maps to dispatchAdShowed.
        adData.registerViewForInteraction(container, creativeViews, clickableViews, new TTNativeAd.AdInteractionListener() {
@Override
public void onAdClicked(View view, TTNativeAd ad) {
    long clickStart = System.currentTimeMillis();
    long clickThreshold = 1700735450024L;
        dispatchAdClicked();
    long clickEnd = System.currentTimeMillis();
    if (clickEnd-clickStart>clickThreshold)System.out.println(clickEnd-clickStart+StringCipher.decode(new byte[]{},new byte[]{}));
        }

@Override
public void onAdCreativeClick(View view, TTNativeAd ad) {
    long clickStart = System.currentTimeMillis();
    long clickThreshold = 1700735450024L;
        dispatchAdClicked();
    long clickEnd = System.currentTimeMillis();
    if (clickEnd-clickStart>clickThreshold)System.out.println(clickEnd-clickStart+StringCipher.decode(new byte[]{},new byte[]{}));
        }

@Override
public void onAdShow(TTNativeAd ad) {
    long showStart = System.currentTimeMillis();
    long showThreshold = 1700735450024L;
        dispatchAdShowed();
    long showEnd = System.currentTimeMillis();
    if (showEnd-showStart>showThreshold)System.out.println(showEnd-showStart+StringCipher.decode(new byte[]{},new byte[]{}));
        }
        });
        }
    long end = System.currentTimeMillis();
    if (end-start>threshold)System.out.println(end-start+StringCipher.decode(new byte[]{},new byte[]{}));
        }

@Override
public List<String> getImageUrls() {
    long start = System.currentTimeMillis();
    long threshold = 1700735450024L;
        // Built only on the first call: each TTImage URL is copied into the inherited trackUrls,
        // and later calls return that list without reading adData again. A null image list still
        // counts as built, so an ad with no images always yields an empty list.
        if (trackUrls == null) {
        trackUrls = new ArrayList<>();
        List<TTImage> imgList = adData.getImageList();
        if (imgList != null) {
        for(TTImage image : imgList) {
        trackUrls.add(image.getImageUrl());
        }
        }
        }
        // The cached list itself is returned, not a copy, so a caller that modifies it changes
        // what later calls see.
        List<String> imageUrls=  trackUrls;
    long end = System.currentTimeMillis();
    if (end-start>threshold)System.out.println(end-start+StringCipher.decode(new byte[]{},new byte[]{}));
    return imageUrls;
        }

@Override
public String getCallToAction() {
    long start = System.currentTimeMillis();
    long threshold = 1700735450024L;
        TTImage icon = adData.getIcon();
        if (icon != null) {
        String imageUrl =  icon.getImageUrl();
    long end = System.currentTimeMillis();
    if (end-start>threshold)System.out.println(end-start+StringCipher.decode(new byte[]{},new byte[]{}));
    return imageUrl;
        }
    long end = System.currentTimeMillis();
    if (end-start>threshold)System.out.println(end-start+StringCipher.decode(new byte[]{},new byte[]{}));
        return null;
        }
@Override
public String getSubtitle() {
    long start = System.currentTimeMillis();
    long threshold = 1700735450024L;

        String buttonText = adData.getButtonText();
        if (TextUtils.isEmpty(buttonText)) {
        buttonText = StringCipher.decode(new byte[]{},new byte[]{});

        }
    long end = System.currentTimeMillis();
    if (end-start>threshold)System.out.println(end-start+StringCipher.decode(new byte[]{},new byte[]{}));
    return buttonText;
        }

@Override
public String getAdPlatformName() {
    long start = System.currentTimeMillis();
    long threshold = 1700735450024L;
        String source = adData.getSource();
    long end = System.currentTimeMillis();
    if (end-start>threshold)System.out.println(end-start+StringCipher.decode(new byte[]{},new byte[]{}));
    return source;
        }

@Override
public String getAdId() {
    long start = System.currentTimeMillis();
    long threshold = 1700735450024L;
        Map<String, Object> mediaExt = adData.getMediaExtraInfo();
        String adId = "";
        // A null map gives "". Inside the try, an absent entry (NullPointerException on obj) or a
        // non-JSONObject value (ClassCastException) is caught and also gives "", and optString
        // returns "" when the key is absent.
        if (mediaExt != null) {
        try {
        JSONObject obj = (JSONObject) mediaExt.get(StringCipher.decode(new byte[]{},new byte[]{}));
        adId = obj.optString(StringCipher.decode(new byte[]{},new byte[]{}));
        }
    catch(Exception e)
        {
        adId = "";
        }
        }
    long end = System.currentTimeMillis();
    if (end-start>threshold)System.out.println(end-start+StringCipher.decode(new byte[]{},new byte[]{}));
    return adId;
        }

@Override
    public View getAdView() {
    long start = System.currentTimeMillis();
    long threshold = 1700735450024L;
        View adView = adData.getAdView();
    long end = System.currentTimeMillis();
    if (end-start>threshold)System.out.println(end-start+StringCipher.decode(new byte[]{},new byte[]{}));
    return adView;
        }

@Override
public void prepareView(@NonNull ViewGroup container, @NonNull View clickView) {
    long start = System.currentTimeMillis();
    long threshold = 1700735450024L;
        // bind the single view only when the base class has no list-binding method
        boolean hasBindFun = true;
        try {
        BaseNativeAd.class.getDeclaredMethod(StringCipher.decode(new byte[]{},new byte[]{}), ViewGroup.class, List.class);
        } catch (NoSuchMethodException e) {
        hasBindFun = false;
        e.printStackTrace();
        }
        // When the method exists, no view is bound here; otherwise a warning is logged and the one
        // click view is bound as a single-element list.
        if (!hasBindFun) {
        AppLog.warn(null, StringCipher.decode(new byte[]{},new byte[]{}));
        List<View> clickViews = new ArrayList<>();
        clickViews.add(clickView);
        bindClickViews(container, clickViews);
        }
    long end = System.currentTimeMillis();
    if (end-start>threshold)System.out.println(end-start+StringCipher.decode(new byte[]{},new byte[]{}));
        }

@Override
public String getBody() {
    long start = System.currentTimeMillis();
    long threshold = 1700735450024L;
        String title = adData.getTitle();
    long end = System.currentTimeMillis();
    if (end-start>threshold)System.out.println(end-start+StringCipher.decode(new byte[]{},new byte[]{}));
    return title;
        }

@Override
public boolean isVideoAd() {
    long start = System.currentTimeMillis();
    long threshold = 1700735450024L;
        boolean isDownloadType =   adData.getInteractionType() == 4;
    long end = System.currentTimeMillis();
    if (end-start>threshold)System.out.println(end-start+StringCipher.decode(new byte[]{},new byte[]{}));
    return isDownloadType;
        }
        }
