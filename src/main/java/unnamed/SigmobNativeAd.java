/*
 * Adapts a WindNativeAdData object, held by the base class as adData, to the BaseNativeAd
 * interface used elsewhere in the program. Its getters read text fields from the ad data, and some
 * methods return fixed values instead. setupMediaView must run before bindClickViews. It builds
 * the MediaViewLayout and, depending on the ad's pattern type, either adds one ImageView or marks
 * the media container for binding. bindClickViews then registers the click views and forwards
 * clicks, exposures and errors to the base dispatch methods or to the listener. It also attaches
 * whichever image or media view setup prepared.
 */
package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.view.media.MediaViewLayout;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.sigmobcore.R;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.natives.NativeADEventListener;
import com.sigmob.windad.natives.WindNativeAdData;

import java.util.ArrayList;
import java.util.List;

public class SigmobNativeAd extends BaseNativeAd<WindNativeAdData> {

    /**
     * Holds the single ImageView created for pattern types 2 and 3. It stays null for other types,
     * and bindClickViews then skips image binding.
     */
    private List<ImageView> imageViews;

    /**
     * Built by setupMediaView and returned by getAdView. It is null until setupMediaView runs.
     */
    private MediaViewLayout mediaView;
    /**
     * Set to true only for pattern type 1. bindClickViews reads it to decide whether to attach the
     * media container.
     */
    private boolean mediaBound;

    /**
     * The listener may be null. Callbacks that reach it check for null first.
     */
    public SigmobNativeAd(WindNativeAdData nativeMob, @Nullable IAdListener adListener) {
        super(nativeMob, adListener);
    }

