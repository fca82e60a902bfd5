/*
 * Kotlin function form that passes a source type on to the given manager's onCheckedResult; the
 * manager reference is held for the callback's whole life.
 */
package com.syvetor.drama.notification;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The drama source type for {@link DramaNotificationManagement#onCheckedResult}. */
final class SilentDataCallback implements Function1<Integer, Unit> {
    private final DramaNotificationManagement management;

    SilentDataCallback(DramaNotificationManagement management) {
        this.management = management;
    }

    @Override
    public Unit invoke(Integer sourceType) {
        return management.onCheckedResult(sourceType);
    }
}
