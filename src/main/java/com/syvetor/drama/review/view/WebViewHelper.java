/*
 * Configures app WebViews and supplies small helpers around them. setupWebView and
 * configureWebView apply two different WebSettings profiles, and configureWebView also installs a
 * WebViewClient that consults a caller's WebViewCallback before handleExternalUrl. setupWebView
 * registers each view in a static list of weak references, which setBlockNetworkImages later
 * walks; both guard that list with the class lock. Other helpers run fixed JavaScript snippets,
 * post JSON bodies, turn typed input into a navigable URL and tear views down. Most literal
 * strings come from StringDecoder.decode at call time.
 */
package com.syvetor.drama.review.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import unnamed.DeviceInfo;

import wendu.dsbridge.DWebView;

public class WebViewHelper {

    /**
     * Created lazily by registerWebView and null until the first registration. Weak references let
     * discarded views be collected, and cleared or null entries are pruned whenever
     * registerWebView or setBlockNetworkImages walks the list.
     */
    private static ArrayList<WeakReference<DWebView>> webViewRefs;
    /**
     * Returned by urlEncodeKeyword when the charset name it passes to URLEncoder is rejected.
     */
    public static final String fallbackValue = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Null counts as ignored, so handleExternalUrl reports it as handled without launching
     * anything. Otherwise the result is true when the URL starts with any of four decoded
     * prefixes.
     */
    private static boolean isIgnoredUrl(String url) {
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

        if (url.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return true;
        }

        return false;

    }

