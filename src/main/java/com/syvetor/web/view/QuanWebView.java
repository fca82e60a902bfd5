/*
 * Wraps a BaseWebView that fills this frame and follows its loads through one WebViewClient.
 * loadPage records the url and resets the failure flag; a main-frame error sets it. When the page
 * finishes, a pending history clear runs first, then the page callback gets the result and the
 * listener hears of the finish. needsReload reads the same flag, and the page's touch areas go to
 * the WebViewCallback from initWebView.
 */
package com.syvetor.web.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.web.IWebBusinessService;
import com.syvetor.basis.componentprovider.web.WebInterface;
import com.syvetor.drama.web.DisableTouchAreaBean;
import com.syvetor.drama.web.DisableTouchAreaContainer;
import com.syvetor.drama.web.WebViewCallback;

import java.util.List;

import unnamed.ResultCallback;

/**
 * Host of a {@link BaseWebView}: attaches the app's JS interface (the web business service's, unless one is given),
 * loads pages, tells whether the last load failed, and hands the page's touch areas to its {@link WebViewCallback}.
 */
public class QuanWebView extends FrameLayout implements DisableTouchAreaContainer {

    /** Page events of the web view. */
    public interface Listener {
        /**
         * Both defaults do nothing, so a listener overrides only the events it needs.
         */
        default void onPageStarted(WebView view, String url) {
        }

        default void onPageFinished(WebView view, String url) {
        }
    }

    private final BaseWebView webView;
    private WebViewCallback webViewCallback;
    private ResultCallback<Boolean> pageCallback;
    private Listener webViewListener;
    /**
     * Set only by a main-frame error, so a failed image or script on the page does not count as a
     * failed load.
     */
    private boolean loadFailed;
    /**
     * Set by loadPage and cleared at the next page finish, right after the history is cleared.
     */
    private boolean clearHistoryPending;
    private String url;

    public QuanWebView(Context context) {
        this(context, null);
    }

    public QuanWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new BaseWebView(context);
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each page start clears the flag, so an earlier page's error does not carry over.
                loadFailed = false;
                if (webViewListener != null) {
                    webViewListener.onPageStarted(view, url);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Subresource errors are ignored; only the document itself can fail the load.
                if (request.isForMainFrame()) {
                    loadFailed = true;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (clearHistoryPending) {
                    clearHistoryPending = false;
                    // Done when the new page has finished rather than at loadUrl, so the history
                    // is cleared with the new page already current.
                    view.clearHistory();
                }
                if (pageCallback != null) {
                    // true when the main frame had no error, false otherwise; with no callback set
                    // the result is dropped.
                    pageCallback.onResult(!loadFailed);
                }
                if (webViewListener != null) {
                    webViewListener.onPageFinished(view, url);
                }
            }
        });
    }

    public void initWebView(WebInterface webInterface, WebViewCallback callback) {
        this.webViewCallback = callback;
        // A null interface falls back to the web business service's; with no service, null reaches
        // attachInterface and nothing is registered.
        if (webInterface == null) {
            IWebBusinessService service = ComponentManager.getInstance().getWebBusinessService();
            webInterface = service == null ? null : service.getWebInterface();
        }
        webView.attachInterface(webInterface, this);
    }

    // This host shows no pull-to-refresh header, loading or error view: there is nothing for these to turn off.
    public void enablePullToRefresh(boolean enabled) {
    }

    public void setLoadingEnabled(boolean enabled) {
    }

    public void setErrorViewEnabled(boolean enabled) {
    }

    /** Loads url; with clearHistory the back stack starts at this page. */
    public void loadPage(String url, boolean clearHistory) {
        this.url = url;
        loadFailed = false;
        clearHistoryPending = clearHistory;
        webView.loadUrl(url);
    }

    /** True when the last page failed to load or none was loaded. */
    public boolean needsReload() {
        // Example: before any loadPage the url is null, so this is true; after a main-frame
        // failure it stays true until the next page start or loadPage.
        return loadFailed || url == null;
    }

    public void setPageCallback(ResultCallback<Boolean> callback) {
        this.pageCallback = callback;
    }

    public void setWebViewListener(Listener listener) {
        this.webViewListener = listener;
    }

    public BaseWebView getWebView() {
        return webView;
    }

    @Override
    public void setDisableTouchAreas(List<DisableTouchAreaBean> disableTouchAreas) {
        // A null list is dropped here, so the callback only ever receives a list.
        if (webViewCallback != null && disableTouchAreas != null) {
            webViewCallback.onDisableTouchAreasChanged(disableTouchAreas);
        }
    }
}
