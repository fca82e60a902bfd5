/*
 * Builds toasts on the application context so they hold no activity, then shows them short, or
 * long for warnings; success messages look the same as plain ones.
 */
package com.syvetor.basis.utils;

import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import com.syvetor.basis.utils.toast.Api25Toast;

public final class ToastUtils2 {

    private ToastUtils2() {
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = Toast.makeText(context.getApplicationContext(), text, duration);
        // Only on API level 25 (N_MR1) does the toast pass through Api25Toast before it is
        // returned.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            Api25Toast.hookToastHandler(toast);
        }
        return toast;
    }

    public static void show(Context context, CharSequence text) {
        makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showSuccess(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showWarning(Context context, CharSequence text) {
        makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
