/*
 * Helpers that move launch data between JSON, intents and launch handlers. handleLaunch is the
 * main path: it applies settings found in the payload, then tries up to three launchers in turn
 * and stops at the first that reports success. Two launchers are found by reflection in the static
 * block, and the last is LaunchDispatcher. The other methods copy values into intents or wrap them
 * in JSON.
 */
package com.telmeno.core.adcore.core.launch;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.statistics.StatsReporter;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class LaunchUtils {
    /**
     * Each stays null when its class or method cannot be found, and handleLaunch checks for null
     * before invoking.
     */
    private static Method launchMethod, fallbackMethod;
    // optional launch handlers, looked up by reflection; missing ones stay null
    static {
        try {
            final Class<?> launchClass = Class.forName(StringDecoder.decode(new byte[] {}, new byte[] {}));
            // Looks up a public method that takes a Context and a String. It is later invoked with
            // a null receiver, so it must be static.
            LaunchUtils.launchMethod = launchClass.getMethod(StringDecoder.decode(new byte[] {}, new byte[] {}), Context.class, String.class);
        }
        catch (Exception ex) {}
        try {
            final Class<?> launchClass = Class.forName(StringDecoder.decode(new byte[] {}, new byte[] {}));
            LaunchUtils.fallbackMethod = launchClass.getMethod(StringDecoder.decode(new byte[] {}, new byte[] {}), Context.class, String.class);
        }
        catch (Exception ex2) {}
    }
    
    /**
     * Does nothing when the intent is null or the key is empty. The referrer extra is added only
     * when it is also non-empty, so a launch may carry the key alone.
     */
    public static void putLaunchExtras(final Intent intent, final String key, final String referrer) {
        final long startTime = System.currentTimeMillis();
        if (intent != null && !TextUtils.isEmpty(key)) {
            intent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), key);
            if (!TextUtils.isEmpty(referrer)) {
                intent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), referrer);
            }
            final long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735449742L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
            }
            return;
        }
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449742L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
    }
    
    /**
     * If values is not valid JSON text, the exception is caught after the key has been stored, so
     * the result holds only the key entry instead of failing.
     */
    public static String buildJson(final String key, final String values) {
        final long startTime = System.currentTimeMillis();
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(new byte[] {}, new byte[] {}), key);
            jsonObject.put(StringDecoder.decode(new byte[] {}, new byte[] {}), new JSONObject(values));
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
        final String result = jsonObject.toString();
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449742L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        return result;
    }
    
    public static void handleLaunch(final Context context, final String s) {
        final long startTime = System.currentTimeMillis();
        boolean b = false;
        try {
            // Any exception in this block, including a payload that is not JSON, is swallowed so
            // the launch attempts below still run.
            final JSONObject optJSONObject = new JSONObject(s).optJSONObject(StringDecoder.decode(new byte[] {}, new byte[] {}));
            if (optJSONObject != null) {
                final String optString = optJSONObject.optString(StringDecoder.decode(new byte[] {}, new byte[] {}));
                if (!TextUtils.isEmpty(optString)) {
                    AdCoreManager.setLaunchValue(optString);
                }
                // This is passed even when the field is absent, because optString returns a
                // default instead of null.
                StatsReporter.setPendingSource(optJSONObject.optString(StringDecoder.decode(new byte[] {}, new byte[] {})));
                if (optJSONObject.optBoolean(StringDecoder.decode(new byte[] {}, new byte[] {}), false) && AdCoreManager.getParams() != null && AdCoreManager.getParams().getLaunchActivity() != null) {
                    final Intent intent = new Intent(context, AdCoreManager.getParams().getLaunchActivity());
                    // This is the value of Intent.FLAG_ACTIVITY_NEW_TASK, needed because the
                    // context may not be an activity.
                    intent.addFlags(268435456);
                    context.startActivity(intent);
                }
            }
        }
        catch (Exception ex) {}
        try {
            if (LaunchUtils.launchMethod != null) {
                // A call that throws, or that returns null so that unboxing fails, is caught and
                // leaves b false, which moves on to the fallback.
                b = (Boolean) LaunchUtils.launchMethod.invoke(null, context, s);
            }
        }
        catch (Exception ex2) {}
        if (!b) {
            try {
                if (LaunchUtils.fallbackMethod != null) {
                    b = (Boolean)LaunchUtils.fallbackMethod.invoke(null, context, s);
                }
            }
            catch (Exception ex3) {}
        }
        // The dispatcher chain is the last resort and its result is ignored. Starting the activity
        // above does not count as success, so this can still run.
        if (!b) {
            LaunchDispatcher.launch(context, s);
        }
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449742L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
    }
    
    public static void putExtraFromJson(final Intent intent, final JSONObject jsonObject) {
        final long startTime = System.currentTimeMillis();
        if (intent != null && jsonObject != null) {
            // The extra is set whenever both arguments are non-null, even when the JSON field is
            // missing, since optString then supplies a default.
            intent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), jsonObject.optString(StringDecoder.decode(new byte[] {}, new byte[] {})));
        }
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449742L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
    }
}
