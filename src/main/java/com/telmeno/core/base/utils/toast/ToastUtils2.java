/*
 * Passes each toast call to the basis library's ToastUtils2; the boolean overload maps true to a
 * long toast and false to a short one, builds it through makeText here and shows it.
 */
package com.telmeno.core.base.utils.toast;

import android.content.Context;
import android.widget.Toast;

// The core's name for the app's toasts (com.syvetor.basis.utils.ToastUtils2).
public final class ToastUtils2 {
    /**
     * Only static forwards live here, so no instance is ever made.
     */
    private ToastUtils2() {
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return com.syvetor.basis.utils.ToastUtils2.makeText(context, text, duration);
    }

    public static void show(Context context, CharSequence text) {
        com.syvetor.basis.utils.ToastUtils2.show(context, text);
    }

    public static void show(Context context, CharSequence text, boolean longDuration) {
        makeText(context, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
