/*
 * generateUniqueId hashes the Android ID, left empty if the lookup fails, together with a random
 * UUID and two clock readings using HexDigests.md5. randomId draws from a Random seeded with the
 * current nanosecond time.
 */
package com.telmeno.core.base.utils;

import android.os.SystemClock;

import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ServiceLocator;

import java.util.Random;
import java.util.UUID;

import unnamed.DeviceInfo2;
import unnamed.HexDigests;

public final class UniqueIdUtils {

    public static String generateUniqueId() {
        String androidId = "";
        try {
            androidId = DeviceInfo2.getAndroidId(ServiceLocator.getService(IModuleSceneAdService.class).getApplication());
        } catch (Exception ignored) {
        }
        StringBuilder builder = new StringBuilder();
        builder.append(androidId).append(UUID.randomUUID().toString()).append(System.currentTimeMillis()).append(SystemClock.elapsedRealtimeNanos());
        return HexDigests.md5(builder.toString());
    }

    // Returns a random nine-digit number.
    public static int randomId() {
        Random random = new Random(System.nanoTime());
        // nextInt gives 0 to 899999998, so the result ranges from 100000000 to 999999998.
        return random.nextInt(899999999) + 100000000;
    }
}
