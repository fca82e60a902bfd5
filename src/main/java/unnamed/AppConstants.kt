package unnamed

import com.syvetor.vipgift.StringDecoder

object AppConstants {
    @JvmField
    val decodedText: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    /** Prefix of the analytics identity (AppInitializer). */
    @JvmField
    val appFolder: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    @JvmField
    val umengPushSecret: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    /** The SDK version reported with crashes in release builds; the first commit gives no number. */
    const val defaultSdkVersion = 0

    /** Activities of a plugin host carry this in their class name; PLUGIN_CHECKER_CLASS tells whether to skip them. */
    @JvmField
    val PLUGIN_ACTIVITY_KEYWORD: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    @JvmField
    val PLUGIN_CHECKER_CLASS: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    /** Wait before a background-return ad when the config gives none; the first commit gives no number. */
    const val DEFAULT_BG_AD_INTERVAL = 0L

    /** The channel number when the package carries none; the first commit gives no number. */
    const val DEFAULT_CHANNEL = 0
}
