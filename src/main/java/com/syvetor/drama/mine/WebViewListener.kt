package com.syvetor.drama.mine

import com.syvetor.web.view.QuanWebView

/** Page events of the mine tab's web view; the tab reacts to none of them beyond the defaults. */
class WebViewListener : QuanWebView.Listener
