/*
 * Supplies a video-draw ad layout and returns its child views by id from mAdContainer, for use by
 * the BaseFeedRender base class. The button's gradient and text color sit in two fields: the
 * setters only store values, and getBtnTV applies them, so setters called after getBtnTV take
 * effect only on its next call. initBannerRender wraps the layout's banner container in an
 * AdvancedBannerRender with the image style from getDrawStyle. This layout has no banner image or
 * close button, so those getters return null.
 */
package com.telmeno.core.adcore.ad.view.style;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.R;
import com.telmeno.core.adcore.ad.view.banner_render.AdvancedBannerRender;

import unnamed.DimenConverter;

public class VideoDrawStyle extends BaseFeedRender {

    /**
     * Start and end colors of the button gradient. getBtnTV paints a gradient only when there are
     * at least two entries, and setBtnBackgroundColors never stores fewer than two.
     */
    private int[] colors = {-703155, -3656204};
    /**
     * Text color for the ad button. getBtnTV skips applying it when it is 0, so a color int of 0
     * (fully transparent) cannot be applied through this field.
     */
    private int btnTextColor = Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}));

    public VideoDrawStyle(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public int getAdContainerLayout() {

        long startTime = System.currentTimeMillis();

        int ssdk_video_draw_style_layout = R.layout.ssdk_video_draw_style_layout;

        long elapsed = System.currentTimeMillis() - startTime;

        if (elapsed > 1700735449711L) {

            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));

        }

        return ssdk_video_draw_style_layout;
    }

    @Override
    public ImageView getAdTagIV() {

        long startTime = System.currentTimeMillis();

        // findViewById returns null when mAdContainer holds no view with this id, so each lookup
        // here depends on the layout from getAdContainerLayout having been inflated into
        // mAdContainer.
        ImageView imageView = mAdContainer.findViewById(R.id.ad_tag);

        long elapsed = System.currentTimeMillis() - startTime;

        if (elapsed > 1700735449711L) {

            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));

        }

        return imageView;
    }

    @Override
    public TextView getAdTitleTV() {

        long startTime = System.currentTimeMillis();

        TextView textView = mAdContainer.findViewById(R.id.ad_title);

        long elapsed = System.currentTimeMillis() - startTime;

        if (elapsed > 1700735449711L) {

            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));

        }

        return textView;
    }

    @Override
    public ViewGroup getBannerContainer() {

        long startTime = System.currentTimeMillis();

        ViewGroup viewGroup = mAdContainer.findViewById(R.id.ad_view_container);

        long elapsed = System.currentTimeMillis() - startTime;

        if (elapsed > 1700735449711L) {

            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));

        }

        return viewGroup;
    }

    @Override
    public ImageView getBannerIV() {

        long startTime = System.currentTimeMillis();

        long elapsed = System.currentTimeMillis() - startTime;

        if (elapsed > 1700735449711L) {

            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));

        }

        // The layout has no separate banner image view, so callers of this getter must handle
        // null.
        return null;
    }

    @Override
    public TextView getBtnTV() {

        long startTime = System.currentTimeMillis();

        // The layout must contain ad_btn, because the steps below call setBackground and
        // setTextColor on the result without a null check.
        TextView textView = mAdContainer.findViewById(R.id.ad_btn);

        if (colors != null && colors.length > 1) {

            // A new drawable is built on every call, so it reflects the current colors field.
            // BL_TR runs the first color from the bottom-left corner to the last color at the
            // top-right.
            GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR, colors);

            // The radius of 22 goes through DimenConverter.pxToDp before use, and the RECTANGLE
            // shape set below turns it into a rounded-corner button.
            drawable.setCornerRadius(DimenConverter.pxToDp(22.0F));

            drawable.setShape(GradientDrawable.RECTANGLE);

            textView.setBackground(drawable);

        }

        if (btnTextColor != 0) {

            textView.setTextColor(btnTextColor);

        }

        long elapsed = System.currentTimeMillis() - startTime;

        if (elapsed > 1700735449711L) {

            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));

        }

        return textView;
    }

    @NonNull
    @Override
    public View getClickView() {

        long startTime = System.currentTimeMillis();

        View view = mAdContainer.findViewById(R.id.click_view);

        long elapsed = System.currentTimeMillis() - startTime;

        if (elapsed > 1700735449711L) {

            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));

        }

        return view;
    }

    @Override
    public View getCloseBtn() {

        long startTime = System.currentTimeMillis();

        long elapsed = System.currentTimeMillis() - startTime;

        if (elapsed > 1700735449711L) {

            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));

        }

        // The layout has no close button, so callers must handle null here too.
        return null;
    }

    @Override
    public TextView getDesTV() {

        long startTime = System.currentTimeMillis();

        TextView textView = mAdContainer.findViewById(R.id.ad_des);

        long elapsed = System.currentTimeMillis() - startTime;

        if (elapsed > 1700735449711L) {

            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));

        }

        return textView;
    }

    protected @AdvancedBannerRender.ImageStyle
    int getDrawStyle() {

        long startTime = System.currentTimeMillis();

        long elapsed = System.currentTimeMillis() - startTime;

        if (elapsed > 1700735449711L) {

            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));

        }

        // Always returns style 2, which initBannerRender passes to
        // AdvancedBannerRender.setImageStyle. It is protected, so a subclass can override it to
        // choose another style.
        return 2;
    }

    @Override
    public ImageView getIconIV() {

        long startTime = System.currentTimeMillis();

        ImageView imageView = mAdContainer.findViewById(R.id.ad_icon);

        long elapsed = System.currentTimeMillis() - startTime;

        if (elapsed > 1700735449711L) {

            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));

        }

        return imageView;
    }

    @Override
    protected void initBannerRender() {

        long startTime = System.currentTimeMillis();

        // The render is built on the container from getBannerContainer, so ad_view_container must
        // exist in the layout. The image style is set before the render is handed to
        // setBannerRender.
        AdvancedBannerRender render = new AdvancedBannerRender(getBannerContainer());

        render.setImageStyle(getDrawStyle());

        setBannerRender(render);

        long elapsed = System.currentTimeMillis() - startTime;

        if (elapsed > 1700735449711L) {

            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));

        }

    }

    /**
     * 设置按钮背景渐变色
     */
    public void setBtnBackgroundColors(int[] colors) {

        long startTime = System.currentTimeMillis();

        // Arrays of two or more are stored by reference, so later changes to the caller's array
        // show up on the next getBtnTV. A single color is doubled into a flat gradient, for
        // example {c} becomes {c, c}. A null or empty array is ignored and the previous colors
        // stay.
        if (colors != null && colors.length > 1) {

            this.colors = colors;

        } else if (colors != null && colors.length == 1) {

            this.colors = new int[]{colors[0], colors[0]};

        }

        long elapsed = System.currentTimeMillis() - startTime;

        if (elapsed > 1700735449711L) {

            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));

        }

    }

    /**
     * 设置广告按钮字体颜色
     */
    public void setBtnTextColor(int color) {

        long startTime = System.currentTimeMillis();

        // Only stores the value. It is applied on the next getBtnTV, and 0 means the button's text
        // color is left unchanged.
        btnTextColor = color;

        long elapsed = System.currentTimeMillis() - startTime;

        if (elapsed > 1700735449711L) {

            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));

        }

    }
}
