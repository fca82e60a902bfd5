package unnamed

import com.syvetor.vipgift.StringDecoder

object AppConstants {
    @JvmField
    val decodedText: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
}
