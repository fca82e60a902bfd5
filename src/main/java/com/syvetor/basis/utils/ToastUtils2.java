package com.syvetor.basis.utils;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils2 {

    private ToastUtils2() {
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context.getApplicationContext(), text, duration);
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
