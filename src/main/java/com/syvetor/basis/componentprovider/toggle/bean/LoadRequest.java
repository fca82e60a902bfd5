/*
 * Mutable description of one ad request, carried by RecordRequestHandle. Its fields can be filled
 * through the setters or directly, since every field is public.
 */
package com.syvetor.basis.componentprovider.toggle.bean;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.syvetor.basis.componentprovider.config.LoadCallback;

/** What an ad request asks for: the position, where to show it and whom to tell. */
public class LoadRequest {
    public Context context;
    public Activity activity;
    public String posId;
    public String adCode;
    public String key;
    public String style;
    public String sourceId;
    public String appId;
    public String recordId;
    public boolean isAutoLoad;
    public ViewGroup container;
    public LoadCallback callback;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * The positionId accessors read and write posId, so both names refer to one value.
     */
    public void setPositionId(String positionId) {
        this.posId = positionId;
    }

    public String getPositionId() {
        return posId;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    /**
     * setContainer and setBannerContainer write the same container field, so whichever runs last
     * wins.
     */
    public void setBannerContainer(ViewGroup container) {
        this.container = container;
    }

    /**
     * Writes the callback field; a later call replaces the earlier listener.
     */
    public void setListener(LoadCallback listener) {
        this.callback = listener;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public ViewGroup getContainer() {
        return container;
    }
}
