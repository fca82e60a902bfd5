/*
 * A routed fragment that shows one web page. Once its view exists, it sets up the QuanWebView with
 * the default JS interface and no callback, then loads the url from its arguments as the start of
 * a fresh history. Back presses step back through the page history first, and the web view is
 * destroyed with the fragment's view.
 */
package com.syvetor.web;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syvetor.basis.base.fragment.LayoutBaseFragment;
import com.syvetor.drama.R;
import com.syvetor.web.view.QuanWebView;

/** The routed web page fragment: loads the url of its arguments in a {@link QuanWebView}. */
@Route(path = "/web/CommonWebViewFragment")
public class CommonWebViewFragment extends LayoutBaseFragment {
    public static final String KEY_URL = "url";

    public QuanWebView mQuanWebView;

    @Override
    protected int layoutResID() {
        return R.layout.gz_drama_overall_web;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mQuanWebView = view.findViewById(R.id.quan_web_view);
        // Passing null makes QuanWebView use the web business service's interface; this runs
        // before loading, so the interface is attached before the page.
        mQuanWebView.initWebView(null, null);
        Bundle arguments = getArguments();
        // With no arguments or no url, nothing loads and needsReload stays true.
        String url = arguments == null ? null : arguments.getString(KEY_URL);
        if (url != null) {
            mQuanWebView.loadPage(url, true);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returning false lets the host handle back once the page has no history left.
        if (mQuanWebView != null && mQuanWebView.getWebView().canGoBack()) {
            mQuanWebView.getWebView().goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        if (mQuanWebView != null) {
            // BaseWebView's destroy also hands the JS interface its onDestroy.
            mQuanWebView.getWebView().destroy();
        }
        super.onDestroyView();
    }
}
