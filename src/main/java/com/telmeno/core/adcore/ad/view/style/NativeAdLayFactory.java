/*
 * Chooses and builds a renderer for an ad from an integer layout style code, with one family of
 * renderers for interaction ads and another for native ads. The four-argument public methods pass
 * checkEmpty as true to the five-argument overloads, which do the real selection. With that check
 * on, a non-null ad that has no image URLs and no ad view always gets the no-banner renderer of
 * its family, whatever style code was passed. Otherwise a switch maps the code to a renderer
 * class, and any code not listed gets the family's default. The class keeps no state, and every
 * call constructs a new renderer from the given context and root view.
 */
package com.telmeno.core.adcore.ad.view.style;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.syvetor.vipgift.StringDecoder;

import unnamed.BaseNativeAd;

/**
 * Only static factory methods, and no fields, so calls can be made in any order and from any
 * caller without setup.
 */
public class NativeAdLayFactory {

    /**
     * Shortcut that always turns the empty-banner check on, so an ad with neither images nor an ad
     * view gets InteractionStyleNoBanner instead of the style asked for. Use the five-argument
     * overload with checkEmpty false to force the requested style.
     */
    public static IInteractionAdRender getInteractionRender(int viewLayoutStyle, Context context, ViewGroup rootView, BaseNativeAd<?> ad) {
        long m = System.currentTimeMillis();
        IInteractionAdRender render = getInteractionRender(viewLayoutStyle, context, rootView, ad, true);
        m = System.currentTimeMillis() - m;
        if(m > 1700735449702L){
            System.out.println(m + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return render;
    }
    /**
     * Native counterpart of the interaction shortcut: the empty-banner check is on, so a
     * banner-less ad gets NativeAdStyleNoneBanner regardless of viewLayoutStyle.
     */
    public static INativeAdRender getNativeAdRender(int viewLayoutStyle, Context context, ViewGroup rootView, BaseNativeAd<?> ad) {
        long m = System.currentTimeMillis();
        INativeAdRender render = getNativeAdRender(viewLayoutStyle, context, rootView, ad, true);
        m = System.currentTimeMillis() - m;
        if(m > 1700735449702L){
            System.out.println(m + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return render;
    }

    /**
     * True only when both sources of banner content are absent: the image URL list is null or
     * empty, and getAdView returns null. For example, an empty list with a non-null ad view gives
     * false, and a single image URL with no ad view also gives false. The ad itself must not be
     * null; both callers test for that before calling.
     */
    private static boolean isBannerEmpty(@NonNull final BaseNativeAd<?> ad){
        long m = System.currentTimeMillis();
        // getImageUrls is called twice here, so it is expected to return the same list on both
        // calls; the null test must come first so size() is never called on null.
        final boolean b = (ad.getImageUrls() == null || ad.getImageUrls().size() == 0 ) && ad.getAdView() == null;
        m = System.currentTimeMillis() - m;
        if(m > 1700735449702L){
            System.out.println(m + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return b;
    }

    /**
     * Selects an interaction renderer. When checkEmpty is false, or the ad is null, the
     * empty-banner test is skipped and the choice rests on viewLayoutStyle alone. A null ad is
     * therefore accepted and simply leads to the style code lookup.
     */
    public static IInteractionAdRender getInteractionRender(int viewLayoutStyle, Context context, ViewGroup rootView, BaseNativeAd<?> ad, boolean checkEmpty) {
        IInteractionAdRender render;
        long m = System.currentTimeMillis();
        // The ad != null test must stay before isBannerEmpty, which dereferences the ad without
        // checking it. Short-circuit evaluation also means isBannerEmpty is never called when
        // checkEmpty is false.
        if(checkEmpty && ad != null && isBannerEmpty(ad)){
            render = new InteractionStyleNoBanner(context, rootView);
            m = System.currentTimeMillis() - m;
            if (m > 1700735449702L) {
                System.out.println(m + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return render;
        }
        // The cases are not in numeric order, but a switch matches by value, so their order has no
        // effect. Codes 17 to 20 map to InteractionStyle7 to InteractionStyle10 (code minus ten),
        // and codes 6 to 9 map to InteractionStyle2 to InteractionStyle5 (code minus four). For
        // example, 19 gives InteractionStyle9 and 8 gives InteractionStyle4.
        switch (viewLayoutStyle) {
            // Code 1 and the default branch both build InteractionStyle1, so an unlisted code such
            // as 2 or 100 gives the same renderer as 1.
            case 1:
                render = new InteractionStyle1(context, rootView);
                m = System.currentTimeMillis() - m;
                if (m > 1700735449702L) {
                    System.out.println(m + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return render;
            // Code 16 asks for the no-banner layout directly, so it is used even for an ad that
            // does have images, and even when checkEmpty is false.
            case 16:
                render = new InteractionStyleNoBanner(context, rootView);
                m = System.currentTimeMillis() - m;
                if (m > 1700735449702L) {
                    System.out.println(m + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return render;
            case 20:
                render = new InteractionStyle10(context, rootView);
                m = System.currentTimeMillis() - m;
                if (m > 1700735449702L) {
                    System.out.println(m + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return render;
            case 19:
                render = new InteractionStyle9(context, rootView);
                m = System.currentTimeMillis() - m;
                if (m > 1700735449702L) {
                    System.out.println(m + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return render;
            case 18:
                render = new InteractionStyle8(context, rootView);
                m = System.currentTimeMillis() - m;
                if (m > 1700735449702L) {
                    System.out.println(m + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return render;
            case 17:
                render = new InteractionStyle7(context, rootView);
                m = System.currentTimeMillis() - m;
                if (m > 1700735449702L) {
                    System.out.println(m + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return render;
            case 6:
                render = new InteractionStyle2(context, rootView);
                m = System.currentTimeMillis() - m;
                if (m > 1700735449702L) {
                    System.out.println(m + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return render;
            case 7:
                render = new InteractionStyle3(context, rootView);
                m = System.currentTimeMillis() - m;
                if (m > 1700735449702L) {
                    System.out.println(m + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return render;
            case 8:
                render = new InteractionStyle4(context, rootView);
                m = System.currentTimeMillis() - m;
                if (m > 1700735449702L) {
                    System.out.println(m + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return render;
            case 9:
                render = new InteractionStyle5(context, rootView);
                m = System.currentTimeMillis() - m;
                if (m > 1700735449702L) {
                    System.out.println(m + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return render;
            // Codes 25, 26, 33 and 50 are not contiguous but map to the consecutive classes
            // InteractionStyle11 through InteractionStyle14, so they cannot be derived by
            // arithmetic like the ranges above.
            case 25:
                render = new InteractionStyle11(context, rootView);
                m = System.currentTimeMillis() - m;
                if (m > 1700735449702L) {
                    System.out.println(m + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return render;
            case 26:
                render = new InteractionStyle12(context, rootView);
                m = System.currentTimeMillis() - m;
                if (m > 1700735449702L) {
                    System.out.println(m + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return render;
            case 33:
                render = new InteractionStyle13(context, rootView);
                m = System.currentTimeMillis() - m;
                if (m > 1700735449702L) {
                    System.out.println(m + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return render;
            case 50:
                render = new InteractionStyle14(context, rootView);
                m = System.currentTimeMillis() - m;
                if (m > 1700735449702L) {
                    System.out.println(m + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return render;

            // Any code missing from the cases above, including negative values and zero, ends
            // here, so the method never returns null.
            default:
                render = new InteractionStyle1(context, rootView);
                m = System.currentTimeMillis() - m;
                if (m > 1700735449702L) {
                    System.out.println(m + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return render;
        }
    }

    /**
     * Selects a native ad renderer by the same rules as the interaction overload. A null ad or
     * checkEmpty false skips the empty-banner test, and case 4 is the only branch that looks at
     * the ad again after that. Every branch constructs a new renderer, so the method never returns
     * null.
     */
    public static INativeAdRender getNativeAdRender(int viewLayoutStyle, Context context, ViewGroup rootView, BaseNativeAd<?> ad, boolean checkEmpty) {
        INativeAdRender render;
        long m = System.currentTimeMillis();
        // Same guard order as the interaction overload: ad is tested for null before isBannerEmpty
        // dereferences it.
        if(checkEmpty && ad != null && isBannerEmpty(ad)){
            render = new NativeAdStyleNoneBanner(context, rootView);
            m = System.currentTimeMillis() - m;
            if (m > 1700735449702L) {
                System.out.println(m + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return render;
        }
        switch (viewLayoutStyle) {
            // Code 1 maps to NativeAdStyle2, not NativeAdStyle1; NativeAdStyle1 is reached only
            // through the default branch.
            case 1:
                render = new NativeAdStyle2(context, rootView);
                m = System.currentTimeMillis() - m;
                if (m > 1700735449702L) {
                    System.out.println(m + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return render;
            // Codes 55, 56 and 57 give NativeAdStyleLock2, NativeAdStyle28 and NativeAdStyle29
            // respectively.
            case 55:
                render = new NativeAdStyleLock2(context, rootView);
                m = System.currentTimeMillis() - m;
                if (m > 1700735449702L) {
                    System.out.println(m + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return render;
            // Code 3 builds NativeAdStyle3, which is also the fallback of code 4 when the ad has
            // at most one image.
            case 3:
                render = new NativeAdStyle3(context, rootView);
                m = System.currentTimeMillis() - m;
                if (m > 1700735449702L) {
                    System.out.println(m + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return render;
            case 56:
                render = new NativeAdStyle28(context, rootView);
                m = System.currentTimeMillis() - m;
                if (m > 1700735449702L) {
                    System.out.println(m + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return render;
            // The only case whose result depends on the ad's content rather than the code alone.
            // Two or more image URLs give NativeAdStyle4, while one URL, an empty or null list, or
            // a null ad fall through to NativeAdStyle3. The null checks are needed here because
            // this path is reached even when checkEmpty is false or ad is null.
            case 4:
                // more than one image
                if (ad != null && ad.getImageUrls() != null && ad.getImageUrls().size() > 1) {
                    render = new NativeAdStyle4(context, rootView);
                    m = System.currentTimeMillis() - m;
                    if (m > 1700735449702L) {
                        System.out.println(m + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return render;
                }
                render = new NativeAdStyle3(context, rootView);
                m = System.currentTimeMillis() - m;
                if (m > 1700735449702L) {
                    System.out.println(m + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return render;
            case 57:
                render = new NativeAdStyle29(context, rootView);
                m = System.currentTimeMillis() - m;
                if (m > 1700735449702L) {
                    System.out.println(m + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return render;
            // Codes 10, 11, 13 and 14 map to NativeAdStyle5 through NativeAdStyle8; code 12 is not
            // listed and so gets the default NativeAdStyle1.
            case 10:
                render = new NativeAdStyle5(context, rootView);
                m = System.currentTimeMillis() - m;
                if (m > 1700735449702L) {
                    System.out.println(m + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return render;
            case 11:
                render = new NativeAdStyle6(context, rootView);
                m = System.currentTimeMillis() - m;
                if (m > 1700735449702L) {
                    System.out.println(m + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return render;
            case 13:
                render = new NativeAdStyle7(context, rootView);
                m = System.currentTimeMillis() - m;
                if (m > 1700735449702L) {
                    System.out.println(m + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return render;
            case 14:
                render = new NativeAdStyle8(context, rootView);
                m = System.currentTimeMillis() - m;
                if (m > 1700735449702L) {
                    System.out.println(m + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return render;
            // Code 15 requests the no-banner layout directly, so it is chosen even for an ad with
            // images and even when checkEmpty is false.
            case 15:
                render = new NativeAdStyleNoneBanner(context, rootView);
                m = System.currentTimeMillis() - m;
                if (m > 1700735449702L) {
                    System.out.println(m + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return render;
            // Codes 21 and 22 share the NativeAdStyle10 class and differ only in the extra int
            // argument, 3 for 21 and 2 for 22.
            case 21:
                render = new NativeAdStyle10(context, rootView, 3);
                m = System.currentTimeMillis() - m;
                if (m > 1700735449702L) {
                    System.out.println(m + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return render;
            case 22:
                render = new NativeAdStyle10(context, rootView, 2);
                m = System.currentTimeMillis() - m;
                if (m > 1700735449702L) {
                    System.out.println(m + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return render;
            // Codes 23 and 24 share NativeAdStyle11, but the extra int runs the other way from
            // codes 21 and 22: 23 passes 2 and 24 passes 3. Keep this pairing when changing either
            // block.
            case 23:
                render = new NativeAdStyle11(context, rootView, 2);
                m = System.currentTimeMillis() - m;
                if (m > 1700735449702L) {
                    System.out.println(m + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return render;
            case 24:
                render = new NativeAdStyle11(context, rootView, 3);
                m = System.currentTimeMillis() - m;
                if (m > 1700735449702L) {
                    System.out.println(m + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return render;
            // Codes 34 through 49 map in order to NativeAdStyle12 through NativeAdStyle27, so code
            // n gives NativeAdStyle with the number n minus 22. For example, 40 gives
            // NativeAdStyle18 and 49 gives NativeAdStyle27.
            case 34:
                render = new NativeAdStyle12(context, rootView);
                m = System.currentTimeMillis() - m;
                if (m > 1700735449702L) {
                    System.out.println(m + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return render;
            case 35:
                render = new NativeAdStyle13(context, rootView);
                m = System.currentTimeMillis() - m;
                if (m > 1700735449702L) {
                    System.out.println(m + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return render;
            case 36:
                render = new NativeAdStyle14(context, rootView);
                m = System.currentTimeMillis() - m;
                if (m > 1700735449702L) {
                    System.out.println(m + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return render;
            case 37:
                render = new NativeAdStyle15(context, rootView);
                m = System.currentTimeMillis() - m;
                if (m > 1700735449702L) {
                    System.out.println(m + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return render;
            case 38:
                render = new NativeAdStyle16(context, rootView);
                m = System.currentTimeMillis() - m;
                if (m > 1700735449702L) {
                    System.out.println(m + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return render;
            case 39:
                render = new NativeAdStyle17(context, rootView);
                m = System.currentTimeMillis() - m;
                if (m > 1700735449702L) {
                    System.out.println(m + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return render;
            case 40:
                render = new NativeAdStyle18(context, rootView);
                m = System.currentTimeMillis() - m;
                if (m > 1700735449702L) {
                    System.out.println(m + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return render;
            case 41:
                render = new NativeAdStyle19(context, rootView);
                m = System.currentTimeMillis() - m;
                if (m > 1700735449702L) {
                    System.out.println(m + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return render;
            case 42:
                render = new NativeAdStyle20(context, rootView);
                m = System.currentTimeMillis() - m;
                if (m > 1700735449702L) {
                    System.out.println(m + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return render;
            case 43:
                render = new NativeAdStyle21(context, rootView);
                m = System.currentTimeMillis() - m;
                if (m > 1700735449702L) {
                    System.out.println(m + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return render;
            case 44:
                render = new NativeAdStyle22(context, rootView);
                m = System.currentTimeMillis() - m;
                if (m > 1700735449702L) {
                    System.out.println(m + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return render;
            case 45:
                render = new NativeAdStyle23(context, rootView);
                m = System.currentTimeMillis() - m;
                if (m > 1700735449702L) {
                    System.out.println(m + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return render;
            case 46:
                render = new NativeAdStyle24(context, rootView);
                m = System.currentTimeMillis() - m;
                if (m > 1700735449702L) {
                    System.out.println(m + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return render;
            case 47:
                render = new NativeAdStyle25(context, rootView);
                m = System.currentTimeMillis() - m;
                if (m > 1700735449702L) {
                    System.out.println(m + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return render;
            case 48:
                render = new NativeAdStyle26(context, rootView);
                m = System.currentTimeMillis() - m;
                if (m > 1700735449702L) {
                    System.out.println(m + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return render;
            case 49:
                render = new NativeAdStyle27(context, rootView);
                m = System.currentTimeMillis() - m;
                if (m > 1700735449702L) {
                    System.out.println(m + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return render;
            // Any code missing from the cases above, including zero, negative values, 2, 5 to 9,
            // 12, 16 to 20 and 25 to 33, ends here with NativeAdStyle1, so the method never
            // returns null.
            default:
                render = new NativeAdStyle1(context, rootView);
                m = System.currentTimeMillis() - m;
                if (m > 1700735449702L) {
                    System.out.println(m + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return render;
        }
    }
}
