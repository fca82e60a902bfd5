/*
 * Static helpers for Android WebViews: they configure DWebView settings, keep a weak registry of
 * live views so image blocking can be switched on all of them at once, run decoded scripts, route
 * URLs to intents and build normalized or encoded URLs. initWebViewWithDb adds its view to the
 * registry and initWebView does not, so setBlockNetworkImage reaches only views passed through
 * initWebViewWithDb or registerWebView. The registry is a list created on first use and guarded by
 * the class lock, and each method that walks it drops null or cleared references as it goes. The
 * four script helpers all pass through runJavascript, which picks evaluateJavascript or a loadUrl
 * fallback by API level. normalizeUrl depends on matchesPattern and encodeUrlParam.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.syvetor.basis.utils.WebViewHelper;
import com.syvetor.vipgift.StringDecoder;
import com.syvetor.web.view.BaseWebView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONObject;

import wendu.dsbridge.DWebView;

public class WebViewUtils {

    /**
     * Builds a JSON body with two decoded keys set to 0 and a third holding obj, then POSTs its
     * UTF-8 bytes to str. A failing put is only logged, and the body is still sent with the keys
     * added before the failure. The analytics helper gets the same url and bytes after the real
     * post.
     */
    public static void postJsonToUrl(WebView webView, String str, JSONObject obj) {
        JSONObject body = new JSONObject();
        try {
            body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), obj);
        } catch (Exception e) {
            e.printStackTrace();
        }

        byte[] bodyData = body.toString().getBytes(StandardCharsets.UTF_8);
        webView.postUrl(str, bodyData);
        SensorsDataAutoTrackHelper.postUrl2(webView, str, bodyData);
    }

    /**
     * Returns true for a null url or one starting with any of four decoded prefixes, tested in
     * order. handleUrlIntent treats true as already handled and starts nothing.
     */
    private static boolean isSpecialScheme(String url) {
        if (url == null) {
            return true;
        }
        if (url.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return true;
        }
        if (url.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return true;
        }
        if (url.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return true;
        }
        return url.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Public decoded value that encodeUrlParam returns when its decoded charset name is
     * unsupported.
     */
    public static final String fallbackUrl = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Weak references let a registered view be collected without being unregistered. The list is
     * created by the first registerWebView call and is read or changed only under the WebViewUtils
     * class lock.
     */
    private static ArrayList<WeakReference<DWebView>> webViews;

    /**
     * Adds webView at most once and prunes null or cleared references in the same pass. A null
     * view is ignored before the lock is taken.
     */
    public static void registerWebView(DWebView webView) {
        if (webView == null) {
            return;
        }
        synchronized (WebViewUtils.class) {
            if (webViews == null) {
                webViews = new ArrayList<>();
            }
            //list for remove
            ArrayList<WeakReference<DWebView>> refList = new ArrayList<>();
            // Dead entries are collected first and removed after the loop, because removing from
            // webViews inside a for-each would throw ConcurrentModificationException.
            for (WeakReference<DWebView> dWebViewWeakReference : webViews) {
                if (dWebViewWeakReference == null) {
                    refList.add(dWebViewWeakReference);
                    continue;
                }
                DWebView dWebView = dWebViewWeakReference.get();
                if (dWebView == null) {
                    refList.add(dWebViewWeakReference);
                    continue;
                }
                // Returning here skips removeAll, so dead entries found earlier in this pass stay
                // until a later pass clears them.
                if (dWebView == webView) {
                    // has been added, avoid repeat
                    return;
                }
            }
            webViews.removeAll(refList);
            webViews.add(new WeakReference<>(webView));
        }
    }

    /**
     * Applies block to every live registered view and prunes dead references while holding the
     * lock. It does nothing if no view has ever been registered. A view whose settings are null is
     * kept in the list but left unchanged.
     */
    public static void setBlockNetworkImage(boolean block) {
        synchronized (WebViewUtils.class) {
            if (webViews == null) {
                return;
            }
            ArrayList<WeakReference<DWebView>> refList = new ArrayList<>();
            for (WeakReference<DWebView> dWebViewWeakReference : webViews) {
                if (dWebViewWeakReference == null) {
                    refList.add(dWebViewWeakReference);
                    continue;
                }
                DWebView dWebView = dWebViewWeakReference.get();
                if (dWebView == null) {
                    refList.add(dWebViewWeakReference);
                    continue;
                }
                WebSettings settings = dWebView.getSettings();
                if (settings != null) {
                    settings.setBlockNetworkImage(block);
                }
            }
            webViews.removeAll(refList);
        }
    }

    /**
     * Fuller profile: JavaScript, DOM storage, database, geolocation, file and content access are
     * enabled, and the view is registered. The view is registered only after the null-settings
     * check passes. context must be non-null because getDir is called on it.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void initWebViewWithDb(Context context, DWebView webView, boolean debug) {
        if (webView == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // setWebContentsDebuggingEnabled is static, so it affects every WebView in the
            // process, and the value from the last call wins.
            WebView.setWebContentsDebuggingEnabled(debug);
        }
        webView.setWebChromeClient(new WebChromeClient());
        WebSettings settings = webView.getSettings();
        if (settings == null) {
            return;
        }
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);

        settings.setLoadsImagesAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setSupportMultipleWindows(false);

        settings.setDatabaseEnabled(true);
        // getDir creates the private directory under its decoded name if it is absent, and the
        // database path points there.
        settings.setDatabasePath(context.getDir(StringDecoder.decode(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE).getPath());
        settings.setGeolocationEnabled(true);
        registerWebView(webView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        removeJsInterfaces(webView);
        WebViewHelper.applyDefaults(webView);
        // The user agent is read after WebViewHelper.applyDefaults, so any change that helper
        // makes to it is included in what DeviceInfo receives.
        DeviceInfo.setChannel(settings.getUserAgentString());
        settings.setMediaPlaybackRequiresUserGesture(false);
    }

    /**
     * Lighter profile than initWebViewWithDb: over-scroll is off, file access, database and
     * geolocation are disabled, and page events go to callback, which may be null. The view is not
     * registered, so setBlockNetworkImage never reaches it.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void initWebView(DWebView webView, boolean debug, final WebViewCallback callback) {
        if (webView == null) {
            return;
        }
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(debug);
        }
        webView.setWebChromeClient(new WebChromeClient());
        WebSettings settings = webView.getSettings();
        if (settings == null) {
            return;
        }
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowContentAccess(true);

        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setAllowFileAccess(false);//禁用file协议

        settings.setLoadsImagesAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setSupportMultipleWindows(false);

        settings.setDatabaseEnabled(false);
        settings.setGeolocationEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        removeJsInterfaces(webView);
        DeviceInfo.setChannel(settings.getUserAgentString());
        settings.setMediaPlaybackRequiresUserGesture(false);
        // onPageFinished notifies callback before calling the superclass.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                if (callback != null) {
                    callback.onPageLoaded(webView, s);
                }
                super.onPageFinished(webView, s);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Three cases: callback is null, so the default decides; callback returns false,
                // so the default decides; callback returns true, so true is returned and the
                // WebView does not load s itself.
                if (callback == null || !callback.onOverrideUrl(webView, s)) {
                    return super.shouldOverrideUrlLoading(webView, s);
                } else {
                    return true;
                }
            }
        });
    }

    /**
     * Each script helper passes a fixed decoded script to runJavascript. webView is not
     * null-checked, so the caller must supply a non-null view.
     */
    public static void runInitScript(DWebView webView) {
        runJavascript(webView, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static void runStateScript(DWebView webView) {
        runJavascript(webView, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static void runPageScript(DWebView webView) {
        runJavascript(webView, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * show chooses which of the two decoded scripts runs.
     */
    public static void runToggleScript(DWebView webView, boolean show) {
        runJavascript(webView, show
                ? StringDecoder.decode(new byte[]{}, new byte[]{})
                : StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Returns true when input is non-null and contains either of two decoded markers. Null gives
     * false.
     */
    public static boolean containsMarker(String input) {
        return input!=null&&(input.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))||input.contains(StringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    /**
     * Each branch adds its own decoded prefix to script. From KitKat on, evaluateJavascript is
     * given a null callback, so the result is discarded. Earlier versions load the string as a URL
     * and also report it to the analytics helper.
     */
    private static void runJavascript(DWebView webView, String script) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(StringDecoder.decode(new byte[]{}, new byte[]{}) + script, null);
        } else {
            String js = StringDecoder.decode(new byte[]{}, new byte[]{}) + script;
            webView.loadUrl(js);
            SensorsDataAutoTrackHelper.loadUrl2(webView, js);
        }
    }

    /**
     * A null view is ignored. On API 15 and later the view is removed from its parent before
     * removeAllViews and destroy run. The cast requires the parent to be a ViewGroup.
     */
    public static void destroyWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
        }
        webView.removeAllViews();
        webView.destroy();
    }

    /**
     * Three paths. A URL starting with either of the first two decoded prefixes returns true only
     * if it also ends with the decoded suffix and an activity starts, and returns false otherwise.
     * A special scheme returns true at once. Any other URL is sent to an intent with a decoded
     * action and returns true whether or not the start succeeds.
     */
    public static boolean handleUrlIntent(Context context, String url) {
        if (url.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{})) || url.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            if (url.endsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                try {
                    Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), Uri.parse(url));
                    context.startActivity(intent);
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }
        } else if (isSpecialScheme(url)) {
            return true;
        } else {
            try {
                Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), Uri.parse(url));
                context.startActivity(intent);
            } catch (Exception ignore) {
            }
            // handled even when no activity could be started
            return true;
        }
        return false;
    }

    /**
     * Used only by the client that initWebView installs. Returning true from onOverrideUrl stops
     * the WebView from loading the URL itself.
     */
    public interface WebViewCallback {

        boolean onOverrideUrl(WebView webView, String s);

        void onPageLoaded(WebView webView, String s);
    }

    /**
     * Skips a null target and a null or whitespace-only script. An exception during evaluation is
     * logged, not thrown. The result callback is null, so nothing is returned to the caller.
     */
    public static void evaluateJs(BaseWebView target, String script) {
        try {
            if (target != null && script != null && !TextUtils.isEmpty(script.trim())) {
                target.evaluateJavascript(script, null);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Acts only below API 17, removing three decoded interface names. On later versions, or with a
     * null view, it does nothing.
     */
    public static void removeJsInterfaces(WebView webView) {
        if (webView != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.removeJavascriptInterface(StringDecoder.decode(new byte[]{}, new byte[]{}));
            webView.removeJavascriptInterface(StringDecoder.decode(new byte[]{}, new byte[]{}));
            webView.removeJavascriptInterface(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Returns whether one history step back was taken. webView must be non-null.
     */
    public static boolean goBackIfPossible(WebView webView) {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Compiles the decoded, trimmed regex on every call and uses matches(), so the whole trimmed
     * url must match, not just a substring. url must be non-null.
     */
    public static boolean matchesPattern(String url) {
        Pattern compile = Pattern.compile(StringDecoder.decode(new byte[]{}, new byte[]{}).trim());
        boolean isMatched = compile.matcher(url.trim()).matches();
        if(isMatched){
            return true;
        }
        return isMatched;
    }

    /**
     * A url starting with the first decoded prefix gets a second decoded prefix added in front. If
     * the result then matches the pattern, it is returned as is. Otherwise encodeUrlParam wraps it
     * as the encoded parameter of another decoded base.
     */
    public static String normalizeUrl(@NonNull String url) {
        String normalizedUrl = url;
        if (url.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            normalizedUrl = StringDecoder.decode(new byte[]{}, new byte[]{}) + url;
        }

        if (matchesPattern(normalizedUrl)) {
            return normalizedUrl;
        } else {
            return encodeUrlParam(normalizedUrl);
        }
    }

    /**
     * URL-encodes the whole url using the decoded charset name and appends it to a decoded base.
     * With an ASCII-compatible charset, "a b&c" becomes "a+b%26c". An unsupported charset returns
     * fallbackUrl instead.
     */
    public static String encodeUrlParam(@NonNull String url) {
        String encodeUrl = null;
        try {
            encodeUrl = StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(url, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            encodeUrl = fallbackUrl;
        }
        return encodeUrl;
    }

}
