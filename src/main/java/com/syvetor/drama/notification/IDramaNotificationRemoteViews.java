package com.syvetor.drama.notification;

import android.widget.RemoteViews;

import unnamed.ResultCallback;

/** The resident notification's views with what they show, filled by {@link #loadData}. */
public abstract class IDramaNotificationRemoteViews extends RemoteViews {
    public String title;
    public String subTitle;
    public String cacheTag;
    public String pushId;
    public String pushTitle;
    public String pushChannel;

    public IDramaNotificationRemoteViews(String packageName, int layoutId) {
        super(packageName, layoutId);
    }

    /** Binds the current drama; the callback answers whether there was one to show. */
    public abstract void loadData(ResultCallback<Boolean> callback);
}
