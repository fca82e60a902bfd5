/*
 * Adapts the Kotlin one-argument function type so that a loaded watch-history list reaches the
 * given remote views, together with the result callback captured at creation.
 */
package com.syvetor.drama.notification;

import com.syvetor.drama.datacenter.DramaRecord;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import unnamed.ResultCallback;

/** The watch history for {@link DramaNotificationRemoteViews#onDramaListLoaded}. */
final class DramaListCallback implements Function1<List<? extends DramaRecord>, Unit> {
    private final DramaNotificationRemoteViews remoteViews;
    private final ResultCallback<Boolean> callback;

    DramaListCallback(DramaNotificationRemoteViews remoteViews, ResultCallback<Boolean> callback) {
        this.remoteViews = remoteViews;
        this.callback = callback;
    }

    @Override
    public Unit invoke(List<? extends DramaRecord> list) {
        // Returns whatever onDramaListLoaded returns, passing the callback first.
        return remoteViews.onDramaListLoaded(callback, list);
    }
}
