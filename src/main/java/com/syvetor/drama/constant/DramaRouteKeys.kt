/*
 * Holds four string constants, each produced once by StringDecoder.decode when the object loads;
 * @JvmField exposes them to Java as plain static fields without getters.
 */
package com.syvetor.drama.constant

import com.syvetor.vipgift.StringDecoder

object DramaRouteKeys {

    @JvmField
    val stringOne = StringDecoder.decode(
        byteArrayOf(),
        byteArrayOf()
    )

    @JvmField
    val stringTwo = StringDecoder.decode(
        byteArrayOf(),
        byteArrayOf()
    )

    @JvmField
    val stringThree = StringDecoder.decode(
        byteArrayOf(),
        byteArrayOf()
    )

    @JvmField
    val stringFour = StringDecoder.decode(
        byteArrayOf(),
        byteArrayOf()
    )
}
