/*
 * Base class for native ads from different ad SDKs, wrapping the SDK object of type T and giving
 * subclasses hooks for content, view binding and release. Callers attach views with
 * registerAdView, which runs prepareView at once and binds the views 200 ms later on the main
 * thread. A direct bindViews call first cancels that pending bind, and only the first bind reaches
 * bindClickViews. Ad events go through the dispatch methods, which hand the listener call to
 * HandlerUtil.postToMain rather than calling it directly.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.R;
import com.telmeno.core.adcore.ad.view.style.INativeAdRender;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseNativeAd<T> {
    protected static final String configKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    protected T adData;
    protected List<String> trackUrls;
    protected List<String> imageUrls;
    protected IAdListener adListener;
    protected Handler mainHandler;
    protected INativeAdRender nativeAdRender;
    /**
     * Set by the first bindViews call and never cleared, so an instance binds its click views at
     * most once.
     */
    private boolean hasRendered;
    public BaseNativeAd(T adobject, @Nullable IAdListener adListener) {
        adData = adobject;
        setAdListener(adListener);
        // Tied to the main looper, so the delayed bind runs on the UI thread whichever thread
        // builds the ad.
        mainHandler = new Handler(Looper.getMainLooper());
        hasRendered = false;
    }

    public String getAdSourceName(){
        return null;
    }

    /** The address of the ad network's logo, where the SDK gives one. */
    public String getAdBrand() {
        return null;
    }
    public void registerAdView(@NonNull ViewGroup adContainer, @NonNull View clickView){
        prepareView(adContainer, clickView);
        // 延迟绑定，若 bindViews 已被提前调用则会被取消
        mainHandler.postDelayed(() -> {
            bindViewDelayed(clickView, adContainer);
        }, 200);
    }

    public void setNativeAdRender(INativeAdRender render){
        this.nativeAdRender = render;
    }
    /**
     * Wraps the one click view in a list so that it goes through bindViews and its once-only
     * guard.
     */
    private void bindViewDelayed(View clickView, ViewGroup adContainer) {
        List<View> clicks = new ArrayList<>();
        clicks.add(clickView);
        bindViews(adContainer, clicks);
        AppLog.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
    protected int getRenderTagId() {
        return R.id.tag_native_render;
    }
    @DrawableRes
    public abstract int getDefaultIconRes();

    public String getAdId(){
        return null;
    }
    public abstract String getIconUrl();

    public abstract String getAdPlatformName();

    public boolean isVideoAd() {
        return false;
    }

    public abstract View getAdView();

    public abstract List<String> getImageUrls();

    /** Done with the ad's SDK object: the CSJ and Sigmob ads destroy theirs here, the others leave it. */
    public void renderAd() {
    }

    /** Whether clicking the ad downloads an app. */
    public boolean isDownloadAd() {
        return false;
    }

    /** Frees the SDK's ad object. */
    public void release() {
    }

    public String getAdUnitId() {
        return null;
    }

    public String getAdExtra() {
        return null;
    }

    public void setAdListener(IAdListener adListener){
        this.adListener = adListener;
    }
    public void dispatchAdClicked(){
        HandlerUtil.postToMain(this::notifyAdClicked, false);
    }
    public void dispatchShowFailed(ErrorInfo error){
        HandlerUtil.postToMain(() -> notifyShowFailed(error), false);
    }
    private void notifyShowFailed(ErrorInfo error) {
        if (adListener != null){
            // Listeners that implement IAdListener2 receive the error detail, while a plain
            // IAdListener only gets the no-argument callback.
            if (adListener instanceof IAdListener2){
                ((IAdListener2) adListener).onAdShowFailed(error);
            } else {
                adListener.onAdShowFailed();
            }
        }
    }
    private void notifyAdClicked() {
        if (adListener != null){
            adListener.onAdClicked();
        }
    }

    public void dispatchAdClosed() {
        HandlerUtil.postToMain(this::notifyAdClosed, false);
    }

    public void dispatchAdShowed() {
        HandlerUtil.postToMain(this::notifyAdShowed, false);
    }

    private void notifyAdShowed(){
        if (adListener != null){
            adListener.onAdShowed();
        }
    }

    private void notifyAdClosed() {
        if (adListener != null){
            adListener.onAdClosed();
        }
    }

    public @Nullable IAdListener getAdListener(){
        return adListener;
    }

    public abstract String getCallToAction();
    public abstract String getHeadline();

    public abstract String getSubtitle();

    public abstract String getBody();

    public JSONObject toJson() {
        JSONObject result = new JSONObject();
        // A JSONException is swallowed, so the result may hold only the fields put before it. A
        // getter that returns null leaves its key out, because put with a null value removes the
        // mapping.
        try {
            result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getBody());
            result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getHeadline());
            result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getCallToAction());
            // wrap turns the image list into a JSONArray, so it is stored as an array rather than
            // as a string.
            result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), JSONObject.wrap(getImageUrls()));
            result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getSubtitle());
        } catch (JSONException e) {
        }
        return result;
    }

    /**
     * No-op hook that subclasses override to set up the container before the delayed bind.
     */
    protected void prepareView(@NonNull ViewGroup adContainer, @NonNull View clickTargetView) {
       return;
    }

    /**
     * No-op hook that subclasses override to attach click handling; it is only reached through
     * bindViews.
     */
    protected void bindClickViews(@NonNull ViewGroup adContainer, @NonNull List<View> views) {
        return;
    }
    public void bindViews(@NonNull ViewGroup adContainer, @NonNull List<View> views) {
        // A null token removes every pending callback and message on this handler, including the
        // delayed bind posted by registerAdView.
        mainHandler.removeCallbacksAndMessages(null);
        if (hasRendered){// 保证只调用一次
            AppLog.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        hasRendered = true;
        bindClickViews(adContainer, views);
    }
    protected ViewGroup findAdContainer(ViewGroup adContainer) {
        return null;
    }
}
