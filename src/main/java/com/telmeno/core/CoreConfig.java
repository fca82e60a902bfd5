/*
 * Supplies a compile-time version number and a disabled flag, plus three string keys decoded
 * through StringDecoder when the class first loads.
 */
package com.telmeno.core;

import com.syvetor.vipgift.StringDecoder;

public final class CoreConfig {

    /**
     * version and enabled are constant expressions, so code that reads them gets these values
     * copied in when it is compiled.
     */
    public static final int version = 24005;
    public static final boolean enabled = false;
    public static final String keyPrimary = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String keySecondary = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String keyTertiary = StringDecoder.decode(new byte[]{},
            new byte[]{});
}
