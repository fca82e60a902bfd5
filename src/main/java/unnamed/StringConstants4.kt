/*
 * Holds four strings, each decoded by StringDecoder from a pair of byte arrays when the object is
 * first accessed; @JvmField exposes each to Java as a plain static field.
 */
package unnamed

import com.syvetor.vipgift.StringDecoder

object StringConstants4 {
    @JvmField
    val primaryKey: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    @JvmField
    val secondaryKey: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    @JvmField
    val tertiaryKey: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    @JvmField
    val quaternaryKey: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
}
