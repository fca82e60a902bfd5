package com.syvetor.drama.web

/** What a web view host hands on from its page. */
interface WebViewCallback {
    fun onDisableTouchAreasChanged(disableTouchAreas: List<DisableTouchAreaBean>)

    fun enableOnBackPressed(enable: Boolean)
}
