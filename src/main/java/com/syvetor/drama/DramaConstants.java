/*
 * Fixed app settings: a debug flag set to off, plus a config key and a config name.
 */
package com.syvetor.drama;

import com.syvetor.vipgift.StringDecoder;

/**
 * App 常量
 */
public final class DramaConstants {

    public static final boolean debug = false;

    public static final String configKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String configName = StringDecoder.decode(new byte[]{}, new byte[]{});
}
