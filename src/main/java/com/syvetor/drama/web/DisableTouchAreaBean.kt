package com.syvetor.drama.web

/** An area of the overlay page, in dp, that takes touches (sent by the page through videoDisableTouchArea). */
class DisableTouchAreaBean {
    var x: Int = 0
    var y: Int = 0
    var w: Int = 0
    var h: Int = 0
}