    @Override
    public String getHeadline() {
        long beginTime = System.currentTimeMillis();
        // The headline is filled from the ad data's description.
        String desc = adData.getDesc();
        long endTime = System.currentTimeMillis();
        if(endTime - beginTime > 1700735449500L ){
            System.out.println(endTime - beginTime  + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return desc;
    }

    @Override
    public String getIconUrl() {
        long beginTime = System.currentTimeMillis();
        // The value comes from StringDecoder and not from the ad data, so it is the same for every
        // ad.
        String iconUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        long endTime = System.currentTimeMillis();
        if(endTime - beginTime > 1700735449500L ){
            System.out.println(endTime - beginTime  + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return iconUrl;
    }


    @Override
    public List<String> getImageUrls() {
        long beginTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        if(endTime - beginTime > 1700735449500L ){
            System.out.println(endTime - beginTime  + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Image URLs are never exposed, so callers must handle a null list.
        return null;
    }

    @Override
    public String getCallToAction() {
        long beginTime = System.currentTimeMillis();
        // The ad data's icon URL is returned here as the call-to-action value.
        String cta = adData.getIconUrl();
        long endTime = System.currentTimeMillis();
        if(endTime - beginTime > 1700735449500L ){
            System.out.println(endTime - beginTime  + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return cta;
    }

    @Override
    public String getSubtitle() {
        long beginTime = System.currentTimeMillis();
        // The ad data's CTA text is used as the subtitle.
        String subtitle = adData.getCTAText();
        long endTime = System.currentTimeMillis();
        if(endTime - beginTime > 1700735449500L ){
            System.out.println(endTime - beginTime  + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return subtitle;
    }

    @Override
    public View getAdView() {
        long beginTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        if(endTime - beginTime > 1700735449500L ){
            System.out.println(endTime - beginTime  + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Returns the same MediaViewLayout that setupMediaView created, or null if setup has not
        // happened yet.
        return mediaView;
    }


    @Override
    public String getAdPlatformName() {
        long beginTime = System.currentTimeMillis();
        // The ad data's title is returned as the platform name, and getBody returns the same
        // title.
        String name = adData.getTitle();
        long endTime = System.currentTimeMillis();
        if(endTime - beginTime > 1700735449500L ){
            System.out.println(endTime - beginTime  + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return name;
    }

    @Override
    public void renderAd() {
        // Rendering consists of destroying the ad data. Any exception is swallowed, so a failed
        // destroy never reaches the caller.
        long beginTime = System.currentTimeMillis();
        //destroy the ad data, ignoring failures
        if (adData != null) {
            try {
                adData.destroy();
            } catch (Exception e) {
            }
        }
        long endTime = System.currentTimeMillis();
        if(endTime - beginTime > 1700735449500L ){
            System.out.println(endTime - beginTime  + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void bindClickViews(@NonNull ViewGroup container, @NonNull List<View> clickTriggerViews) {
        long beginTime = System.currentTimeMillis();
        // The same clickTriggerViews list is passed as both click views and creative views, and
        // the slot after them is null. The ad SDK then reports events through the listener below.
        adData.bindViewForInteraction(container, clickTriggerViews, clickTriggerViews, null, new NativeADEventListener() {
            @Override
            public void onAdClicked() {
                long beginTime = System.currentTimeMillis();
                // Clicks go through the base class dispatch, so this class does no listener
                // handling of its own for them.
                dispatchAdClicked();
                long endTime = System.currentTimeMillis();
                if(endTime - beginTime > 1700735449500L ){
                    System.out.println(endTime - beginTime  + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdError(WindAdError error) {
                long beginTime = System.currentTimeMillis();
                // Listeners that implement IAdListener2 receive the SDK's error code and message
                // wrapped in an ErrorInfo. Plain listeners receive the call with no details.
                if (adListener != null) {
                    if (adListener instanceof IAdListener2) {
                        ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(error.getErrorCode(), error.getMessage()));
                    } else {
                        adListener.onAdShowFailed();
                    }
                }
                long endTime = System.currentTimeMillis();
                if(endTime - beginTime > 1700735449500L ){
                    System.out.println(endTime - beginTime  + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdExposed() {
                long beginTime = System.currentTimeMillis();
                // Exposure from the SDK is reported as the ad being shown.
                dispatchAdShowed();
                long endTime = System.currentTimeMillis();
                if(endTime - beginTime > 1700735449500L ){
                    System.out.println(endTime - beginTime  + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdDetailShow() {
                long beginTime = System.currentTimeMillis();
                long endTime = System.currentTimeMillis();
                if(endTime - beginTime > 1700735449500L ){
                    System.out.println(endTime - beginTime  + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdDetailDismiss() {
                long beginTime = System.currentTimeMillis();
                long endTime = System.currentTimeMillis();
                if(endTime - beginTime > 1700735449500L ){
                    System.out.println(endTime - beginTime  + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        // Only ads set up as pattern type 2 or 3 have image views. The second argument 0 is passed
        // to the SDK unchanged.
        if (imageViews != null) {
            adData.bindImageViews(imageViews, 0);
        }
        // When mediaBound is true, mediaView is non-null, because setupMediaView assigns both in
        // the same call.
        if (mediaBound) {
            adData.bindMediaView(mediaView.getMediaContainer(), new WindNativeAdData.NativeADMediaListener() {
                @Override
                public void onVideoStart() {
                    long beginTime = System.currentTimeMillis();
                    long endTime = System.currentTimeMillis();
                    if(endTime - beginTime > 1700735449500L ){
                        System.out.println(endTime - beginTime  + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onVideoPause() {
                    long beginTime = System.currentTimeMillis();
                    long endTime = System.currentTimeMillis();
                    if(endTime - beginTime > 1700735449500L ){
                        System.out.println(endTime - beginTime  + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onVideoError(WindAdError error) {
                    long beginTime = System.currentTimeMillis();
                    long endTime = System.currentTimeMillis();
                    if(endTime - beginTime > 1700735449500L ){
                        System.out.println(endTime - beginTime  + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onVideoCompleted() {
                    long beginTime = System.currentTimeMillis();
                    long endTime = System.currentTimeMillis();
                    if(endTime - beginTime > 1700735449500L ){
                        System.out.println(endTime - beginTime  + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onVideoLoad() {
                    long beginTime = System.currentTimeMillis();
                    long endTime = System.currentTimeMillis();
                    if(endTime - beginTime > 1700735449500L ){
                        System.out.println(endTime - beginTime  + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onVideoResume() {
                    long beginTime = System.currentTimeMillis();
                    long endTime = System.currentTimeMillis();
                    if(endTime - beginTime > 1700735449500L ){
                        System.out.println(endTime - beginTime  + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
        }
        long endTime = System.currentTimeMillis();
        if(endTime - beginTime > 1700735449500L ){
            System.out.println(endTime - beginTime  + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Needs a live Activity as the view context, and must run before bindClickViews so that image
     * or media binding can take place.
     */
    void setupMediaView(Activity activity) {
        long beginTime = System.currentTimeMillis();
        mediaView = new MediaViewLayout(activity);
        // In Android layout params, -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the view fills
        // the parent's width and sizes its height to its content, centred.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
        layoutParams.gravity = Gravity.CENTER;
        mediaView.setLayoutParams(layoutParams);
        int patter = adData.getAdPatternType();
        // Pattern types 2 and 3 take this branch and type 1 takes the next one. Any other type
        // leaves imageViews null and mediaBound false, so only click views are bound.
        if (patter == 3 || patter == 2) {
            ImageView ivPic = new ImageView(activity);
            imageViews = new ArrayList<>();
            imageViews.add(ivPic);
            // The ImageView is added to the media container at full width and with its height set
            // by its content.
            mediaView.getMediaContainer().addView(ivPic, -1, -2);
            this.mediaBound = false; //use single pic, do not bind mediaview
            AppLog.debugChunked(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else if (patter == 1) {
            this.mediaBound = true;
            AppLog.debugChunked(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        long endTime = System.currentTimeMillis();
        if(endTime - beginTime > 1700735449500L ){
            System.out.println(endTime - beginTime  + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public boolean isVideoAd() {
        long beginTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        if(endTime - beginTime > 1700735449500L ){
            System.out.println(endTime - beginTime  + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return false;
    }

    @Override
    public String getBody() {
        long beginTime = System.currentTimeMillis();
        String name = adData.getTitle();
        long endTime = System.currentTimeMillis();
        if(endTime - beginTime > 1700735449500L ){
            System.out.println(endTime - beginTime  + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return name;
    }

    @Override
    public int getDefaultIconRes() {
        long beginTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        if(endTime - beginTime > 1700735449500L ){
            System.out.println(endTime - beginTime  + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // The same bundled drawable serves as the default icon for every ad of this class.
        return R.drawable.sceneadsdk_module_sigmob_ad_tag;
    }
}
