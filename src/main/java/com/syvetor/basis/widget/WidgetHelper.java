package com.syvetor.basis.widget;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public final class WidgetHelper {

    private WidgetHelper() {
    }

    /** Takes the view out of the group it is in, if any. */
    public static void removeFromParent(View view) {
        ViewParent parent = view == null ? null : view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
