/*
 * Holds fixed build values for the account module: an integer version code, a disabled debug flag,
 * and three strings that StringDecoder produces once when the class is initialized.
 */
package com.syvetor.account;

import com.syvetor.vipgift.StringDecoder;

public final class AccountConstants {
    public static final int versionCode = 3020000;
    public static final boolean debugMode = false;
    public static final String apiKey = StringDecoder.decode(new byte[] {}, new byte[] {});
    public static final String apiHost = StringDecoder.decode(new byte[] {}, new byte[] {});
    public static final String apiSecret = StringDecoder.decode(new byte[] {}, new byte[] {});
}
