/*
 * Opens app screens through ARouter: it builds a fragment from a route path, opens a URI string
 * with or without enter/exit animations, and launches a fixed route that carries a params string
 * and a URI as extras. When ARouter finds no route for a URI, the lost callback passes the
 * postcard to trackLostRoute, which reports it to SensorsData analytics in non-debug builds only.
 * If navigation throws, the stack trace is printed and a toast is queued with TaskRunner.post.
 * That toast shows the exception message in debug builds and a fixed decoded message otherwise.
 */
package com.syvetor.basis.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.TaskRunner;

public class RouteNavigator {

    /**
     * The navigation result is cast to Fragment, so a path that resolves to any other kind of
     * object fails with a ClassCastException here.
     */
    public static Fragment buildFragment(String path) {
        return (Fragment) ARouter.getInstance().build(path).navigation();
    }

    /**
     * A null or empty uri returns without navigating; both build branches behave the same way.
     */
    public static void openUri(final String uri, final Context context) {
        if (AppDebugUtils.isDebug()) {
            if (TextUtils.isEmpty(uri)) {
                return;
            }
        } else {
            if (TextUtils.isEmpty(uri)) {
                return;
            }

        }
        try {
            // Only onLost has work to do: ARouter calls it when no route matches the parsed URI,
            // and it forwards the postcard for analytics after the base handling.
            ARouter.getInstance()
                    .build(Uri.parse(uri))
                    .navigation(context, new NavCallback() {
                        @Override
                        public void onArrival(Postcard postcard) {

                        }

                        @Override
                        public void onLost(Postcard postcard) {
                            super.onLost(postcard);
                            trackLostRoute(postcard);
                        }
                    });
        } catch (final Exception e) {
            // The toast is not shown inside the catch; it is queued as a Runnable through
            // TaskRunner.post, and its text depends on the debug flag.
            e.printStackTrace();
            if (AppDebugUtils.isDebug()) {
                TaskRunner.post(new Runnable(){
                    @Override
                    public void run(){
                        ToastUtils2.show(context,e.getMessage());
                    }
                });
            } else {
                TaskRunner.post(new Runnable(){
                    @Override
                    public void run(){
                        ToastUtils2.show(context,StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                });
            }
        }
    }

    /**
     * Works like openUri, but it passes the two animation resource ids to withTransition and
     * navigates from the given activity.
     */
    public static void openUriWithTransition(final String uri, Activity activity , int enterAnim, int exitAnim) {
        if (AppDebugUtils.isDebug()) {
            if (TextUtils.isEmpty(uri)) {
                return;
            }
        } else {
            if (TextUtils.isEmpty(uri)) {
                return;
            }

        }
        try {
            ARouter.getInstance()
                    .build(Uri.parse(uri))
                    .withTransition(enterAnim, exitAnim)
                    .navigation(activity, new NavCallback() {
                        @Override
                        public void onArrival(Postcard postcard) {

                        }

                        @Override
                        public void onLost(Postcard postcard) {
                            super.onLost(postcard);
                            trackLostRoute(postcard);
                        }
                    });
        } catch (final Exception e) {
            e.printStackTrace();
            // The queued toast uses the application context taken from the activity instead of the
            // activity itself.
            final Context context = activity.getApplicationContext();
            if (AppDebugUtils.isDebug()) {
                TaskRunner.post(new Runnable(){
                    @Override
                    public void run(){
                        ToastUtils2.show(context,e.getMessage());
                    }
                });
            } else {
                TaskRunner.post(new Runnable(){
                    @Override
                    public void run(){
                        ToastUtils2.show(context,StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                });
            }
        }
    }

    /**
     * Reports a lost route only in non-debug builds and only when the postcard carries a URI. The
     * event's properties hold the URI string under one key and a fixed value under another; a
     * JSONException while building them is printed and the event is dropped.
     */
    private static void trackLostRoute(Postcard postcard) {
        Uri uri = postcard.getUri();

        if (!AppDebugUtils.isDebug() && uri != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), uri.toString());
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

                SensorsDataAPI.sharedInstance().track(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The route path is a fixed decoded value, not uri. The extras are params, a true flag and
     * uri, and navigation() is called without a context.
     */
    public static void openWithParams(String uri, String params) {
        ARouter.getInstance().build(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .withString(StringDecoder.decode(new byte[]{}, new byte[]{}), params)
                .withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true)
                .withString(StringDecoder.decode(new byte[]{}, new byte[]{}), uri)
                .navigation();
    }
}
