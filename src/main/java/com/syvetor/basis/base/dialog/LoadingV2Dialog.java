/*
 * Builds a loading dialog in code: a vertical, centred panel holds a hidden picture, a spinner and
 * a hidden hint, in that order from top to bottom. The picture and the hint stay hidden until
 * setImageUrl or setHint gives them non-empty content, and an empty or null value hides them
 * again.
 */
package com.syvetor.basis.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syvetor.basis.utils.ImageLoader;

/** A loading indicator with an optional hint line and an optional picture above it. */
public class LoadingV2Dialog extends Dialog {

    protected final LinearLayout panel;
    private final ImageView imageView;
    private final TextView hintView;

    public LoadingV2Dialog(Context context) {
        this(context, Color.WHITE);
    }

    /** @param contentColor colour of the indicator and the hint */
    public LoadingV2Dialog(Context context, int contentColor) {
        super(context);
        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        int padding = dp(context, 16);
        panel.setPadding(padding, padding, padding, padding);

        imageView = new ImageView(context);
        imageView.setVisibility(View.GONE);
        // The picture slot is a fixed 64 by 64 dp; while it is GONE it takes no space, so without
        // a picture the spinner sits at the top.
        panel.addView(imageView, new LinearLayout.LayoutParams(dp(context, 64), dp(context, 64)));

        ProgressBar progress = new ProgressBar(context);
        // The spinner and the hint take the same colour, so one contentColor suits both against
        // the same background.
        progress.setIndeterminateTintList(ColorStateList.valueOf(contentColor));
        panel.addView(progress);

        hintView = new TextView(context);
        hintView.setTextColor(contentColor);
        hintView.setGravity(Gravity.CENTER);
        hintView.setVisibility(View.GONE);
        panel.addView(hintView);

        setContentView(panel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (getWindow() != null) {
            // A transparent window background leaves only the panel's own views visible.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void setHint(String hint) {
        hintView.setText(hint);
        // The text is set even when it is empty, so a later empty hint clears the old text as well
        // as hiding the view.
        hintView.setVisibility(TextUtils.isEmpty(hint) ? View.GONE : View.VISIBLE);
    }

    public void setImageUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            // The view is shown before the load starts, so its 64 dp slot is reserved while the
            // image arrives.
            ImageLoader.loadImage(getContext(), imageView, url);
        }
    }

    protected static int dp(Context context, float dp) {
        // Rounds to the nearest pixel: 16 dp at density 2.625 gives 42.0, plus 0.5 is 42.5,
        // truncated to 42.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
