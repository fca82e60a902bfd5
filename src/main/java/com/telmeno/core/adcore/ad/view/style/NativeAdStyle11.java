/*
 * Supplies the views for a feed-ad card with a marquee, using the same id scheme as the tenth
 * style but its own layout and colours. The constructor looks up the marquee once, sets its style,
 * adds a yellow background for style 2 or two gradient arrays for style 3, and hides it until
 * setDisplayMarquee shows it. The title, banner image and icon getters always return null.
 * Description and button come from tv_ad_title and tv_ad_btn. Banner content is drawn by an
 * AdvancedBannerRender into fl_ad_img.
 */
package com.telmeno.core.adcore.ad.view.style;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.R;
import com.telmeno.core.adcore.ad.view.AdMarqueeView;
import com.telmeno.core.adcore.ad.view.banner_render.AdvancedBannerRender;

import unnamed.ViewUtils;

public class NativeAdStyle11 extends BaseFeedRender {

    /**
     * Kept from the constructor so setDisplayMarquee can show the same view without another
     * lookup; null if adMarqueeView is absent.
     */
    private final View mAdMarqueeView;

    public NativeAdStyle11(Context context, ViewGroup adContainer, int marqueeStyle) {
        super(context, adContainer);
        // Uses mAdContainer immediately after super, so the base constructor must leave it holding
        // the inflated children; a view with this id that is not an AdMarqueeView makes the casts
        // below throw.
        mAdMarqueeView = mAdContainer.findViewById(R.id.adMarqueeView);
        if (null != mAdMarqueeView) {
            ((AdMarqueeView) mAdMarqueeView).setMarqueeStyle(marqueeStyle);
            // Only values 2 and 3 add colours: 2 sets a single yellow background twice, and 3
            // passes two three-stop gradients. Example: marqueeStyle 0 leaves colours at whatever
            // setMarqueeStyle chose.
            if (marqueeStyle == 2) {
                ((AdMarqueeView) mAdMarqueeView).setBackgroundColors(new int[]{0xFFFFCC00, 0xFFFFCC00});
            } else if (marqueeStyle == 3) {
                ((AdMarqueeView) mAdMarqueeView).setGradientColors(new int[]{0xFFFF639F, 0xFFF74DFF, 0xFF9471FD},
                        new int[]{0xFFA4F4AB, 0xFFF3FF32, 0xFFFFA85F});
            }

            // Always starts hidden, even after styling, so nothing shows before setDisplayMarquee
            // is called.
            ViewUtils.hide(mAdMarqueeView);
        }
    }

    @Override
    public int getAdContainerLayout() {
        long b = System.currentTimeMillis();

        // The ids used below, iv_tag, fl_ad_img, tv_ad_btn, tv_ad_title, close_btn and
        // fl_shake_group, must exist in this layout or their getters return null.
        int r = R.layout.ssdk_native_ad_style_11;

        long e = System.currentTimeMillis() - b;

        if (e > 1700735449702L) {
            System.out.println(e + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return r;
    }

    @Override
    public ImageView getAdTagIV() {
        long b = System.currentTimeMillis();

        ImageView r = mAdContainer.findViewById(R.id.iv_tag);

        long e = System.currentTimeMillis() - b;

        if (e > 1700735449702L) {
            System.out.println(e + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return r;
    }

    @Override
    public TextView getAdTitleTV() {
        long b = System.currentTimeMillis();

        long e = System.currentTimeMillis() - b;

        if (e > 1700735449702L) {
            System.out.println(e + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        // No title view in this style; the tv_ad_title text is exposed through getDesTV.
        return null;
    }

    @Override
    public ViewGroup getBannerContainer() {
        long b = System.currentTimeMillis();

        ViewGroup r = mAdContainer.findViewById(R.id.fl_ad_img);

        long e = System.currentTimeMillis() - b;

        if (e > 1700735449702L) {
            System.out.println(e + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return r;
    }

    @Override
    public ImageView getBannerIV() {
        long b = System.currentTimeMillis();

        long e = System.currentTimeMillis() - b;

        if (e > 1700735449702L) {
            System.out.println(e + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        // No fixed banner ImageView; the render set in initBannerRender fills fl_ad_img instead.
        return null;
    }

    @Override
    public TextView getBtnTV() {
        long b = System.currentTimeMillis();

        TextView r = mAdContainer.findViewById(R.id.tv_ad_btn);

        long e = System.currentTimeMillis() - b;

        if (e > 1700735449702L) {
            System.out.println(e + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return r;
    }

    @NonNull
    @Override
    public View getClickView() {
        long b = System.currentTimeMillis();

        // Looks up tv_ad_btn again rather than calling getBtnTV; both return the same view, so
        // only the button takes clicks.
        View r = mAdContainer.findViewById(R.id.tv_ad_btn);

        long e = System.currentTimeMillis() - b;

        if (e > 1700735449702L) {
            System.out.println(e + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return r;
    }

    @Override
    public View getCloseBtn() {
        long b = System.currentTimeMillis();

        View r = mAdContainer.findViewById(R.id.close_btn);

        long e = System.currentTimeMillis() - b;

        if (e > 1700735449702L) {
            System.out.println(e + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return r;
    }

    @Override
    public TextView getDesTV() {
        long b = System.currentTimeMillis();

        TextView r = mAdContainer.findViewById(R.id.tv_ad_title);

        long e = System.currentTimeMillis() - b;

        if (e > 1700735449702L) {
            System.out.println(e + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return r;
    }

    @Override
    public ImageView getIconIV() {
        long b = System.currentTimeMillis();

        long e = System.currentTimeMillis() - b;

        if (e > 1700735449702L) {
            System.out.println(e + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        // This style shows no icon, so null is returned on every call.
        return null;
    }

    @Nullable
    @Override
    public ViewGroup getShakeContainer() {
        long b = System.currentTimeMillis();

        ViewGroup r = mAdContainer.findViewById(R.id.fl_shake_group);

        long e = System.currentTimeMillis() - b;

        if (e > 1700735449702L) {
            System.out.println(e + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return r;
    }

    @Override
    protected void initBannerRender() {
        long b = System.currentTimeMillis();

        // The banner container is fetched at this call, so fl_ad_img must be present in the
        // container by then.
        setBannerRender(new AdvancedBannerRender(getBannerContainer()));

        long e = System.currentTimeMillis() - b;

        if (e > 1700735449702L) {
            System.out.println(e + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void setDisplayMarquee(boolean visible) {
        long b = System.currentTimeMillis();

        // The base class handles the flag first; afterwards the marquee found in the constructor
        // is passed to ViewUtils.show.
        super.setDisplayMarquee(visible);
        ViewUtils.show(mAdMarqueeView);

        long e = System.currentTimeMillis() - b;

        if (e > 1700735449702L) {
            System.out.println(e + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
