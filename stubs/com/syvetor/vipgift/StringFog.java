/*
 * Stand-in for the app's hidden-string decoder (GUIDE decision 3): it decodes nothing and
 * returns an empty string, whatever the bytes. No hidden string is ever decoded.
 */
package com.syvetor.vipgift;

public final class StringFog {
    private StringFog() {
    }

    public static String decrypt(byte[] data, byte[] key) {
        return "";
    }
}
