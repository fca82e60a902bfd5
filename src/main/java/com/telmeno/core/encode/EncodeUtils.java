package com.telmeno.core.encode;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

// The transport encoding of the core's JSON bodies: Base64 of the UTF-8 text.
public final class EncodeUtils {
    private EncodeUtils() {
    }

    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String text) {
        return new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
