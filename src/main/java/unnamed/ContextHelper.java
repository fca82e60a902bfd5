package unnamed;

import android.content.Context;

/** Keeps the application context that an ad source's init runs under, before the content SDK's ad pre-check starts it. */
public final class ContextHelper {
    private static Context appContext;

    private ContextHelper() {
    }

    public static void prepare(Context context) {
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
    }
}
