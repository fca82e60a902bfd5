/*
 * Adapts a Kuaishou KsNativeAd to the BaseNativeAd contract, reading each display field straight
 * from the wrapped adData. prepareView uses reflection to check whether BaseNativeAd declares a
 * method taking a ViewGroup and a List. If it does not, prepareView registers the main view
 * through bindClickViews. bindClickViews hands the click views to the SDK and passes its click and
 * impression callbacks on to the base class dispatch methods. Image URLs are built once and kept
 * in the inherited imageUrls field.
 */
package unnamed;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.syvetor.vipgift.StringDecoder;
import com.kwad.components.core.internal.api.KSAdVideoPlayConfigImpl;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.kuaishoucore.R;

import java.util.ArrayList;
import java.util.List;

public class KuaishouNativeAd extends BaseNativeAd<KsNativeAd> {

    public KuaishouNativeAd(KsNativeAd kuaishouNativeAd, IAdListener listener) {
        super(kuaishouNativeAd, listener);
    }

    @Override
    public String getHeadline() {
        long last = System.currentTimeMillis();
        // The headline is taken from the ad's description text, not from a title field.
        String r =  adData.getAdDescription();
        long cost = System.currentTimeMillis()-last;
        if(cost>1700735450135L) System.out.println(cost+StringDecoder.decode(new byte[]{}, new byte[]{}));
        return r;
    }

    @Override
    public String getIconUrl() {
        long last = System.currentTimeMillis();
        // Returns a StringDecoder result and does not read the wrapped ad.
        String r =  StringDecoder.decode(new byte[]{}, new byte[]{});
        long cost = System.currentTimeMillis()-last;
        if(cost>1700735450135L) System.out.println(cost+StringDecoder.decode(new byte[]{}, new byte[]{}));
        return r;
    }

