package com.syvetor.basis.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syvetor.basis.utils.SharedPrefsStore;

/** A short tip over the top of an activity while an ad shows; it goes by itself after a few seconds. */
public class AdTipView extends TextView {

    static final long SHOW_MS = 3000L;
    static final String KEY_SHOW_COUNT_PREFIX = "ad_tip_show_count_";

    private final Activity activity;

    public AdTipView(Activity activity) {
        super(activity);
        this.activity = activity;
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);
        setTextColor(Color.WHITE);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(padding);
        setBackground(background);
    }

    /** Shows the tip in the given parent, or over the activity's content when it is null. */
    public void show(String positionId, String tip, ViewGroup parent) {
        setText(tip);
        ViewGroup host = parent != null ? parent : (ViewGroup) activity.findViewById(android.R.id.content);
        WidgetHelper.removeFromParent(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        params.topMargin = getPaddingLeft() * 4;
        host.addView(this, params);
        postDelayed(() -> WidgetHelper.removeFromParent(this), SHOW_MS);
    }

    /** Counts the tips shown for the ad position. */
    public void recordShow(String positionId) {
        SharedPrefsStore prefs = SharedPrefsStore.getCommonPrefs(activity);
        String key = KEY_SHOW_COUNT_PREFIX + positionId;
        prefs.putInt(key, prefs.getInt(key, 0) + 1);
        prefs.commitInBackground();
    }
}
