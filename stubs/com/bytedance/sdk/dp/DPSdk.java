/*
 * Stand-in for the Pangle drama/news content SDK (com.bytedance.sdk.dp; GUIDE decision 9): init and start, and the widget factory that
 * serves the catalogue (ContentCatalogue).
 */
package com.bytedance.sdk.dp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class DPSdk {
    public interface StartListener {
        void onStartComplete(boolean ok, String message);
    }

    static Context context;
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final DPWidgetFactory FACTORY = new DPWidgetFactory();

    private DPSdk() {
    }

    public static void init(Context context, String configName, DPSdkConfig config) {
        DPSdk.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Starts once init has run; the catalogue is read here. */
    public static void start(StartListener listener) {
        boolean ok = context != null;
        if (ok) ContentCatalogue.get();
        MAIN.post(() -> listener.onStartComplete(ok, ok ? "" : "init not called"));
    }

    public static IDPWidgetFactory factory() {
        return FACTORY;
    }

    static boolean started() {
        return context != null;
    }
}
