package com.syvetor.drama.util;

import java.util.UUID;

/** A new random id for one viewing session. */
public final class SessionIdUtils {

    private SessionIdUtils() {
    }

    public static String create() {
        return UUID.randomUUID().toString();
    }
}
