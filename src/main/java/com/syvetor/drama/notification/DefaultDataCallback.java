/*
 * A shared, stateless function that forwards a drama source type to the static handleDefaultResult
 * and returns its Unit; one instance suffices.
 */
package com.syvetor.drama.notification;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The drama source type for {@link DramaNotificationManagement#handleDefaultResult}. */
final class DefaultDataCallback implements Function1<Integer, Unit> {
    static final DefaultDataCallback INSTANCE = new DefaultDataCallback();

    @Override
    public Unit invoke(Integer sourceType) {
        return DramaNotificationManagement.handleDefaultResult(sourceType);
    }
}
