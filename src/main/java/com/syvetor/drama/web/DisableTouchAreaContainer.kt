package com.syvetor.drama.web

import com.syvetor.basis.componentprovider.web.InjectJSContainer

/** A web view host that takes the touch areas the page reports. */
interface DisableTouchAreaContainer : InjectJSContainer {
    fun setDisableTouchAreas(disableTouchAreas: List<DisableTouchAreaBean>?)
}
