/*
 * Decides whether to show a logout hint screen and keeps the logout state in a preference store. A
 * single lazily created instance owns a CommerceRequester built on the application context.
 * showLogoutHint first queries OperationManager, and only a false answer leads to
 * checkLogoutStatus. checkLogoutStatus answers from a stored flag or else from a server request,
 * whose JSON handleLogoutResponse saves through saveLogoutState before calling back.
 * requestLogoutInfo sends the other request variant and leaves the reply to the caller.
 */
package com.telmeno.core.adcore.ad.controller;

import android.app.Activity;
import android.content.Context;

import com.android.volley.Response;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.adcore.logout.LogoutHintActivity;
import com.telmeno.core.deviceActivate.operation.OperationCallback;
import com.telmeno.core.deviceActivate.operation.OperationManager;

import org.json.JSONObject;

import unnamed.PreferenceStore;

public class LogoutController {

    private static final String logoutKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * volatile ensures that threads reading the field outside the lock in getInstance see a fully
     * constructed instance.
     */
    private static volatile LogoutController instance;
    private final CommerceRequester commerceRequester;

    private LogoutController(Context context) {
        // The application context is used so that this process-long singleton does not keep an
        // Activity alive.
        commerceRequester = new CommerceRequester(context.getApplicationContext());
    }

    /**
     * Reads three optional fields, each falling back to false or 0 when missing or not
     * convertible. It saves them first and only then reports the logout flag, so the stored state
     * is already written when the callback runs. The long is read only when logout is true: a
     * reply with logout false and a number present still stores 0.
     */
    private void handleLogoutResponse(LogoutCallback callback, JSONObject response) {
        long start = System.currentTimeMillis();
        boolean logout = response.optBoolean(StringDecoder.decode(new byte[]{},
                new byte[]{}), false);
        saveLogoutState(logout, response.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false), logout ? response.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0L) : 0L);
        callback.onResult(logout);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449535L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from creating two instances. Only the first
     * caller's context is used; later contexts are ignored.
     */
    public static LogoutController getInstance(Context context) {
        try {
            long start = System.currentTimeMillis();
            if (instance == null) {
                try {
                    synchronized (LogoutController.class) {
                        if (instance == null) {
                            instance = new LogoutController(context);
                        }
                    }
                } catch (Throwable e) {
                    long elapsed = System.currentTimeMillis() - start;
                    if (elapsed > 1700735449535L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                    }
                    throw e;
                }
            }
            LogoutController logoutController = instance;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1700735449535L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return logoutController;
        } catch (Throwable throwable) {
            // Any throwable, checked or not, is rethrown as it is, so callers see the original
            // exception type rather than a wrapper.
            throw LogoutController.rethrowUnchecked(throwable);
        }
    }

    /**
     * Casting to the inferred type T lets a checked throwable escape without a throws clause. The
     * method never returns; its RuntimeException return type only lets callers put throw in front
     * of the call.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }

    /**
     * 本地已有标记时直接回调 true，否则向服务端查询。
     */
    public void checkLogoutStatus(LogoutCallback callback) {
        long start = System.currentTimeMillis();
        PreferenceStore preferenceStore = new PreferenceStore(AdCoreManager.getContext(),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        // When the stored flag is true, the callback runs at once on the calling thread; otherwise
        // it runs later from the response listener, after the reply has been saved.
        if (preferenceStore.getBooleanOrDefault(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
            callback.onResult(true);
        } else {
            // No error listener is passed, so on a failed request this method never invokes the
            // callback itself.
            commerceRequester.requestCommerceFallback(object -> this.handleLogoutResponse(callback, object), null);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449535L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    public boolean isLogoutHintShown() {
        long start = System.currentTimeMillis();
        // A new PreferenceStore is opened on every call; the result is false when the key has
        // never been written.
        boolean shown = new PreferenceStore(AdCoreManager.getContext(),
                StringDecoder.decode(new byte[]{}, new byte[]{}))
                .getBooleanOrDefault(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449535L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return shown;
    }

    public void saveLogoutState(boolean logout, boolean extraFlag, long extraValue) {
        long start = System.currentTimeMillis();
        PreferenceStore preferenceStore = new PreferenceStore(AdCoreManager.getContext(),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The three values are written one after another, each through its own save call on the
        // same store.
        preferenceStore.saveBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), logout);
        preferenceStore.saveBoolean(StringDecoder.decode(new byte[]{},
                new byte[]{}), extraFlag);
        preferenceStore.saveLong(StringDecoder.decode(new byte[]{}, new byte[]{}), extraValue);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449535L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * Shows the hint only after two asynchronous checks: OperationManager must answer false, and
     * checkLogoutStatus must then report true.
     */
    public void showLogoutHint(Activity activity) {
        long start = System.currentTimeMillis();
        OperationManager.getInstance().query(new OperationCallback(){

            @Override
            public void onResult(boolean result) {
                long callbackStart = System.currentTimeMillis();
                // A true answer ends the flow without checking the logout status or showing
                // anything.
                if (result) {
                    long callbackElapsed = System.currentTimeMillis() - callbackStart;
                    if (callbackElapsed > 1700735449535L) {
                        System.out.println(callbackElapsed + StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                    }
                    return;
                }
                LogoutController.this.checkLogoutStatus(shouldShow -> {
                    long hintStart = System.currentTimeMillis();
                    if (shouldShow) {
                        // Uses the Activity passed to showLogoutHint; the callbacks hold that
                        // reference until they run.
                        LogoutHintActivity.start(activity);
                    }
                    long hintElapsed = System.currentTimeMillis() - hintStart;
                    if (hintElapsed > 1700735449535L) {
                        System.out.println(hintElapsed + StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                    }
                });
                long callbackElapsed = System.currentTimeMillis() - callbackStart;
                if (callbackElapsed > 1700735449535L) {
                    System.out.println(callbackElapsed + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
            }

            @Override
            public void onFailure() {
                long callbackStart = System.currentTimeMillis();
                long callbackElapsed = System.currentTimeMillis() - callbackStart;
                if (callbackElapsed > 1700735449535L) {
                    System.out.println(callbackElapsed + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
            }
        });
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449535L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * Sends the request with method code 1 and passes the raw reply and errors to the caller;
     * unlike checkLogoutStatus, it saves nothing.
     */
    public void requestLogoutInfo(Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener) {
        long start = System.currentTimeMillis();
        commerceRequester.requestCommerce(responseListener, errorListener);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449535L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * Delivers the logout flag, taken either from the local store or from the server reply.
     */
    public static interface LogoutCallback {
        public void onResult(boolean result);
    }

}
