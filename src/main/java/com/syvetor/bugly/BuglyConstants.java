/*
 * Fixed values for crash reporting: an SDK name, a numeric version code, a debug flag set to off,
 * and app and channel identifiers.
 */
package com.syvetor.bugly;

import com.syvetor.vipgift.StringDecoder;

public final class BuglyConstants {

    public static final String sdkName = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final int sdkVersionCode = 1000200;

    // 是否是调试模式
    public static final boolean debugMode = false;

    public static final String appId = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String channelKey = StringDecoder.decode(new byte[]{}, new byte[]{});
}
