package com.syvetor.drama.datacenter

/** A/B test switches of the data layer. */
object CommonAbTestConfig {
    /** The old drama source (source type 2) is in use. */
    var isUsingOldDramaSource = false
}
