package com.syvetor.drama.fuli

import com.syvetor.web.view.QuanWebView

/** Page events of the welfare tab's web view; the tab reacts to none of them beyond the defaults. */
class DramaWebViewListener : QuanWebView.Listener
