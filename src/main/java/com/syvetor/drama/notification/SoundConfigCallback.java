/*
 * Kotlin function form that passes a source type on to the given manager's onSoundResult; the
 * manager reference is held for the callback's whole life.
 */
package com.syvetor.drama.notification;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The drama source type for {@link DramaNotificationManagement#onSoundResult}. */
final class SoundConfigCallback implements Function1<Integer, Unit> {
    private final DramaNotificationManagement management;

    SoundConfigCallback(DramaNotificationManagement management) {
        this.management = management;
    }

    @Override
    public Unit invoke(Integer sourceType) {
        return management.onSoundResult(sourceType);
    }
}