    @Override
    public void renderAd() {
        long last = System.currentTimeMillis();
        long cost = System.currentTimeMillis()-last;
        if(cost>1700735450135L) System.out.println(cost+StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public int getDefaultIconRes() {
        long last = System.currentTimeMillis();
        // Uses the Kuaishou ad tag drawable from the kuaishoucore resources.
        int r =  R.drawable.sceneadsdk_kuaishow_ks_ad_tag;
        long cost = System.currentTimeMillis()-last;
        if(cost>1700735450135L) System.out.println(cost+StringDecoder.decode(new byte[]{}, new byte[]{}));
        return r;
    }

    /**
     * Returns the KsNativeAd reference held in adData, for callers that need the SDK object
     * itself.
     */
    public KsNativeAd getNativeAd() {
        long last = System.currentTimeMillis();
        KsNativeAd r =  adData;
        long cost = System.currentTimeMillis()-last;
        if(cost>1700735450135L) System.out.println(cost+StringDecoder.decode(new byte[]{}, new byte[]{}));
        return r;
    }

    @Override
    protected void bindClickViews(@NonNull ViewGroup viewGroup, @NonNull List<View> clickables) {
        long last = System.currentTimeMillis();
        // Registration is skipped when there is no ad or no click views. An empty list therefore
        // leaves the ad with no click or impression callbacks.
        if(adData != null && clickables != null && clickables.size() > 0){
            ViewGroup realViewGroup = viewGroup;
            // With no container given, the first clickable is used in its place: the view itself
            // if it is a ViewGroup, otherwise its parent, or null if it has no parent.
            if(viewGroup == null){
                View clickableView = clickables.get(0);
                if(clickableView instanceof ViewGroup){
                    realViewGroup = (ViewGroup) clickableView;
                }else{
                    realViewGroup = clickableView.getParent() != null ? (ViewGroup) clickableView.getParent() : null;
                }

            }
            // The SDK reports clicks and impressions through this listener, and they are forwarded
            // to the base class's dispatchAdClicked and dispatchAdShowed.
            adData.registerViewForInteraction(realViewGroup, clickables, new KsNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, KsNativeAd ad) {
                    long last = System.currentTimeMillis();
                    dispatchAdClicked();
                    long cost = System.currentTimeMillis()-last;
                    if(cost>1700735450135L) System.out.println(cost+StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void onAdShow(KsNativeAd ad) {
                    long last = System.currentTimeMillis();
                    dispatchAdShowed();
                    long cost = System.currentTimeMillis()-last;
                    if(cost>1700735450135L) System.out.println(cost+StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void onDownloadTipsDialogShow() {
                    long last = System.currentTimeMillis();
                    long cost = System.currentTimeMillis()-last;
                    if(cost>1700735450135L) System.out.println(cost+StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void onDownloadTipsDialogDismiss() {
                    long last = System.currentTimeMillis();
                    long cost = System.currentTimeMillis()-last;
                    if(cost>1700735450135L) System.out.println(cost+StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public boolean handleDownloadDialog(DialogInterface.OnClickListener clickListener) {
                    long last = System.currentTimeMillis();
                    // Returns false without using clickListener.
                    boolean r =  false;
                    long cost = System.currentTimeMillis()-last;
                    if(cost>1700735450135L) System.out.println(cost+StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return r;
                }
            });
        }
        long cost = System.currentTimeMillis()-last;
        if(cost>1700735450135L) System.out.println(cost+StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public List<String> getImageUrls() {
        long last = System.currentTimeMillis();
        // Built on the first call. Later calls return the same list without reading adData again.
        // A null image list gives an empty list, and two images give two URLs in the SDK's order.
        if(imageUrls == null){
            imageUrls = new ArrayList<>();
            List<KsImage> images = adData.getImageList();
            if(images != null){
                for(KsImage image : images){
                    imageUrls.add(image.getImageUrl());
                }
            }
        }
        List<String> r =  imageUrls;
        long cost = System.currentTimeMillis()-last;
        if(cost>1700735450135L) System.out.println(cost+StringDecoder.decode(new byte[]{}, new byte[]{}));
        return r;
    }

    @Override
    public String getCallToAction() {
        long last = System.currentTimeMillis();
        // The call-to-action value is the ad's app icon URL.
        String r =  adData.getAppIconUrl();
        long cost = System.currentTimeMillis()-last;
        if(cost>1700735450135L) System.out.println(cost+StringDecoder.decode(new byte[]{}, new byte[]{}));
        return r;
    }

    @Override
    public String getSubtitle() {
        long last = System.currentTimeMillis();
        String desc = adData.getActionDescription();
        // TextUtils.isEmpty treats both null and an empty string as missing, so either one
        // triggers the StringDecoder fallback.
        if(TextUtils.isEmpty(desc)){
            desc = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        long cost = System.currentTimeMillis()-last;
        if(cost>1700735450135L) System.out.println(cost+StringDecoder.decode(new byte[]{}, new byte[]{}));
        return desc;
    }

    @Override
    public String getAdPlatformName() {
        long last = System.currentTimeMillis();
        // The platform name is whatever ad source string the SDK reports.
        String r =  adData.getAdSource();
        long cost = System.currentTimeMillis()-last;
        if(cost>1700735450135L) System.out.println(cost+StringDecoder.decode(new byte[]{}, new byte[]{}));
        return r;
    }

    @Override
    public View getAdView() {
        long last = System.currentTimeMillis();
        // A new play config is built on each call, and sound is turned off before the SDK creates
        // the video view with the AdCoreManager context.
        KSAdVideoPlayConfigImpl playConfig = new KSAdVideoPlayConfigImpl();
        playConfig.setVideoSoundEnable(false);
        View r =  adData.getVideoView(AdCoreManager.getContext(), playConfig);
        long cost = System.currentTimeMillis()-last;
        if(cost>1700735450135L) System.out.println(cost+StringDecoder.decode(new byte[]{}, new byte[]{}));
        return r;
    }

    @Override
    protected void prepareView(@NonNull ViewGroup container, @NonNull View mainView) {
        long last = System.currentTimeMillis();
        boolean hasFoundMethod = false;
        try {
           // This only checks that the named method with parameters (ViewGroup, List) exists; it
           // is not invoked. If it is missing, the catch prints the stack trace and the flag stays
           // false.
           BaseNativeAd.class.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), new Class[]{
                    ViewGroup.class, List.class});
            hasFoundMethod = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        // In that case a warning is logged and the main view becomes the only clickable, bound
        // into the container.
        if(!hasFoundMethod){
            AppLog.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            List<View> clickables = new ArrayList<>();
            clickables.add(mainView);
            bindClickViews(container, clickables);
        }

        long cost = System.currentTimeMillis()-last;
        if(cost>1700735450135L) System.out.println(cost+StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public String getBody() {

        long last = System.currentTimeMillis();
        // The body text is the app name reported by the ad.
        String r =  adData.getAppName();
        long cost = System.currentTimeMillis()-last;
        if(cost>1700735450135L) System.out.println(cost+StringDecoder.decode(new byte[]{}, new byte[]{}));
        return r;
    }

    @Override
    public boolean isVideoAd() {
        long last = System.currentTimeMillis();
        // Only material type 1 counts as video; any other value returns false.
        boolean r =  adData.getMaterialType() == 1;
        long cost = System.currentTimeMillis()-last;
        if(cost>1700735450135L) System.out.println(cost+StringDecoder.decode(new byte[]{}, new byte[]{}));
        return r;
    }
}
