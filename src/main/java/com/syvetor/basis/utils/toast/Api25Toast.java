/*
 * Wraps the Handler inside a Toast's inner object with a SafeToastHandler, reaching both through
 * reflection. A static initializer looks up two private fields once: one on Toast, and one on the
 * declared type of that field. It makes both accessible. hookToastHandler then reads the inner
 * object of the given toast, reads its Handler, and stores a new SafeToastHandler built around it.
 */
package com.syvetor.basis.utils.toast;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.syvetor.vipgift.StringDecoder;

import java.lang.reflect.Field;

public class Api25Toast extends Toast {

    /**
     * Holds the inner object of each Toast. It stays null if the static lookup throws.
     */
    private static Field sTnField;
    private static Field sHandlerField;

    static {
        // Exceptions here are swallowed, so either field can remain null. In that case
        // hookToastHandler fails on its first get and only prints the trace.
        try {
            sTnField = Toast.class.getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
            sTnField.setAccessible(true);

            // This field is looked up on the type of sTnField, so it must run after that field is
            // resolved.
            sHandlerField = sTnField.getType().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
            sHandlerField.setAccessible(true);
        } catch (Exception e) {
        }
    }

    public Api25Toast(Context context) {
        super(context);
    }

    /**
     * 用 SafeToastHandler 包装 Toast 内部对象的 Handler
     */
    public static void hookToastHandler(Toast toast) {
        try {
            Object tn = sTnField.get(toast);
            Handler preHandler = (Handler) sHandlerField.get(tn);
            // The previous handler is handed to the wrapper, and the wrapper is written back into
            // the same inner object.
            sHandlerField.set(tn, new SafeToastHandler(preHandler));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
