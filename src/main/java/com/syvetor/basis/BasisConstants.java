/*
 * Holds fixed build values for the basis module: an integer version code, a disabled debug flag,
 * and ten strings that StringDecoder produces when the class is first initialized. The int and
 * boolean are compile-time constants copied into the code that reads them, so changing them means
 * recompiling those callers. The strings come from a method call, so they are not inlined, and
 * every reader sees the value decoded here.
 */
package com.syvetor.basis;

import com.syvetor.vipgift.StringDecoder;

public final class BasisConstants {
    public static final int versionCode = 3060107;
    public static final boolean debugMode = false;
    public static final String appKey = StringDecoder.decode(new byte[] {}, new byte[] {});
    public static final String appSecret = StringDecoder.decode(new byte[] {}, new byte[] {});
    public static final String serverUrl = StringDecoder.decode(new byte[] {}, new byte[] {});
    public static final String uploadUrl = StringDecoder.decode(new byte[] {}, new byte[] {});
    public static final String tokenKey = StringDecoder.decode(new byte[] {}, new byte[] {});
    public static final String userAgent = StringDecoder.decode(new byte[] {}, new byte[] {});
    public static final String channelName = StringDecoder.decode(new byte[] {}, new byte[] {});
    public static final String deviceId = StringDecoder.decode(new byte[] {}, new byte[] {});
    public static final String sdkVersion = StringDecoder.decode(new byte[] {}, new byte[] {});
    public static final String buildType = StringDecoder.decode(new byte[] {}, new byte[] {});
}
