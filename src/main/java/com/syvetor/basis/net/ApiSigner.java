package com.syvetor.basis.net;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.provider.Settings;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds the server's URLs and signs request bodies. The server's base URL is hidden, so the host comes from one
 * setting: the system property {@link #HOST_PROPERTY}, by default this machine's loopback.
 */
public final class ApiSigner {

    public static final String HOST_PROPERTY = "yyjk.api.host";
    public static final String DEFAULT_HOST = "http://127.0.0.1:8080";
    static final String KEY_TIMESTAMP = "timestamp";
    static final String KEY_SIGN = "sign";

    private ApiSigner() {
    }

    // The host of the server in use; the debug flag picks between environments that share the one setting.
    public static String resolveHost(boolean debug) {
        return System.getProperty(HOST_PROPERTY, DEFAULT_HOST);
    }

    // Base of the server's web pages.
    public static String getBaseUrl(boolean debug) {
        return resolveHost(debug);
    }

    public static boolean isAlternateEnvironment() {
        return (Utils.getApp().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    // host/service/path, empty parts left out.
    public static String buildUrl(String host, String service, String path, boolean debug) {
        StringBuilder url = new StringBuilder(trimSlashes(host));
        for (String part : new String[]{service, path}) {
            String p = trimSlashes(part);
            if (!p.isEmpty()) {
                url.append('/').append(p);
            }
        }
        return url.toString();
    }

    public static String buildUrl(String path, String service, boolean debug) {
        return buildUrl(resolveHost(debug), service, path, debug);
    }

    // The device's and app's common parameters that every request carries.
    public static JSONObject buildCommonParams(Context context) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("pkg", context.getPackageName());
        params.put("deviceId", getDeviceId(context));
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            params.put("versionName", info.versionName);
            params.put("versionCode", info.versionCode);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return new JSONObject(params);
    }

    // A body whose header object, under the given key, holds the common parameters.
    public static JSONObject buildBody(String headerKey) throws JSONException {
        JSONObject body = new JSONObject();
        body.put(headerKey, buildCommonParams(Utils.getApp()));
        return body;
    }

    public static JSONObject copyParams(JSONObject params) throws JSONException {
        return new JSONObject(params.toString());
    }

    // Stamps the body with the time and the MD5 of its content; the server checks the same digest.
    public static JSONObject signBody(JSONObject body, boolean debug) throws JSONException {
        body.remove(KEY_SIGN);
        body.put(KEY_TIMESTAMP, System.currentTimeMillis());
        body.put(KEY_SIGN, md5(body.toString().getBytes(StandardCharsets.UTF_8)));
        return body;
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    // The key the server knows this user by: the device id that every request carries.
    public static String getUserKey(Context context) {
        return getDeviceId(context);
    }

    // MD5 of the app's signing certificate, empty when the package has none.
    public static String getSign(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            return md5(signatures[0].toByteArray());
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String trimSlashes(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        int start = 0;
        int end = s.length();
        while (start < end && s.charAt(start) == '/') start++;
        while (end > start && s.charAt(end - 1) == '/') end--;
        return s.substring(start, end);
    }
}
