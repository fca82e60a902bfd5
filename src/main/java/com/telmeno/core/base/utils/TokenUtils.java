package com.telmeno.core.base.utils;

/**
 * The SDK bid token as the bid request carries it: the token's text, empty where the SDK gave none.
 */
public final class TokenUtils {
    private TokenUtils() {
    }

    public static String convert(String token) {
        return token == null ? "" : token;
    }
}
