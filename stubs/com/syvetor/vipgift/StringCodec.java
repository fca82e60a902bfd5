/*
 * Stand-in for the app's hidden-string decoder (GUIDE decision 3): it decodes nothing and
 * returns an empty string, whatever the bytes. No hidden string is ever decoded.
 */
package com.syvetor.vipgift;

public final class StringCodec {
    private StringCodec() {
    }

    public static String decode(byte[] data, byte[] key) {
        return "";
    }
}
