/*
 * Stand-in for the app's hidden-string decoder (GUIDE decision 3): it decodes nothing and
 * returns an empty string, whatever the bytes. No hidden string is ever decoded.
 */
package com.syvetor.vipgift;

public final class illIIl {
    private illIIl() {
    }

    public static String li1llI1ll(byte[] data, byte[] key) {
        return "";
    }
}