    // 返回true表示已接管处理该链接
    public static boolean handleExternalUrl(Context context, String url) {

        // URLs with either decoded prefix are launched only when they also end with a decoded
        // suffix, and count as handled only if startActivity succeeds. Any other URL is either
        // ignored or launched, and is reported as handled either way. The url must be non-null
        // here, because startsWith runs before isIgnoredUrl's null check.
        boolean isSchemeUrl = url.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || url.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean handled = false;

        if (isSchemeUrl) {


            if (url.endsWith(StringDecoder.decode(new byte[]{}, new byte[]{})))
            {
                try {
                    // A launch failure, such as no activity matching the intent, is swallowed and
                    // leaves handled false, so the WebView loads the URL itself.
                    Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{})
                    , Uri.parse(url));
                    context.startActivity(intent);
                    handled = true;
                } catch (Exception ignored) {
                }
            }
        } else {

            if (isIgnoredUrl(url)) {
                handled = true;
            } else {
                try {
                    Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{})
                    , Uri.parse(url));
                    context.startActivity(intent);
                } catch (Exception ignored) {
                }
                // Set after the try block, so the WebView never loads this URL even when
                // startActivity threw.
                handled = true;
            }
        }

        return handled;
    }

    /**
     * Broad profile: it enables file access, database storage in an app-private directory and
     * geolocation, and registers the view for setBlockNetworkImages. A null view changes nothing.
     * Null settings return after only the debugging flag and the chrome client have been set.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setupWebView(Context context, DWebView webView, boolean debug) {

        if (webView == null) {
            return;
        }

        // The debugging switch is a static, process-wide setting, so the latest call to
        // setupWebView or configureWebView decides it for every WebView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) WebView.setWebContentsDebuggingEnabled(debug);

        webView.setWebChromeClient(new WebChromeClient());

        WebSettings settings = webView.getSettings();
        if (settings == null) return;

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
        settings.setLoadsImagesAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setSupportMultipleWindows(false);
        settings.setDatabaseEnabled(true);
        // getDir returns, creating it if needed, a private app directory whose name is decoded
        // here.
        settings.setDatabasePath(context.getDir(StringDecoder.decode(new byte[]{}, new byte[]{})
        ,
                Context.MODE_PRIVATE).getPath());

        settings.setGeolocationEnabled(true);

        registerWebView(webView);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        removeJsInterfaces(webView);

        // Fully qualified because that helper shares this class's simple name; it applies further
        // defaults after the settings above.
        com.syvetor.basis.utils.WebViewHelper.applyDefaults(webView);

        // Reads the user agent only after all settings above are applied.
        DeviceInfo.setChannel(settings.getUserAgentString());

        settings.setMediaPlaybackRequiresUserGesture(false);

    }

    /**
     * The pattern is compiled on every call and must match the whole trimmed input, because
     * matches() rejects partial matches. A null argument throws. Both return paths yield the same
     * flag.
     */
    public static boolean isUrl(String urls) {
        Pattern reg = Pattern.compile(StringDecoder.decode(new byte[]{}, new byte[]{})
                .trim());
        Matcher matcher = reg.matcher(urls.trim());
        boolean flag = matcher.matches();
        if (flag) {
            return true;
        }
        return flag;
    }

    /**
     * From KitKat on, the decoded prefix plus the script is evaluated with no result callback.
     * Older versions load the same string as a URL and also pass it to the auto-track helper's
     * loadUrl2.
     */
    private static void evaluateJs(DWebView webView, String js) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(StringDecoder.decode(new byte[]{}, new byte[]{})
            + js, null);
        } else {
            String javascript = StringDecoder.decode(new byte[]{}, new byte[]{})
            + js;
            webView.loadUrl(javascript);
            SensorsDataAutoTrackHelper.loadUrl2(webView, javascript);
        }
    }

    /**
     * Each of these three methods runs its own fixed decoded script through evaluateJs.
     */
    public static void runStartScript(DWebView webView) {
        String js = StringDecoder.decode(new byte[]{}, new byte[]{});
        evaluateJs(webView, js);
    }

    public static void runResumeScript(DWebView webView) {
        String js = StringDecoder.decode(new byte[]{}, new byte[]{});
        evaluateJs(webView, js);
    }

    public static void runStopScript(DWebView webView) {
        String js = StringDecoder.decode(new byte[]{}, new byte[]{});
        evaluateJs(webView, js);
    }

    /**
     * Input starting with one decoded prefix first gets another decoded prefix prepended. Anything
     * that then passes isUrl is returned as is; everything else goes to urlEncodeKeyword, so a
     * phrase such as "a b" comes back encoded as "a+b" after that method's prefix.
     */
    public static String toNavigableUrl(@NonNull String urlOrWord) {
        if (urlOrWord.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            urlOrWord = StringDecoder.decode(new byte[]{}, new byte[]{})
            + urlOrWord;
        }
        boolean isUrl = isUrl(urlOrWord);
        if (isUrl) {
            return urlOrWord;
        } else {
            return urlEncodeKeyword(urlOrWord);
        }
    }

    /**
     * Wraps data in an envelope with two integer fields set to 0, plus the data under a third key,
     * then POSTs it as UTF-8. A failing put is only logged, so a partly filled object can still be
     * sent. The same body is also handed to the auto-track helper's postUrl2.
     */
    public static void postJsonData(WebView webView, String uri, JSONObject data) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{})
                    , 0);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{})
                    , 0);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{})
                    , data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] result = jsonObject.toString().getBytes(StandardCharsets.UTF_8);
        webView.postUrl(uri, result);
        SensorsDataAutoTrackHelper.postUrl2(webView, uri,result);
    }

    /**
     * A true result from shouldOverrideUrl stops all further URL handling. onPageFinished2 runs
     * before the default onPageFinished.
     */
    public interface WebViewCallback {
        boolean shouldOverrideUrl(WebView view, String url);

        void onPageFinished2(WebView webView, String url);
    }

    /**
     * Stricter profile: file access, file-URL access, databases and geolocation are off, and
     * content access is on. The view is not registered, so setBlockNetworkImages reaches it only
     * after a separate registerWebView call. The installed WebViewClient replaces any client set
     * earlier.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void configureWebView(final DWebView webView, boolean debug, final WebViewCallback callback) {
        if (webView == null) {
            return;
        }

        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) WebView.setWebContentsDebuggingEnabled(debug);

        webView.setWebChromeClient(new WebChromeClient());

        WebSettings settings = webView.getSettings();
        if (settings == null) return;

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
        settings.setAllowFileAccess(false);
        settings.setLoadsImagesAutomatically(true);    // 设置是否自动加载图片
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

        // shouldOverrideUrlLoading checks the callback first, then handleExternalUrl, and falls
        // back to the default, which lets the WebView load the URL.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (callback != null) {
                    callback.onPageFinished2(view, url);
                }

                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if (callback != null) {
                    if (callback.shouldOverrideUrl(view, url)) {
                        return true;
                    }
                }

                // Uses the captured webView's context; the client is installed on that same view.
                if (handleExternalUrl(webView.getContext(), url)) {
                    return true;
                }

                return super.shouldOverrideUrlLoading(view, url);
            }
        });

    }

    /**
     * Detaches the view from its parent before destroying it; the parent is assumed to be a
     * ViewGroup. After destroy the view must not be used again. A null view is ignored.
     */
    public static void destroyWebView(WebView webView) {
        if (webView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                ViewGroup parent = (ViewGroup) webView.getParent();
                if (parent != null) {
                    parent.removeView(webView);
                }
            }

            webView.removeAllViews();
            webView.destroy();
        }
    }

    /**
     * 注册webView，注册后可统一设置是否拦截网络图片；使用弱引用保存，避免泄漏
     */
    public static void registerWebView(DWebView webView) {
        // Under the class lock, the loop collects null or cleared references and returns early if
        // the view is already present, which skips pruning the entries collected so far. Example:
        // with [cleared, A], registering B gives [A, B]; registering A leaves the list unchanged.
        if (webView == null) {
            return;
        }

        synchronized (WebViewHelper.class) {
            if (webViewRefs == null) {
                webViewRefs = new ArrayList<>();
            }

            // Stale entries are removed after the loop, because removing during the for-each would
            // throw ConcurrentModificationException.
            ArrayList<WeakReference<DWebView>> removedRefs = new ArrayList<>();

            for (WeakReference<DWebView> webViewRef : webViewRefs) {
                if (webViewRef == null) {
                    removedRefs.add(webViewRef);
                    continue;
                }

                DWebView item = webViewRef.get();
                if (item == null) {
                    removedRefs.add(webViewRef);
                    continue;
                }

                if (item == webView) {
                    return;
                }
            }

            webViewRefs.removeAll(removedRefs);
            webViewRefs.add(new WeakReference<>(webView));
        }
    }

    /**
     * Applies the flag to each live registered view and prunes dead entries. It does nothing
     * before the first registration, and views registered later keep their own default.
     */
    public static void setBlockNetworkImages(boolean isSet) {
        synchronized (WebViewHelper.class) {
            if (webViewRefs == null) {
                return;
            }

            ArrayList<WeakReference<DWebView>> removedRefs = new ArrayList<>();

            for (WeakReference<DWebView> webViewRef : webViewRefs) {
                if (webViewRef == null) {
                    removedRefs.add(webViewRef);
                    continue;
                }

                DWebView webView = webViewRef.get();
                if (webView == null) {
                    removedRefs.add(webViewRef);
                    continue;
                }

                WebSettings settings = webView.getSettings();
                if (settings != null) settings.setBlockNetworkImage(isSet);
            }

            webViewRefs.removeAll(removedRefs);
        }
    }

    /**
     * True when the URL contains either decoded substring; null gives false.
     */
    public static boolean isWhitelistedUrl(String url) {
        return url != null && (url.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || url.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))
        );
    }

    /**
     * Chooses one of two fixed decoded scripts by visibility and runs it through evaluateJs.
     */
    public static void toggleScript(DWebView webView, boolean visible) {
        String js = visible ? StringDecoder.decode(new byte[]{}, new byte[]{})
                : StringDecoder.decode(new byte[]{}, new byte[]{});
        evaluateJs(webView, js);
    }

    /**
     * Returns a decoded prefix followed by the keyword, encoded with the decoded charset name. If
     * that name is unsupported, fallbackValue is returned instead.
     */
    public static String urlEncodeKeyword(@NonNull String keyword) {
        try {
            return StringDecoder.decode(new byte[]{}, new byte[]{}) +
                    URLEncoder.encode(keyword, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return fallbackValue;
        }
    }

    // 低版本系统上移除JS接口
    public static void removeJsInterfaces(WebView webView) {
        // Below API 17 it removes three decoded interface names; on newer versions it does
        // nothing. Both setup methods call it.
        if (webView != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.removeJavascriptInterface(StringDecoder.decode(new byte[]{}, new byte[]{})
            );
            webView.removeJavascriptInterface(StringDecoder.decode(new byte[]{}, new byte[]{})
            );
            webView.removeJavascriptInterface(StringDecoder.decode(new byte[]{}, new byte[]{})
            );
        }
    }

    /**
     * Returns true only when it navigated back in history, so the caller can skip its own back
     * handling. The view must be non-null.
     */
    public static boolean goBackIfPossible(WebView webView) {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
